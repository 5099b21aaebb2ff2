// Stand-in for the BannerViewPager library (not served here): a FrameLayout around a ViewPager2
// that shows one page per data item. No automatic looping. Only what this app calls.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Use: setAdapter(..), create(), then refreshData(list) whenever the items change.
 */
public class BannerViewPager<T> extends FrameLayout {

    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the pager is added, so no page indicator appears, unlike BannerViewPager, which
        // shows one by default.
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The lifecycle would start and stop the page loop; this stand-in does not loop, so it is
     * accepted and not used.
     */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * Puts the adapter on the pager; setAdapter must come first.
     */
    public void create() {
        if (adapter == null) {
            throw new IllegalStateException("setAdapter must be called before create");
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Replaces the pages with one per item of list.
     */
    public void refreshData(List<T> list) {
        if (adapter == null) {
            throw new IllegalStateException("setAdapter must be called before refreshData");
        }
        adapter.setData(list);
    }
}
