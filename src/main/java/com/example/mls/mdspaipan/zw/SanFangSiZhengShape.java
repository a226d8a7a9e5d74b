package com.example.mls.mdspaipan.zw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The 三方四正 figure in the centre of the chart: a triangle joining a palace and its two 三合
 * palaces, and a line to the opposite palace. Each palace meets the centre square where its cell
 * touches it; the figure follows setSanFang.
 */
public class SanFangSiZhengShape extends View {
    // 子 丑 寅 卯 辰 巳 午 未 申 酉 戌 亥, on a square from 0 to 2 each way (x, y)
    private static final float[][] POINTS = {{1.5f, 2}, {0.5f, 2}, {0, 2}, {0, 1.5f}, {0, 0.5f}, {0, 0},
            {0.5f, 0}, {1.5f, 0}, {2, 0}, {2, 0.5f}, {2, 1.5f}, {2, 2}};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int branch = -1;

    public SanFangSiZhengShape(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(230, 10, 10));
        paint.setStrokeWidth(2);
    }

    /** Draws the figure of the given branch; anything else clears it. */
    public void setSanFang(String branchName) {
        branch = branchName.length() == 1 ? "子丑寅卯辰巳午未申酉戌亥".indexOf(branchName) : -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (branch < 0) {
            return;
        }
        for (int[] pair : new int[][]{{0, 4}, {4, 8}, {8, 0}, {0, 6}}) {
            float[] a = POINTS[(branch + pair[0]) % 12], b = POINTS[(branch + pair[1]) % 12];
            canvas.drawLine(a[0] * getWidth() / 2, a[1] * getHeight() / 2, b[0] * getWidth() / 2, b[1] * getHeight() / 2, paint);
        }
    }
}
