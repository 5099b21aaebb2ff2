/*
 * Feeds a MagicIndicator common navigator with one text tab per title and an underline indicator,
 * tied to a ViewPager2. Each tab fades from black to the title color as it becomes selected, and
 * tapping a tab moves the pager to that page. Colors are fixed at construction: the theme color
 * for both, one given color for both, or separate title and line colors.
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

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class LineNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * Index i names the tab for pager page i.
     */
    private List<String> fragmentListTitle;
    private ViewPager2 viewPager2;
    private int indicator_title_color ;
    private int indicator_line_color ;

    public LineNavigatorAdapter(List<String> fragmentListTitle, ViewPager2 viewPager2){
        this.fragmentListTitle = fragmentListTitle;
        this.viewPager2 = viewPager2;
        indicator_title_color = ColorUtils.getColor(R.color.theme_color);
        indicator_line_color = ColorUtils.getColor(R.color.theme_color);
    }

    /**
     * Uses the single color for both the selected title text and the underline.
     */
    public LineNavigatorAdapter(List<String> fragmentListTitle, ViewPager2 viewPager2,int indicator_title_color){
        this.fragmentListTitle = fragmentListTitle;
        this.viewPager2 = viewPager2;
        this.indicator_title_color = indicator_title_color;
        this.indicator_line_color = indicator_title_color;
    }
    public LineNavigatorAdapter(List<String> fragmentListTitle, ViewPager2 viewPager2,int indicator_title_color,int indicator_line_color){
        this.fragmentListTitle = fragmentListTitle;
        this.viewPager2 = viewPager2;
        this.indicator_title_color = indicator_title_color;
        this.indicator_line_color = indicator_line_color;
    }

    @Override
    public int getCount() {
        // A null title list counts as empty, so the navigator builds no tabs rather than failing.
        return fragmentListTitle == null ? 0 : fragmentListTitle.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
        colorTransitionPagerTitleView.setSelectedColor(indicator_title_color);
        colorTransitionPagerTitleView.setText(fragmentListTitle.get(index));
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping tab index selects the same index in the pager, so titles and pages must
                // be in the same order.
                viewPager2.setCurrentItem(index);
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Draws a 4 dp tall line with 2 dp rounded corners in the line color; dp2px scales by
        // screen density, so at density 3 the line is 12 px high with a 6 px radius.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setRoundRadius(SizeUtils.dp2px(2));
        indicator.setLineWidth(SizeUtils.dp2px(17));
        indicator.setLineHeight(SizeUtils.dp2px(4));
        indicator.setColors(indicator_line_color);
        return indicator;
    }
}
