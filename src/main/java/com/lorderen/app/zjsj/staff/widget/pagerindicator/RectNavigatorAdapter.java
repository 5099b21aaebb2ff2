/*
 * Feeds a MagicIndicator common navigator with equal-width text tabs over a white rounded block
 * that slides behind the selected tab, tied to a ViewPager2. Titles are white when unselected and
 * shift to the title color as they are selected. Tapping a tab selects that pager page. The
 * constructors take the same color choices as the line-style adapter.
 */
package com.lorderen.app.zjsj.staff.widget.pagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.lorderen.app.zjsj.staff.R;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class RectNavigatorAdapter extends CommonNavigatorAdapter {

    private List<String> fragmentListTitle;
    private ViewPager2 viewPager2;
    private int indicator_title_color ;
    private int indicator_line_color ;

    public RectNavigatorAdapter(List<String> fragmentListTitle, ViewPager2 viewPager2){
        this.fragmentListTitle = fragmentListTitle;
        this.viewPager2 = viewPager2;
        indicator_title_color = ColorUtils.getColor(R.color.theme_color);
        indicator_line_color = ColorUtils.getColor(R.color.theme_color);
    }

    public RectNavigatorAdapter(List<String> fragmentListTitle, ViewPager2 viewPager2,int indicator_title_color){
        this.fragmentListTitle = fragmentListTitle;
        this.viewPager2 = viewPager2;
        this.indicator_title_color = indicator_title_color;
        this.indicator_line_color = indicator_title_color;
    }
    public RectNavigatorAdapter(List<String> fragmentListTitle, ViewPager2 viewPager2,int indicator_title_color,int indicator_line_color){
        this.fragmentListTitle = fragmentListTitle;
        this.viewPager2 = viewPager2;
        this.indicator_title_color = indicator_title_color;
        this.indicator_line_color = indicator_line_color;
    }


    @Override
    public int getCount() {
        // A null title list counts as empty, giving no tabs.
        return fragmentListTitle == null ? 0 : fragmentListTitle.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        RectPagerTitleView titleView = new RectPagerTitleView(context);
        titleView.setNormalColor(Color.WHITE);
        titleView.setSelectedColor(indicator_title_color);
        titleView.setText(fragmentListTitle.get(index));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab index maps directly to pager index, so titles must follow page order.
                viewPager2.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The block starts at 40 dp tall and loses one 1 dp stroke at the top and one at the
        // bottom. At density 2 that is 80 - 2*2 = 76 px, and the 2 px Y offset raises it one
        // stroke above the bottom edge.
        float lineHeight = SizeUtils.dp2px(40);
        // Radius goes to setRoundRadius in raw pixels, unlike the density-scaled height.
        float roundRadius =  10;
        float strokeWidth = UIUtil.dip2px(context, 1);
        lineHeight -= 2 * strokeWidth;
        indicator.setLineHeight(lineHeight);
        indicator.setRoundRadius(roundRadius);
        indicator.setYOffset(strokeWidth);
        indicator.setColors(Color.WHITE);
        return indicator;
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        return 1.0f;
    }
}
