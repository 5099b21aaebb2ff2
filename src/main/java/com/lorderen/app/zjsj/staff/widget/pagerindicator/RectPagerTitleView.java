/*
 * Defines a tab title that takes an equal share of a horizontal row and blends its text color
 * while the pager scrolls. Text switches between bold and normal weight as a tab starts entering
 * or leaving, and the selection callbacks add nothing further.
 */
package com.lorderen.app.zjsj.staff.widget.pagerindicator;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class RectPagerTitleView extends SimplePagerTitleView {
    public RectPagerTitleView(Context context) {
        super(context);
        // Zero width with weight 1 lets the parent LinearLayout split its width evenly among the
        // titles.
        setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // 实现颜色渐变
        int color = ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor);
        // At enterPercent 0.25 the color sits a quarter of the way from the normal color to the
        // selected one.
        setTextColor(color);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // 实现颜色渐变
        int color = ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor);
        setTextColor(color);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }
}
