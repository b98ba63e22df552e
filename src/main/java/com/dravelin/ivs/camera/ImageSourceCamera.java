/*
 * Turns an ImageSource into the camera contract. start starts the source and a worker thread. The
 * thread polls frames, gives each one to the preview callback and, if createView has run, draws it
 * stretched into the TextureView. Frames are passed unrotated and unmirrored. stop stops the
 * source, then waits for the thread to finish.
 */
package com.dravelin.ivs.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.TextureView;
import android.view.View;

import com.dravelin.ivs.alg.ImageTranslator;

public class ImageSourceCamera extends AbstractCamera {

    private ImageSource source;

    private TextureView view;

    private PreviewCallback previewCallback;

    private PreviewThread previewThread;


    protected ImageSourceCamera() {

    }

    @Override
    public View createView(Context context) {
        view = new TextureView(context);
        // Right and bottom are set to the source size, so MLiveView reads that size as the preview
        // dimensions.
        view.setRight(source.width);
        view.setBottom(source.height);

        return view;
    }

    @Override
    public void setPreviewCallback(PreviewCallback callback) {
        this.previewCallback = callback;
    }

    @Override
    public void handleZoomFactor(float factor) {
        // nothing to do
    }

    @Override
    public void start() {
        source.start();

        previewThread = new PreviewThread();
        previewThread.setStop(false);
        previewThread.start();
    }

    @Override
    public void stop() {
        source.stop();

        if (previewThread != null) {
            previewThread.setStop(true);
            try {
                // The loop checks the stop flag only between iterations, so join returns after the
                // current poll and draw finish.
                previewThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            previewThread = null;
        }
    }

    public ImageSourceCamera(ImageSource source) {
        this.source = source;

        // Supplies an empty config with zero rotation and no mirroring, since source frames are
        // used as they arrive.
        this.config = new CameraConfig();
        this.videoRotation = 0;
        this.videoMirrored = false;
    }

    private class PreviewThread extends Thread {

        /**
         * volatile so a stop set from the caller's thread is seen by the loop.
         */
        private volatile boolean stop = false;

        @Override
        public void run() {
            super.run();
            // Buffers for a YUV 4:2:0 frame (width*height*3/2 bytes; 640x480 gives 460800) and for
            // one ARGB int per pixel. Both are allocated once and reused for every frame.
            byte[] data = new byte[source.width * source.height * 3 / 2];
            int[] bmpData = new int[source.width * source.height];
            while (!stop) {
                // A false return means no frame was filled, so the loop rechecks the stop flag and
                // polls again.
                if (!source.pollData(data, 40)) {
                    continue;
                }
                // Read once: stopLive may clear the field from another thread meanwhile.
                PreviewCallback callback = previewCallback;
                if (callback != null) {
                    callback.onPreviewFrame(data, 0, source.width, source.height);
                }
                if (view != null) {
                    ImageTranslator.yuv2argb(data, source.width, source.height, bmpData);
                    // lockCanvas returns null while the texture is not available, and the frame is
                    // then skipped on screen.
                    Canvas canvas = view.lockCanvas();
                    if (canvas != null) {
                        Bitmap bmp = Bitmap.createBitmap(bmpData, source.width, source.height, Bitmap.Config.ARGB_8888);
                        // The bitmap is stretched over the whole canvas and recycled right after
                        // drawing.
                        canvas.drawBitmap(bmp, null,
                                new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                        bmp.recycle();
                        view.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }

        public void setStop(boolean stop) {
            this.stop = stop;
        }
    }

}
