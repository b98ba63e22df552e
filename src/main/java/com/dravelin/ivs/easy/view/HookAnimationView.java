package com.dravelin.ivs.easy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/** 动作通过时画出的对勾 */
public class HookAnimationView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fraction;

    public HookAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF2EAD5B);
    }

    /** 在 duration 毫秒内画完对勾 */
    public void startTickAnim(int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        Path tick = new Path();
        tick.moveTo(w * 0.25f, h * 0.5f);
        tick.lineTo(w * 0.45f, h * 0.7f);
        tick.lineTo(w * 0.78f, h * 0.32f);
        PathMeasure measure = new PathMeasure(tick, false);
        Path drawn = new Path();
        float length = 0;
        do {
            length += measure.getLength();
        } while (measure.nextContour());
        measure.setPath(tick, false);
        measure.getSegment(0, length * fraction, drawn, true);
        canvas.drawPath(drawn, paint);
    }
}
