/*
 * Paints the overlay drawn over a camera preview: a mask outside a framing rectangle that
 * CameraManager supplies on every draw, a frame border, a blinking horizontal laser line and dots
 * for candidate points. The mode field chooses between masking the whole rectangle and a band
 * inset by a quarter of its height at top and bottom. While no result bitmap is set, onDraw
 * reschedules itself every 100 ms for the frame area only. drawResultBitmap ends that loop and
 * drawViewfinder restarts it. Points added through addPossibleResultPoint are shown once large and
 * once faded, then dropped.
 */
package cn.org.lorlario.lorlario.zxing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.org.lorlario.lorlario.IDTools;

import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {

    /**
     * Drawing mode: ERWEIMA masks and borders the whole framing rect, while TIAOXINGMA uses a band
     * inset by a quarter of the rect height.
     */
    public enum SAOMIAO {
        ERWEIMA, TIAOXINGMA
    }

    private SAOMIAO mType = SAOMIAO.ERWEIMA;
    /**
     * Alpha steps the laser line cycles through, one per redraw; at 100 ms per frame the 8 steps
     * give an 800 ms fade in and out.
     */
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    private static final long ANIMATION_DELAY = 100L;
    private static final int OPAQUE = 0xFF;

    private final Paint paint;
    private int scannerAlpha;
    private final int maskColor;
    private final int resultColor;
    private final int frameColor;
    private final int resultPointColor;
    /**
     * Points collected since the last draw; onDraw swaps in a fresh set and moves this one into
     * lastPossibleResultPoints, so each point is drawn on two frames before it is dropped.
     */
    private Collection<ResultPoint> possibleResultPoints;
    /**
     * Points drawn on the previous frame, shown again small and at half alpha; null when the
     * previous frame had none.
     */
    private Collection<ResultPoint> lastPossibleResultPoints;

    /**
     * When non-null, replaces the live display: the mask uses resultColor, this bitmap is drawn at
     * the frame's top-left, and no further animation frame is scheduled.
     */
    private Bitmap resultBitmap;

    private final int laserColor;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint();
        Resources resources = getResources();

        // Each color's resource id is resolved at run time by IDTools.getIdByName from the type
        // "color" and a name.
        int color_viewfinder_mask = resources.getColor(IDTools.getIdByName(context, "color", "viewfinder_mask"));
        maskColor = color_viewfinder_mask;
        int color_result_view = resources.getColor(IDTools.getIdByName(context, "color", "result_view"));
        resultColor = color_result_view;
        int color_viewfinder_frame = resources.getColor(IDTools.getIdByName(context, "color", "viewfinder_frame"));
        frameColor = color_viewfinder_frame;
        int color_viewfinder_laser = resources.getColor(IDTools.getIdByName(context, "color", "viewfinder_laser"));
        laserColor= color_viewfinder_laser;
        int color_possible_result_points = resources.getColor(IDTools.getIdByName(context, "color", "possible_result_points"));
        resultPointColor = color_possible_result_points;
        scannerAlpha = 0;
        possibleResultPoints = new HashSet<>(5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get().getFramingRect();
        // With no framing rect yet, nothing is drawn and no redraw is scheduled, so the overlay
        // stays blank until something else invalidates the view.
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Inset used outside ERWEIMA mode: for a frame from top 100 to bottom 500, far is 100, so
        // the open band runs from y 200 to 400.
        int far = (frame.bottom - frame.top) / 4;
        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        if (mType == SAOMIAO.ERWEIMA) {
            // Four rects cover the areas above, left of, right of and below the frame; the +1 on
            // right and bottom leaves the frame's last column and row unmasked, treating those
            // edges as inclusive.
            canvas.drawRect(0, 0, width, frame.top, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
            canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
            canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        } else {
            // Same four rects around the inset band: with top 100, bottom 500 and far 100, the
            // mask ends at 200 above and restarts at 401 below.
            canvas.drawRect(0, 0, width, frame.top + far, paint);
            canvas.drawRect(0, frame.top + far, frame.left, frame.bottom - far + 1, paint);
            canvas.drawRect(frame.right + 1, frame.top + far, width, frame.bottom - far + 1, paint);
            canvas.drawRect(0, frame.bottom - far + 1, width, height, paint);
        }

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE);
            // The bitmap is drawn unscaled, so its own size decides how much of the frame it
            // covers.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {

            if (mType == SAOMIAO.ERWEIMA) {
                // 绘制扫描框边框
                paint.setColor(frameColor);
                // Border is four 2-pixel strips along the top, left, right and bottom edges of the
                // frame.
                canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
                canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
                canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
                canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);
            } else {
                // 绘制扫描框边框
                paint.setColor(frameColor);
                // Same 2-pixel border, drawn around the band inset by far at top and bottom.
                canvas.drawRect(frame.left, frame.top + far, frame.right + 1, frame.top + far + 2, paint);
                canvas.drawRect(frame.left, frame.top + far + 2, frame.left + 2, frame.bottom - far - 1, paint);
                canvas.drawRect(frame.right - 1, frame.top + far, frame.right + 1, frame.bottom - far - 1, paint);
                canvas.drawRect(frame.left, frame.bottom - far - 1, frame.right + 1, frame.bottom - far + 1, paint);
            }
            // 绘制激光扫描线
            paint.setColor(laserColor);
            paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
            // Advance and wrap the alpha index: after index 7 it returns to 0.
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
            // The laser sits at the vertical center of the full frame in both modes: top 100 and
            // height 400 give middle 300, so the line spans 299 to 302.
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

            // Snapshot both sets before swapping, so the loops below iterate collections that
            // addPossibleResultPoint no longer adds to.
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            if (!currentPossible.isEmpty()) {
                // Fresh set for points arriving after this draw; the set drawn now becomes the
                // previous set for the next frame.
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(OPAQUE);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            } else {
                // No new points this frame, so the previous ones are drawn one last time below and
                // then forgotten.
                lastPossibleResultPoints = null;
            }
            // Previous frame's points are drawn smaller and at half alpha (127) as a fading trail.
            if (currentLast != null) {
                paint.setAlpha(OPAQUE / 2);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }
            // Request another update at the animation interval, but only repaint the framing rect,
            // not the entire viewfinder mask.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * Switching mode repaints at once with the new mask and border layout.
     */
    public void setSaoMiaoType(SAOMIAO type) {
        mType = type;
        invalidate();
    }

    /**
     * Clearing the result bitmap sends onDraw back to the live branch, which restarts the 100 ms
     * redraw loop.
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * Draw a bitmap with the result points highlighted instead of the live scanning display.
     *
     * @param barcode An image of the decoded barcode.
     */
    public void drawResultBitmap(Bitmap barcode) {
        // From the next draw this bitmap replaces the border, laser and points, and the delayed
        // redraw is no longer posted.
        resultBitmap = barcode;
        invalidate();
    }

    /**
     * Points accumulate until the next onDraw takes them; their coordinates are used as offsets
     * from the frame's left and top.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }
}
