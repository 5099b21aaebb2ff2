/*
 * Builds a compound home-page widget in code. A fixed 76 dp square holds a custom ring drawing
 * with a percent and a title stacked in its centre, and two horizontal label/value rows sit below
 * it. The public setters write straight into the kept TextViews or into fields of the inner
 * RingView, and the ring setters call invalidate so the new colour or percent is drawn on the next
 * frame. RingView draws a full grey track, then a clockwise arc from 12 o'clock coloured by a
 * sweep gradient rotated to start at the top.
 */
package com.lorderen.app.zjsj.staff.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.databinding.ViewHomeCircleBinding;
import com.blankj.utilcode.util.ConvertUtils;

/**
 * A ring progress with the percent and a short title in its centre, and two label/value rows
 * under it, e.g. "完成总量：12" and "任务总量：20". The ring is filled clockwise from the top with a
 * gradient from the start colour to the end colour.
 */
public class HomeCircleView extends LinearLayout {
    /**
     * Kept so the setters can change colours, texts and percent after layout without searching the
     * view tree.
     */
    private RingView ringView;
    private TextView percentText;
    private TextView circleTitleText;
    private TextView titleLabelText;
    private TextView titleValueText;
    private TextView subtitleLabelText;
    private TextView subtitleValueText;

    public HomeCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // ring with the centre texts on top of it
        FrameLayout circleLayout = new FrameLayout(context);
        // dp2px converts to pixels for the screen density, so the ring has the same physical size
        // on every device. Equal sides keep it round.
        int ringSize = ConvertUtils.dp2px(76);
        addView(circleLayout, new LinearLayout.LayoutParams(ringSize, ringSize));

