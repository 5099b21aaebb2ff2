// Stand-in for the MagicIndicator library (not served here): a horizontal row of the adapter's
// title views with its indicator behind them. Only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Titles sit in a horizontally scrolling row that is stretched to at least the navigator's
 * width; the indicator is laid under them over the same area. Taps are handled by the titles'
 * own click listeners; page events are passed on to the titles and the indicator.
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private final List<View> titleViews = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;

    private int currentIndex;
    private float lastScroll;
    private int lastPosition;
    private float lastOffset;
    private int scrollState = ViewPager2.SCROLL_STATE_IDLE;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Stretches the row to the navigator's width, so weighted titles share it.
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    private void rebuild() {
        titleContainer.removeAllViews();
        titleViews.clear();
        if (indicator != null) {
            content.removeView((View) indicator);
            indicator = null;
        }
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(context, i);
            float weight = adapter.getTitleWeight(context, i);
            LinearLayout.LayoutParams lp = weight > 0
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, lp);
            titleViews.add(title);
        }
        IPagerIndicator newIndicator = adapter.getIndicator(context);
        if (newIndicator instanceof View) {
            indicator = newIndicator;
            // Index 0 puts the indicator behind the titles.
            content.addView((View) newIndicator, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (currentIndex >= count) {
            currentIndex = Math.max(0, count - 1);
        }
        lastPosition = currentIndex;
        lastOffset = 0;
        lastScroll = currentIndex;
        updateSelection(currentIndex);
        updateTitles(currentIndex, 0f, true);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            indicator.onTitlesLaidOut(titleViews);
            indicator.onPageScrolled(lastPosition, lastOffset, 0);
        }
        if (changed) {
            scrollToTitle(currentIndex);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleViews.isEmpty()) {
            return;
        }
        float scroll = position + positionOffset;
        boolean leftToRight = scroll >= lastScroll;
        lastScroll = scroll;
        lastPosition = position;
        lastOffset = positionOffset;
        updateTitles(position, positionOffset, leftToRight);
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        currentIndex = position;
        updateSelection(position);
        // A jump without scroll events (nothing moving) puts titles and indicator in place at once.
        if (scrollState == ViewPager2.SCROLL_STATE_IDLE) {
            onPageScrolled(position, 0f, 0);
        }
        scrollToTitle(position);
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    private void updateSelection(int selected) {
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleViews.get(i);
            if (i == selected) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    /**
     * Each title gets its share of the current position (1 for the page shown, split between two
     * titles while scrolling). The title holding the larger share is entering, the others leaving.
     */
    private void updateTitles(int position, float offset, boolean leftToRight) {
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            float share = i == position ? 1f - offset : (i == position + 1 ? offset : 0f);
            IPagerTitleView title = (IPagerTitleView) titleViews.get(i);
            if (share >= 0.5f) {
                title.onEnter(i, count, share, leftToRight);
            } else {
                title.onLeave(i, count, 1f - share, leftToRight);
            }
        }
    }

    /**
     * Scrolls the row so the title at index is centred where the row is wider than the navigator.
     */
    private void scrollToTitle(int index) {
        if (index < 0 || index >= titleViews.size()) {
            return;
        }
        View title = titleViews.get(index);
        int target = title.getLeft() - (scrollView.getWidth() - title.getWidth()) / 2;
        scrollView.smoothScrollTo(Math.max(0, target), 0);
    }
}
