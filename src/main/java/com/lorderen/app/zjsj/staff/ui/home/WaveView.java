/*
 * Draws an animated water-level gauge: a circular clip filled by two offset sine waves whose
 * height follows drawPrecent, a faint border, and centred text. setPrecent clamps and stores the
 * level and shows it at once. start() runs a one-second animator from 0 up to that level and an
 * endless two-second animator that shifts the wave phase, and both feed onDraw through fields and
 * invalidate. Detaching cancels both animators, and attaching restarts only the wave one.
 */
package com.lorderen.app.zjsj.staff.ui.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorderen.app.zjsj.staff.R;
import com.blankj.utilcode.util.ConvertUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A round "water ball": the ball is filled up to the given level with two moving waves, and a text
 * sits in its centre. The text is the one set with setTextContent, or the level as a percent when
 * none was set.
 */
public class WaveView extends View {
    /**
     * The border and both waves use this colour at different alphas (0x33, 0x40 and 0x99), so the
     * front wave reads darker where it overlaps the back one.
     */
    private static final int WAVE_COLOR = Color.parseColor("#0078E6");

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both paths are reset and reused on each draw to avoid allocating in onDraw.
     */
    private final Path circlePath = new Path();
    private final Path wavePath = new Path();

    /**
     * Target level as a fraction 0..1 (HomeFragment passes "85%" as 0.85).
     */
    private float precent;
    /**
     * Level drawn now; start() raises it from 0 to precent.
     */
    private float drawPrecent;
    /**
     * Horizontal shift of the waves as a fraction of one wave length.
     */
    private float wavePhase;
    private String textContent;
    private ValueAnimator waveAnimator;
    private ValueAnimator levelAnimator;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ConvertUtils.dp2px(2));
        borderPaint.setColor(Color.argb(0x33, Color.red(WAVE_COLOR), Color.green(WAVE_COLOR), Color.blue(WAVE_COLOR)));
        backWavePaint.setStyle(Paint.Style.FILL);
        backWavePaint.setColor(Color.argb(0x40, Color.red(WAVE_COLOR), Color.green(WAVE_COLOR), Color.blue(WAVE_COLOR)));
        frontWavePaint.setStyle(Paint.Style.FILL);
        frontWavePaint.setColor(Color.argb(0x99, Color.red(WAVE_COLOR), Color.green(WAVE_COLOR), Color.blue(WAVE_COLOR)));
        textPaint.setColor(getResources().getColor(R.color.common_font_color));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(ConvertUtils.sp2px(14));
    }

    /**
     * Level as a fraction 0..1; values outside are clamped. The new level is drawn at once; start()
     * animates it up from empty.
     */
    public void setPrecent(float precent) {
        // Math.max and Math.min return NaN for a NaN argument, so NaN is turned into 0 first.
        // Example: 1.3 becomes 1 and -0.2 becomes 0.
        if (Float.isNaN(precent)) {
            precent = 0;
        }
        this.precent = Math.max(0f, Math.min(1f, precent));
        // drawPrecent is set too, so the new level shows without start(). A level animation that
        // is still running keeps overwriting it until it ends.
        this.drawPrecent = this.precent;
        invalidate();
    }

    /**
     * Centre text; null or empty shows the level as a percent.
     */
    public void setTextContent(String textContent) {
        this.textContent = textContent;
        invalidate();
    }

    /**
     * Fills the ball from empty up to the level and keeps the waves moving until the view is
     * detached.
     */
    public void start() {
        // Cancelling the previous fill keeps two animators from writing drawPrecent at once. The
        // new fill always restarts from 0.
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
        // precent is read at this moment, so setPrecent must come before start() for the new level
        // to be animated.
        levelAnimator = ValueAnimator.ofFloat(0f, precent);
        levelAnimator.setDuration(1000);
        levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawPrecent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        levelAnimator.start();

        // The wave animator is created once and reused. A later start() only starts it if it is
        // not already running, so the phase does not jump.
        if (waveAnimator == null) {
            waveAnimator = ValueAnimator.ofFloat(0f, 1f);
            waveAnimator.setDuration(2000);
            waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // Linear timing over 0..1 per loop moves the waves at constant speed. Phase 1 equals
            // phase 0 after a whole wave length, so the loop has no visible seam.
            waveAnimator.setInterpolator(new LinearInterpolator());
            waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    wavePhase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (!waveAnimator.isStarted()) {
            waveAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Waves stopped by a detach move again when the view comes back.
        if (waveAnimator != null && !waveAnimator.isStarted()) {
            waveAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling keeps the endless animator from calling invalidate on a detached view.
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // There is nothing to draw before layout gives the view a size.
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves room for the border stroke. Example: a 100 px view with a 2 dp stroke
        // at density 3 gets a radius of 50 - 6 = 44 px.
        float radius = size / 2f - borderPaint.getStrokeWidth();

        canvas.save();
        circlePath.reset();
        circlePath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Clipping to the circle lets the wave shapes run across the full width and down to the
        // view bottom, while only the part inside the ball shows.
        canvas.clipPath(circlePath);
        // The water surface: 0 puts it at the bottom of the ball, 1 at the top.
        float waterTop = cy + radius - 2 * radius * drawPrecent;
        // Example: with cy 50, radius 44 and level 0.25, waterTop is 50 + 44 - 22 = 72. The
        // amplitude is radius/10, 4.4 px here. It drops to 0 for an empty or full ball, so no
        // crest pokes into an empty ball or dips below a full one.
        float amplitude = drawPrecent > 0 && drawPrecent < 1 ? radius / 10f : 0;
        // The back wave is shifted by a quarter wave so its crests fall between the front wave's
        // crests. The front wave is drawn last and covers it.
        drawWave(canvas, cx - radius, 2 * radius, waterTop, amplitude, wavePhase + 0.25f, backWavePaint);
        drawWave(canvas, cx - radius, 2 * radius, waterTop, amplitude, wavePhase, frontWavePaint);
        canvas.restore();

        // Drawn after restore so the border is not clipped by the circle path.
        canvas.drawCircle(cx, cy, radius, borderPaint);

        // The percent comes from precent, not drawPrecent, so the text shows the final level while
        // the fill is still rising.
        String text = TextUtils.isEmpty(textContent) ? formatPrecent(precent) : textContent;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline by half the text height so the text is centred on cy. Ascent is
        // negative, so the baseline ends up below cy.
        float baseline = cy - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, cx, baseline, textPaint);
    }

    /**
     * One sine wave across the ball, filled down to its bottom. The wave length equals the ball
     * width, so one phase step of 1 moves it by a full wave.
     */
    private void drawWave(Canvas canvas, float left, float width, float waterTop, float amplitude, float phase, Paint paint) {
        wavePath.reset();
        // The fill reaches down to the view bottom, and the clip trims it to the circle.
        float bottom = getHeight();
        wavePath.moveTo(left, bottom);
        // 40 straight segments approximate one full sine period across the width. More steps give
        // a smoother curve at more cost per frame.
        int steps = 40;
        for (int i = 0; i <= steps; i++) {
            float x = left + width * i / steps;
            // Example: at i = 10 of 40 with phase 0 the angle is pi/2, so y is waterTop plus the
            // full amplitude. That is the lowest point on screen, since y grows downwards.
            double angle = 2 * Math.PI * ((double) i / steps + phase);
            float y = waterTop + (float) (amplitude * Math.sin(angle));
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(left + width, bottom);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }

    /**
     * 0.855 gives "85.5%", 0.85 gives "85%".
     */
    private String formatPrecent(float value) {
        // Float.toString gives the short decimal form, so 0.85f becomes 0.85 rather than its
        // inexact binary value. setScale then rounds half up to two places and trailing zeros are
        // stripped. For 1 this gives 1E+2, and toPlainString turns that back into "100".
        BigDecimal percent = new BigDecimal(Float.toString(value)).multiply(new BigDecimal(100))
                .setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return percent.toPlainString() + "%";
    }
}
