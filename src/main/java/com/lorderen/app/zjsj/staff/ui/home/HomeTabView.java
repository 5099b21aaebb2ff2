/*
 * Lays out a horizontal row of text tabs, each a title above a short underline, and tracks which
 * tab is selected. setTabs rebuilds every tab view from the list and keeps the current index when
 * it still fits. A click restyles the old and new tabs in place without a rebuild, stores the new
 * index and reports it to the optional item listener. getTabSelectIndex and getTabSelectItem read
 * that state, and setTabs must run before getTabSelectItem.
 */
package com.lorderen.app.zjsj.staff.ui.home;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorderen.app.zjsj.staff.R;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

public class HomeTabView extends LinearLayout {
    private Context mContext;
    /**
     * Indexes both tabs and this layout's children, which setTabs adds in the same order; it
     * starts at the first tab.
     */
    private int tabSelectIndex = 0;
    private AdapterView.OnItemClickListener itemClickListener;
    private List<String> tabs;

    public HomeTabView(Context context) {
        super(context);
        this.mContext = context;
        initView(mContext);
    }
    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(mContext);
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(mContext);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener l){
        this.itemClickListener = l;
    }
    public AdapterView.OnItemClickListener getItemClickListener(){
        return this.itemClickListener;
    }


    private void initView(Context context){
        setOrientation(HORIZONTAL);
    }

    /**
     * Selection styling is chosen while building. The tab at tabSelectIndex gets bold
     * primary-colour text and a visible underline; the others get grey regular text and an
     * invisible one. With an empty list no children are added and the index stays 0.
     */
    public void setTabs(List<String> data){
        tabs = data;
        // A selected tab that is no longer in the list falls back to the first one.
        if (tabSelectIndex >= data.size()) tabSelectIndex = 0;
        removeAllViews();
        for(int i=0;i<data.size();i++){
            final int position = i;
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView titleTabText = new TextView(mContext);
            titleTabText.setPadding(0,0,0,ConvertUtils.dp2px(5));
            titleTabText.setTextColor(tabSelectIndex == i ? getResources().getColor(R.color.primaryColor):getResources().getColor(R.color.main_gray_font));
            titleTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            layout.addView(titleTabText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

            titleTabText.setText(data.get(i));
            titleTabText.setTypeface(tabSelectIndex == i ? Typeface.defaultFromStyle(Typeface.BOLD):Typeface.DEFAULT);

            TextView titleTabIndex = new TextView(mContext);
            titleTabIndex.setBackgroundColor(getResources().getColor(R.color.primaryColor));
            // INVISIBLE rather than GONE keeps the underline's space, so a tab keeps the same
            // height whether it is selected or not.
            titleTabIndex.setVisibility(tabSelectIndex == i ? VISIBLE:INVISIBLE);
            layout.addView(titleTabIndex, new LinearLayout.LayoutParams(ConvertUtils.dp2px(22),ConvertUtils.dp2px(2.5f)));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Each tab after the first sits 22dp from its left neighbour.
            if(i>0) params.leftMargin = ConvertUtils.dp2px(22);
            addView(layout,params);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reset the previously selected tab
                    LinearLayout selectedLayout = (LinearLayout)getChildAt(tabSelectIndex);
                    // Child 0 is the title and child 1 the underline, the order in which they were
                    // added while building.
                    TextView selectedText = (TextView)selectedLayout.getChildAt(0);
                    selectedText.setTypeface(Typeface.DEFAULT);
                    selectedText.setTextColor(getResources().getColor(R.color.main_gray_font));
                    selectedLayout.getChildAt(1).setVisibility(INVISIBLE);

                    titleTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    titleTabText.setTextColor(getResources().getColor(R.color.primaryColor));
                    titleTabIndex.setVisibility(VISIBLE);

                    tabSelectIndex = position;
                    if(itemClickListener != null){
                        // The listener gets null for parent and view and the tab position as both
                        // position and id; tapping the tab that is already selected still calls
                        // it.
                        itemClickListener.onItemClick(null,null,position,position);
                    }
                }
            });
        }
    }

    public int getTabSelectIndex() {
        return tabSelectIndex;
    }

    public String getTabSelectItem(){
        // An index outside the range, including any index when the list is empty, returns an empty
        // string.
        if(tabSelectIndex >-1 && tabSelectIndex < tabs.size()){
            return tabs.get(tabSelectIndex);
        }
        return "";
    }
}