        ringView = new RingView(context);
        // The ring fills the square. The centre column is added after it, so the FrameLayout draws
        // the texts on top.
        circleLayout.addView(ringView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The circle title is the tv_title of view_home_circle; the percent is put above it in the
        // same column.
        ViewHomeCircleBinding circleBinding = ViewHomeCircleBinding.inflate(LayoutInflater.from(context));
        // The binding is inflated without a parent, so the layout params passed to
        // circleLayout.addView below decide its size and centring.
        LinearLayout centerLayout = circleBinding.getRoot();
        // Orientation and gravity are forced here over whatever the layout file set, so the
        // percent sits directly above the title.
        centerLayout.setOrientation(VERTICAL);
        centerLayout.setGravity(Gravity.CENTER);
        circleTitleText = circleBinding.tvTitle;
        circleTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        circleTitleText.setTextColor(getResources().getColor(R.color.main_gray_font));
        circleTitleText.setGravity(Gravity.CENTER);

        percentText = new TextView(context);
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        percentText.getPaint().setFakeBoldText(true);
        percentText.setGravity(Gravity.CENTER);
        percentText.setText("0%");
        // Index 0 puts the percent before tv_title in the column.
        centerLayout.addView(percentText, 0, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // WRAP_CONTENT with CENTER keeps the text block in the middle of the ring whatever the
        // text length.
        circleLayout.addView(centerLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // label rows
        LinearLayout titleRow = createRow(context);
        // Label and value go in one horizontal row, so the bold number follows its label directly.
        titleLabelText = createLabel(context);
        titleValueText = createValue(context);
        titleRow.addView(titleLabelText);
        titleRow.addView(titleValueText);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 10 dp separates the first row from the ring. The 4 dp margin below keeps the two rows
        // close together as a pair.
        titleParams.topMargin = ConvertUtils.dp2px(10);
        addView(titleRow, titleParams);

        LinearLayout subtitleRow = createRow(context);
        subtitleLabelText = createLabel(context);
        subtitleValueText = createValue(context);
        subtitleRow.addView(subtitleLabelText);
        subtitleRow.addView(subtitleValueText);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = ConvertUtils.dp2px(4);
        addView(subtitleRow, subtitleParams);
    }

    /**
     * Vertical centring lines up each label with its value, although only the value is bold.
     */
    private LinearLayout createRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }

    private TextView createLabel(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(getResources().getColor(R.color.main_gray_font));
        return textView;
    }

    /**
     * Starts as "0" so the row shows a number before data arrives. The label starts empty.
     */
    private TextView createValue(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(getResources().getColor(R.color.common_font_color));
        textView.getPaint().setFakeBoldText(true);
        textView.setText("0");
        return textView;
    }

    /**
     * The colours are read in onDraw, where the gradient is rebuilt, so invalidate is all that is
     * needed. The percent is not touched.
     */
    public void setCircleStartColor(int color) {
        ringView.startColor = color;
        ringView.invalidate();
    }

    public void setCircleEndColor(int color) {
        ringView.endColor = color;
        ringView.invalidate();
    }

    /**
     * Only the percent text is coloured. The title keeps the grey set in initView.
     */
    public void setCircleCenterTextColor(int color) {
        percentText.setTextColor(color);
    }

    public void setCircleTitleText(String text) {
        circleTitleText.setText(text);
    }

    public void setTitleLabelText(String text) {
        titleLabelText.setText(text);
    }

    public void setSubtitleLabelText(String text) {
        subtitleLabelText.setText(text);
    }

    /**
     * Takes text rather than a number, so the caller formats the value.
     */
    public void setTitleValueText(String text) {
        titleValueText.setText(text);
    }

    public void setSubtitleValueText(String text) {
        subtitleValueText.setText(text);
    }

    /**
     * Percent 0..100; values outside are clamped for the ring, the centre text shows the value
     * given (e.g. 67 gives "67%").
     */
    public void setCirclePercentData(int percent) {
        // Example: 130 shows "130%" but draws a full ring, and -5 shows "-5%" and draws only the
        // track.
        percentText.setText(percent + "%");
        ringView.percent = Math.max(0, Math.min(100, percent));
        ringView.invalidate();
    }

    /**
     * The ring: a grey track and, over it, an arc of percent/100 of the circle starting at the
     * top.
     */
    private static class RingView extends View {
        /**
         * Track and arc share strokeWidth, so the arc covers the track exactly. arcPaint gets its
         * shader anew on each draw.
         */
        private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF arcRect = new RectF();
        /**
         * Reused on every draw instead of allocating a new matrix per frame.
         */
        private final Matrix gradientMatrix = new Matrix();
        private final float strokeWidth;
        int startColor = Color.parseColor("#0078E6");
        int endColor = Color.parseColor("#07A2FF");
        /**
         * Package-private so the outer class can write it directly. It always holds 0..100 after
         * setCirclePercentData.
         */
        int percent = 0;

        RingView(Context context) {
            super(context);
            strokeWidth = ConvertUtils.dp2px(6);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(strokeWidth);
            trackPaint.setColor(Color.parseColor("#EDEFEE"));
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(strokeWidth);
            // Round caps make both arc ends rounded, and each cap reaches half a stroke past the
            // swept angle.
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The ring uses the largest centred square, so a non-square view still gets a circle.
            float size = Math.min(getWidth(), getHeight());
            // A view no larger than the stroke would give an empty or inverted rect, so nothing is
            // drawn.
            if (size <= strokeWidth) {
                return;
            }
            // Insetting by half the stroke keeps the whole stroke inside the view. Example: a 76
            // dp view with a 6 dp stroke gives a rect 70 dp wide that starts 3 dp in.
            float half = strokeWidth / 2;
            float left = (getWidth() - size) / 2 + half;
            float top = (getHeight() - size) / 2 + half;
            arcRect.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
            // The full-circle track is drawn even at 0 percent, so an empty ring still shows.
            canvas.drawArc(arcRect, 0, 360, false, trackPaint);
            // Nothing more is drawn at 0. The gradient stops run from 0 to percent/100, so the end
            // colour lands where the arc ends; for example, 67 places endColor at 0.67 of the
            // turn.
            if (percent <= 0) {
                return;
            }
            // The sweep gradient starts at 3 o'clock; turning it by -90 degrees makes the start
            // colour sit at the top where the arc begins.
            SweepGradient gradient = new SweepGradient(arcRect.centerX(), arcRect.centerY(),
                    new int[]{startColor, endColor}, new float[]{0f, Math.max(percent / 100f, 0.01f)});
            gradientMatrix.setRotate(-90, arcRect.centerX(), arcRect.centerY());
            gradient.setLocalMatrix(gradientMatrix);
            arcPaint.setShader(gradient);
            // Start angle -90 is 12 o'clock, and the sweep is percent of 360 degrees. Example: 67
            // sweeps 241.2 degrees clockwise.
            canvas.drawArc(arcRect, -90, 360f * percent / 100f, false, arcPaint);
        }
    }
}
