// Stand-in for the EasyNavigationBar library (not served here): a bottom tab bar built with a
// setter chain and build(), kept in step with a ViewPager2. Only what this app calls.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each tab is a vertical LinearLayout: the icon (with its hint dot at the top right) over the
 * title. Sizes given to the chain are in dp, text sizes in the unit of textSizeType. Tapping a tab
 * selects the bound pager's page, and a page change selects the tab.
 */
public class EasyNavigationBar extends LinearLayout {

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private ViewPager2 viewPager;
    private int iconSize;
    private float tabTextSize;
    private int textSizeType;
    private int tabTextTop;
    private int normalTextColor;
    private int selectTextColor;
    private ImageView.ScaleType scaleType;
    private int hintPointSize;
    private int hintPointTop;
    private int hintPointLeft;
    private int msgPointColor;
    private OnTabClickListener onTabClickListener;
    private OnTabLoadListener onTabLoadListener;

    private final List<View> tabViews = new ArrayList<>();
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> textViews = new ArrayList<>();
    private final List<View> hintPoints = new ArrayList<>();
    private int currentIndex = -1;

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        defaultSetting();
    }

    /**
     * Resets every setting of the chain to its default.
     */
    public EasyNavigationBar defaultSetting() {
        titleItems = new String[0];
        normalIconItems = new int[0];
        selectIconItems = new int[0];
        iconSize = 24;
        tabTextSize = 12;
        textSizeType = TypedValue.COMPLEX_UNIT_SP;
        tabTextTop = 2;
        normalTextColor = Color.parseColor("#666666");
        selectTextColor = Color.parseColor("#333333");
        scaleType = ImageView.ScaleType.CENTER_INSIDE;
        hintPointSize = 6;
        hintPointTop = 0;
        hintPointLeft = 0;
        msgPointColor = Color.RED;
        return this;
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar setupWithViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        return this;
    }

    public EasyNavigationBar iconSize(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public EasyNavigationBar tabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
        return this;
    }

    /**
     * Unit of tabTextSize, a TypedValue.COMPLEX_UNIT_* constant.
     */
    public EasyNavigationBar textSizeType(int textSizeType) {
        this.textSizeType = textSizeType;
        return this;
    }

    /**
     * Gap between icon and title.
     */
    public EasyNavigationBar tabTextTop(int tabTextTop) {
        this.tabTextTop = tabTextTop;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public EasyNavigationBar navigationBackground(int color) {
        setBackgroundColor(color);
        return this;
    }

    /**
     * Diameter of the hint dot.
     */
    public EasyNavigationBar hintPointSize(int hintPointSize) {
        this.hintPointSize = hintPointSize;
        return this;
    }

    /**
     * Offset of the dot's top from the icon's top; negative values raise it above the icon.
     */
    public EasyNavigationBar hintPointTop(int hintPointTop) {
        this.hintPointTop = hintPointTop;
        return this;
    }

    /**
     * Offset of the dot's left from the icon's right edge; negative values move it over the icon.
     */
    public EasyNavigationBar hintPointLeft(int hintPointLeft) {
        this.hintPointLeft = hintPointLeft;
        return this;
    }

    public EasyNavigationBar setMsgPointColor(int msgPointColor) {
        this.msgPointColor = msgPointColor;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    public EasyNavigationBar setOnTabLoadListener(OnTabLoadListener onTabLoadListener) {
        this.onTabLoadListener = onTabLoadListener;
        return this;
    }

    /**
     * Creates one tab per title, selects the pager's current page (or the first tab) and then calls
     * the OnTabLoadListener.
     */
    public void build() {
        removeAllViews();
        tabViews.clear();
        iconViews.clear();
        textViews.clear();
        hintPoints.clear();
        currentIndex = -1;
        // The hint dot may reach past its tab.
        setClipChildren(false);
        for (int i = 0; i < titleItems.length; i++) {
            addTab(i);
        }
        selectTab(viewPager != null ? viewPager.getCurrentItem() : 0);
        if (onTabLoadListener != null) {
            onTabLoadListener.onTabLoadCompleteEvent();
        }
    }

    private void addTab(final int index) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setClipChildren(false);

        FrameLayout iconFrame = new FrameLayout(context);
        iconFrame.setClipChildren(false);
        ImageView icon = new ImageView(context);
        icon.setScaleType(scaleType);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(dp(iconSize), dp(iconSize)));

        View hintPoint = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(msgPointColor);
        hintPoint.setBackground(dot);
        hintPoint.setVisibility(GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(hintPointSize), dp(hintPointSize),
                Gravity.TOP | Gravity.LEFT);
        dotParams.leftMargin = dp(iconSize + hintPointLeft);
        dotParams.topMargin = dp(hintPointTop);
        iconFrame.addView(hintPoint, dotParams);
        tab.addView(iconFrame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(context);
        text.setText(titleItems[index]);
        text.setTextSize(textSizeType, tabTextSize);
        text.setTextColor(normalTextColor);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(tabTextTop);
        tab.addView(text, textParams);

        tab.setOnClickListener(v -> onTabClick(v, index));
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tabViews.add(tab);
        iconViews.add(icon);
        textViews.add(text);
        hintPoints.add(hintPoint);
    }

    /**
     * A tap on the current tab is only reported; a tap on another tab selects it and its page
     * unless onTabSelectEvent returns true.
     */
    private void onTabClick(View tab, int index) {
        if (index == currentIndex) {
            if (onTabClickListener != null) {
                onTabClickListener.onTabReSelectEvent(tab, index);
            }
            return;
        }
        if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(tab, index)) {
            return;
        }
        selectTab(index);
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
    }

    private void selectTab(int index) {
        if (index < 0 || index >= tabViews.size()) {
            return;
        }
        currentIndex = index;
        for (int i = 0; i < tabViews.size(); i++) {
            boolean selected = i == index;
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (i < icons.length) {
                iconViews.get(i).setImageResource(icons[i]);
            }
            textViews.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
            tabViews.get(i).setSelected(selected);
        }
    }

    /**
     * Shows or hides the hint dot of the tab at position.
     */
    public void setHintPoint(int position, boolean isShow) {
        if (position >= 0 && position < hintPoints.size()) {
            hintPoints.get(position).setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface OnTabClickListener {

        /**
         * A tab other than the current one was tapped; returning true keeps the current tab.
         */
        boolean onTabSelectEvent(View view, int position);

        /**
         * The current tab was tapped again; the return value is reserved for the caller.
         */
        boolean onTabReSelectEvent(View view, int position);
    }

    public interface OnTabLoadListener {

        /**
         * build() has created the tabs.
         */
        void onTabLoadCompleteEvent();
    }
}
