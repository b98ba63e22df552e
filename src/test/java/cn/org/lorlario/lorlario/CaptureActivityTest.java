/*
 * Robolectric tests of the scanner screen CaptureActivity. start launches it through
 * startSaoYiSaoUI from a plain caller activity and fires the preview surface callbacks. scan
 * builds an NV21 frame holding a QR code of the given text, passes it to the camera's preview
 * callback, and runs the main looper until the activity finishes or shows a toast. The tests check
 * the result code and extras, the toasts of limited mode for each chosen document type, the back
 * button, and which viewfinder frame each code button draws.
 */
package cn.org.lorlario.lorlario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.org.lorlario.lorlario.zxing.CameraManager;
import cn.org.lorlario.lorlario.zxing.ViewfinderView;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.TestUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    /**
     * The scanner is expected to finish with this value as its result code, not RESULT_OK.
     */
    private static final int REQUEST_CODE = 7;
    private CaptureActivity activity;

    @Before
    public void setUp() {
        // The host decodes the beep as any media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    /** Starts the scanner as the app does, and lets its preview surface appear. */
    private void start(boolean limit) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureActivity.startSaoYiSaoUI(caller, limit, REQUEST_CODE, "请扫描行驶证");
        // Robolectric records the caller's start-for-result instead of launching it, so the intent
        // the app built is taken from that record.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        // Nothing creates a real surface under Robolectric, so each callback registered on the
        // fake holder is told its surface exists, as happens when the preview appears on a device.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    /** Feeds the camera one NV21 preview frame showing a QR code of the text, then waits for the scanner. */
    private void scan(String text) throws Exception {
        ShadowToast.reset();
        // The camera is read from the CameraManager singleton by reflection so the test uses the
        // same preview size and callback the scanner set up.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is width × height luma bytes followed by half as many interleaved chroma
        // bytes. For 640 × 480 that is 307,200 + 153,600 = 460,800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // Chroma 128 is neutral, and luma 255 makes the whole picture white before the code is
        // drawn.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        // The code is the shorter side less 40, drawn with a 20-pixel offset, so it keeps a
        // 20-pixel margin on the shorter sides. For 640 × 480 the code is 440 square and covers x
        // and y from 20 to 459.
        int side = Math.min(size.width, size.height) - 40;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Each dark module sets the luma of its pixel to black. Chroma is left untouched.
                if (code.get(x, y)) frame[(y + 20) * size.width + x + 20] = 0;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Finishing means the code was accepted, and a toast means it was refused. The toast is
        // reset first so an earlier refusal does not end the wait.
        TestUtil.waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void scansACodeAndReturnsItUnderTheRequestCode() throws Exception {
        start(false);
        assertEquals("请扫描行驶证", ((TextView) activity.findViewById(R.id.tishiwenzi)).getText().toString());
        // Without the limit, the document-type chooser zhengjianleixing is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.zhengjianleixing).getVisibility());

        scan("https://example.org/ticket/1");

        assertTrue(activity.isFinishing());
        assertEquals(REQUEST_CODE, shadowOf(activity).getResultCode());
        // The scanned text comes back unchanged in the extra "tiaoxingma".
        assertEquals("https://example.org/ticket/1", shadowOf(activity).getResultIntent().getStringExtra("tiaoxingma"));
    }

    @Test
    public void backButtonCloses() {
        start(false);
        activity.findViewById(R.id.btn_leftTop).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void limitedModeRefusesWhatItCannotHandleAndKeepsScanning() throws Exception {
        // In limited mode a refused scan shows its toast and leaves the scanner open. The first
        // scan fails because no document type is chosen yet, and the next two are refused with
        // their own messages.
        start(true);
        scan("520102000001");
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((RadioButton) activity.findViewById(R.id.xingzhizheng)).setChecked(true);
        scan("330102000001");
        assertEquals("不是贵州的不能处理", ShadowToast.getTextOfLatestToast());
        scan("5");
        assertEquals("不是合法的证件", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        scan("520102000001");
        assertTrue(activity.isFinishing());
        // With xingzhizheng chosen, the accepted result carries type 0. The next test shows
        // jiashizheng gives type 1.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("type", -1));
    }

    @Test
    public void limitedModeGivesType1ForOtherDocuments() throws Exception {
        start(true);
        ((RadioButton) activity.findViewById(R.id.jiashizheng)).setChecked(true);
        scan("520102000001");
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("type", -1));
    }

    @Test
    public void codeButtonsSwitchTheViewfinderFrame() {
        start(false);
        ViewfinderView viewfinder = activity.findViewById(R.id.viewfinder_view);
        Rect frame = CameraManager.get().getFramingRect();
        // The sample point is on the frame's vertical centre line, one eighth of its height below
        // the top. For a frame with top 100 and height 400 it is at y = 150. The mask covers this
        // point in barcode mode but leaves it transparent (0) in QR mode.
        int x = frame.centerX(), y = frame.top + frame.height() / 8;

        activity.findViewById(R.id.btn_tiaoxingma_scan).performClick();
        assertEquals(activity.getColor(R.color.viewfinder_mask), pixel(viewfinder, x, y));
        activity.findViewById(R.id.btn_erweima_scan).performClick();
        assertEquals(0, pixel(viewfinder, x, y));
    }

    /**
     * Renders the view into an ARGB bitmap. The class's native graphics mode makes the drawing
     * produce real pixels.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
