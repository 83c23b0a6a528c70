// Stand-in for the SpinnerLoading library view, which no registry here serves: a plain spinning arc
// of the given radius, with only the members that the app calls.
package com.lusfold.spinnerloading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class SpinnerLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float angle;

    public SpinnerLoading(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.DKGRAY);
        setCircleRadius(20);
    }

    /** Radius in dp. */
    public void setCircleRadius(int radius) {
        this.radius = radius * getResources().getDisplayMetrics().density;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (2 * radius + paint.getStrokeWidth()) + 1;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f;
        canvas.drawArc(x - radius, y - radius, x + radius, y + radius, angle, 270, false, paint);
        angle = (angle + 10) % 360;
        if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
