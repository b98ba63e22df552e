/*
 * Draws a green outline around one detected face on top of a camera preview. showFace maps the
 * face from preview pixels to view pixels with the factor last given to setScale, mirrors it
 * horizontally on request, and asks for a redraw through postInvalidate, which may be called off
 * the UI thread. onDraw strokes the stored rectangle only while a face is present.
 */
package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.dravelin.ivs.alg.FaceQuality;

/** 在预览上框出检测到的人脸 */
public class FaceOverlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF face = new RectF();
    private float scale = 1f;
    private boolean hasFace;

    public FaceOverlayView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.GREEN);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** 人脸位置以预览像素计；mirror 时水平翻转 */
    public void showFace(FaceQuality quality, boolean mirror) {
        // A null quality, or a width of zero or less, clears the face, so the next draw shows
        // nothing.
        hasFace = quality != null && quality.width > 0;
        if (hasFace) {
            float left = quality.x * scale;
            float width = quality.width * scale;
            if (mirror) {
                // Mirroring reflects the box about the view's width. With a view 1000 wide, a
                // scaled left of 100 and a scaled width of 200, left becomes 700 and the box spans
                // 700 to 900.
                left = getWidth() - left - width;
            }
            face.set(left, quality.y * scale, left + width, (quality.y + quality.height) * scale);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasFace) {
            canvas.drawRect(face, paint);
        }
    }
}
