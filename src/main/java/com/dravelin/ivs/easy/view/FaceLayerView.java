package com.dravelin.ivs.easy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** 活体界面的遮罩层：整屏底色，中间挖出圆形的人脸区，可加一圈提示框 */
public class FaceLayerView extends View {

    private final Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF hollowRect;
    private RectF hintRect;

    public FaceLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layerPaint.setColor(Color.WHITE);
        hintPaint.setStyle(Paint.Style.STROKE);
        hintPaint.setStrokeWidth(4f);
        hintPaint.setColor(0xFF1E6FD9);
    }

    public void drawHollowRect(RectF rect) {
        hollowRect = rect;
        invalidate();
    }

    public void drawHintRect(RectF rect) {
        hintRect = rect;
        invalidate();
    }

    /** 光照活体时改变底色 */
    public void updateBgColor(int argb) {
        layerPaint.setColor(argb);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path layer = new Path();
        layer.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (hollowRect != null) {
            Path hole = new Path();
            hole.addOval(hollowRect, Path.Direction.CW);
            layer.op(hole, Path.Op.DIFFERENCE);
        }
        canvas.drawPath(layer, layerPaint);
        if (hintRect != null) {
            canvas.drawOval(hintRect, hintPaint);
        }
    }
}
