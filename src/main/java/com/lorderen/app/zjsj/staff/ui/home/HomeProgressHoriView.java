/*
 * Draws one labelled horizontal bar: a title, a bold count, and a filled strip sized as a fraction
 * of a grey rounded track. Every constructor runs initView, which inflates the layout and looks up
 * the child views once. Each call to setData then fills those views and resizes the strip.
 */
package com.lorderen.app.zjsj.staff.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.utils.ViewUtil;
import com.blankj.utilcode.util.ConvertUtils;

public class HomeProgressHoriView extends LinearLayout {
    private Context mContext;
    private TextView titleText;
    private TextView countText;
    private ImageView progressText;
    private int progressWidth;
    private View progressPText;

    public HomeProgressHoriView(Context context) {
        super(context);
        this.mContext = context;
        initView(mContext);
    }
    public HomeProgressHoriView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(mContext);
    }

    public HomeProgressHoriView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(mContext);
    }

    private void initView(Context context){
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated layout is added as a child of this view, so the findViewById calls below
        // find views inside it.
        View statusView = inflater.inflate(R.layout.view_home_progress_hori, null);
        addView(statusView);

        titleText = findViewById(R.id.tv_title);
        countText = findViewById(R.id.tv_count);
        TextPaint paint = countText.getPaint();
        paint.setFakeBoldText(true);
        progressText = findViewById(R.id.tv_progress);
        progressPText = findViewById(R.id.tv_progress_parent);

    }

    /**
     * progressP is the filled fraction of the track, so 0.25 on a 600px track gives a 150px strip;
     * countWidth is how many digits the count column reserves.
     */
    public void setData(String title, int countColor, int count, int countWidth, float progressP, Drawable drawable){
        titleText.setText(title);
        countText.setTextColor(countColor);
        countText.setText(""+count);
        // reserve room for countWidth digits so the counts line up
        StringBuilder sb = new StringBuilder();
        for (int i=0;i<countWidth;i++){
            sb.append("9");
        }
        // With countWidth 3 the minimum width is the measured width of "999" plus one pixel, so a
        // count of 7 takes as much room as 123.
        countText.setMinWidth((int)ViewUtil.getTextWidth(countText.getPaint(),sb.toString())+1);

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.parseColor("#EDEFEE"));
        bgDrawable.setCornerRadius(ConvertUtils.dp2px(6));
        progressPText.setBackground(bgDrawable);
        // The track's current width is read here, so the strip's size relies on the track having
        // been laid out before setData runs.
        progressWidth = progressPText.getWidth();

        progressText.setBackgroundDrawable(drawable);
        ViewGroup.LayoutParams layoutParams = progressText.getLayoutParams();
        layoutParams.width = (int)(progressWidth*progressP);
        progressText.setLayoutParams(layoutParams);
    }
}
