/*
 * Shows a popup project picker anchored to a view, with a fixed all-projects list beside the given
 * project list. init rebuilds the popup on every call and sizes it from measured row text. It dims
 * the activity window while the popup is open and restores full opacity on dismiss. A tap on
 * either list closes the popup and passes the chosen ProjectBean to the listener; the all-projects
 * entry is a bean with only its org name set. MyAdapter renders each project as one padded text
 * row.
 */
package com.lorderen.app.zjsj.staff.ui.home;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.model.ProjectBean;
import com.lorderen.app.zjsj.staff.rxhttp.OnFinishListener;
import com.lorderen.app.zjsj.staff.utils.ViewUtil;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeProjectDialog {
    private PopupWindow popupWindow;
    private ListView mListView;
    private ListView mListView2;

    public void init(Activity activity, List<ProjectBean> list, View view, OnFinishListener listener) {
        // A popup that is still open is closed first, so a repeated call does not leave the
        // previous picker on screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_pop_bg, null);
        View arrowView = contentView.findViewById(R.id.view_arrow);
        arrowView.measure(0,0);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        params.leftMargin = ConvertUtils.dp2px(11);
        arrowView.setLayoutParams(params);

        mListView = contentView.findViewById(R.id.listView);
        mListView2 = contentView.findViewById(R.id.listView2);

        // The second list holds exactly one made-up entry labelled 所有项目; tapping it returns that
        // same bean, never an element of list.
        List<ProjectBean> list2 = new ArrayList<>();
        ProjectBean bean = new ProjectBean();
        bean.setOrgName("所有项目");
        list2.add(bean);

        MyAdapter adapter2 = new MyAdapter(activity,list2);
        mListView2.setBackgroundResource(R.drawable.home_project_dialog_left);
        mListView2.setVisibility(View.VISIBLE);
        mListView2.setAdapter(adapter2);
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing popupWindow after dismissing lets the next init find nothing to close;
                // dismiss still fires the listener set below, which restores the window alpha.
                popupWindow.dismiss();
                popupWindow = null;
                if(listener != null){
                    listener.onSuccess(bean);
                }
            }
        });
        MyAdapter adapter = new MyAdapter(activity,list);
        mListView.setBackgroundResource(R.drawable.home_project_dialog_right);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                popupWindow = null;
                if(listener != null){
                    // position indexes list directly, because MyAdapter shows one row per entry in
                    // the same order.
                    listener.onSuccess(list.get(position));
                }
            }
        });

        // Measuring with unspecified specs gives the content's natural height, which is the base
        // for popupHeight below.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // getView with no convertView builds a fresh row whose tag is its TextView; reading row 0
        // needs each list to hold at least one entry.
        TextView textView = (TextView)adapter2.getView(0,null,null).getTag();
        textView.measure(0,0);
        TextView textView2 = (TextView)adapter.getView(0,null,null).getTag();
        // Picks the project name with the most characters and measures it in a row TextView,
        // standing in for the width of the widest row.
        String str = "";
        for (int i=0;i<list.size();i++){
            String currentStr = list.get(i).getOrgName();
            if(currentStr.length() > str.length()){
                str = currentStr;
            }
        }
        textView2.setText(str);
        textView2.measure(0,0);

        // Each measured text width is scaled up to the full popup, by 235/110 for a project row
        // and 235/125 for the all-projects row. A 220px name gives 470 and a 100px label gives
        // 188, and the larger, 470, is used.
        int popupWidth1 =  textView2.getMeasuredWidth()*235/110;
        int popupWidth2 =  textView.getMeasuredWidth()*235/125;
        int popupWidth = Math.max(popupWidth1,popupWidth2);

        // Adds one row height per project beyond the first, then caps at half the screen height:
        // 200 + 4 × 90 = 560 for five projects, kept unless the screen is under 1120px tall.
        int popupHeight =  contentView.getMeasuredHeight()+(list.size()-1)*textView2.getMeasuredHeight();
        if(popupHeight > ViewUtil.getScreenSize(activity).heightPixels/2){
            popupHeight =  ViewUtil.getScreenSize(activity).heightPixels/2;
        }
        // Shows the popup below and to the left of the anchor, shifted 15dp further left, then
        // halves the activity window's alpha.
        popupWindow = ViewUtil.showPopupWindowWithView(contentView,view,popupWidth,popupHeight, Gravity.BOTTOM|Gravity.LEFT,-ConvertUtils.dp2px(15),0);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        private Context mContext;
        private List<ProjectBean> list;

        public MyAdapter(Context context, List<ProjectBean> l){
            mContext = context;
            list = l;
        }

        /**
         * Rows are reused through convertView; each row's tag holds its TextView, which init also
         * relies on when measuring.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView == null){
                LinearLayout layout = new LinearLayout(mContext);
                TextView dialogText = new TextView(mContext);
                dialogText.setPadding(ConvertUtils.dp2px(10),0,ConvertUtils.dp2px(10),0);
                dialogText.setMinHeight(ConvertUtils.dp2px(45));
                dialogText.setGravity(Gravity.CENTER_VERTICAL);
                dialogText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                dialogText.setTextColor(mContext.getResources().getColor(R.color.common_font_color));

                layout.addView(dialogText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setTag(dialogText);
                convertView = layout;
            }
            TextView dialogTextView = (TextView)convertView.getTag();
            dialogTextView.setText(list.get(position).getOrgName());

            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
