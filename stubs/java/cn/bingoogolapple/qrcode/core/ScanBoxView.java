// Stand-in for BGAQRCode's ScanBoxView (BGAQRCode is served only in a version that lacks members the
// app uses): the scan frame drawn over the camera preview, with a tip text below it. The tip text
// may hold several lines separated by '\n' (ScanQrCodeActivity appends a dark-light hint).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

public class ScanBoxView extends View {

    private String tipText = "对准二维码，即可自动识别";
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();

    public ScanBoxView(Context context) {
        super(context);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStrokeWidth(dp(2));
        maskPaint.setColor(0x66000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText == null ? "" : tipText;
        invalidate();
    }

    /**
     * The frame: a centred square of 65 % of the shorter side, a little above the middle.
     */
    private Rect getBoxRect() {
        int side = (int) (Math.min(getWidth(), getHeight()) * 0.65f);
        int left = (getWidth() - side) / 2;
        int top = Math.max(0, (getHeight() - side) / 2 - side / 6);
        box.set(left, top, left + side, top + side);
        return box;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Rect r = getBoxRect();
        canvas.drawRect(0, 0, getWidth(), r.top, maskPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, maskPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, maskPaint);
        canvas.drawRect(r, boxPaint);
        float lineHeight = textPaint.getFontSpacing();
        float y = r.bottom + dp(24) + lineHeight;
        for (String line : tipText.split("\n")) {
            canvas.drawText(line, getWidth() / 2f, y, textPaint);
            y += lineHeight;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
