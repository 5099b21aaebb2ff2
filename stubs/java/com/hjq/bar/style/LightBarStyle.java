// Stand-in for the TitleBar library (not served here): the light title bar look (white bar, dark
// back arrow, thin grey bottom line).
package com.hjq.bar.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.hjq.bar.ITitleBarStyle;

/**
 * Supplies a white bar with a visible light grey bottom line, grey right text and a dark back
 * chevron drawn in code as a stroked path, 24dp square and scaled by screen density; the Context
 * is read only for that density.
 */
public class LightBarStyle implements ITitleBarStyle {

    @Override
    public Drawable getBackground(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    public Drawable getBackIcon(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return new BackArrowDrawable(Color.parseColor("#333333"), density);
    }

    @Override
    public int getRightTitleColor(Context context) {
        return Color.parseColor("#666666");
    }

    @Override
    public int getLineColor(Context context) {
        return Color.parseColor("#ECECEC");
    }

    @Override
    public boolean isLineVisible() {
        return true;
    }

    /**
     * A 24dp "<" chevron drawn with a 2dp stroke.
     */
    static class BackArrowDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int size;

        BackArrowDrawable(int color, float density) {
            size = Math.round(24 * density);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            path.reset();
            path.moveTo(getBounds().left + w * 0.62f, getBounds().top + h * 0.2f);
            path.lineTo(getBounds().left + w * 0.32f, getBounds().top + h * 0.5f);
            path.lineTo(getBounds().left + w * 0.62f, getBounds().top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
