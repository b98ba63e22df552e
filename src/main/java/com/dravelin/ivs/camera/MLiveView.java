/*
 * Shows a camera preview view with a face overlay on top. Both are centered and scaled to fit the
 * container while keeping the preview's aspect ratio. The preview size is read from the view's
 * width and height at construction. Each measure pass resizes both children's layout params before
 * the normal measure runs. faceFound forwards results to the overlay only while showFaceLocation
 * is set.
 */
package com.dravelin.ivs.camera;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravelin.ivs.alg.FaceQuality;

import overlay.FaceOverlayView;

public class MLiveView extends RelativeLayout {

    /**
     * False by default, so face results are dropped until a caller enables it.
     */
    public boolean showFaceLocation;

    private int previewWidth;

    private int previewHeight;

    private FaceOverlayView faceView;

    private LayoutParams faceLayout;

    private LayoutParams previewLayout;

    private boolean mirrorView;

    /**
     * Adds no children; only the three-argument constructor sets up the preview, the overlay and
     * their params.
     */
    public MLiveView(Context context) {
        super(context);
    }

    private void layoutFaceView(int containerWidth, int containerHeight) {
        // The fit scale is the smaller of the two ratios. Example: a 1080x1920 container with a
        // 480x640 preview gives min(2.25, 3.0) = 2.25, which sizes the overlay at 1080x1440.
        float scale = Math.min(containerWidth * 1.f / previewWidth, containerHeight * 1.f / previewHeight);

        faceLayout.width = (int) (previewWidth * scale);
        faceLayout.height = (int) (previewHeight * scale);

        faceView.setScale(scale);
    }

    private void layoutRgbView(int containerWidth, int containerHeight) {
        float scale = Math.min(containerWidth * 1.f / previewWidth, containerHeight * 1.f / previewHeight);

        previewLayout.width = (int) (previewWidth * scale);
        previewLayout.height = (int) (previewHeight * scale);
    }

    private void updateView(int containerWidth, int containerHeight) {
        // Skips resizing when either side is 0, which an UNSPECIFIED measure spec can report;
        // otherwise the scale would be 0 and both children would collapse.
        if (containerWidth * containerHeight == 0) {
            return;
        }
        layoutRgbView(containerWidth, containerHeight);
        layoutFaceView(containerWidth, containerHeight);
    }

    public void faceFound(FaceQuality face) {
        if (showFaceLocation) {
            faceView.showFace(face, mirrorView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children's params are sized first, so this measure already uses them.
        updateView(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public MLiveView(Context context, View preview, boolean mirror) {
        super(context);
        // Reads the size that the camera's createView set through setRight and setBottom, before
        // any layout has happened.
        previewWidth = preview.getWidth();
        previewHeight = preview.getHeight();

        // Children start at 0x0 and get their real size in onMeasure. The overlay is added after
        // the preview, so it draws on top.
        previewLayout = new LayoutParams(0, 0);
        previewLayout.addRule(CENTER_IN_PARENT);
        this.addView(preview, previewLayout);

        faceView = new FaceOverlayView(context);
        faceLayout = new LayoutParams(0, 0);
        faceLayout.addRule(CENTER_IN_PARENT);
        this.addView(faceView, faceLayout);

        mirrorView = mirror;
    }
}
