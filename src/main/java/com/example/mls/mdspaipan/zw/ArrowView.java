package com.example.mls.mdspaipan.zw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small arrow from the bottom to the top of its box, in one colour; the layout turns it to point
 * out of or into its palace.
 */
public class ArrowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), x = w / 2;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(x, h, x, h / 3, paint);
        Path head = new Path();
        head.moveTo(x, 0);
        head.lineTo(0, h / 3);
        head.lineTo(w, h / 3);
        head.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(head, paint);
    }
}
