package cn.org.lorlario.lorlario.zxing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.org.lorlario.lorlario.CaptureActivity;
import cn.org.lorlario.lorlario.IDTools;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/** 扫一扫的消息处理：在解码线程上用 zxing 解析预览帧，结果交回 CaptureActivity。 */
public final class CaptureActivityHandler extends Handler {

    private enum State {PREVIEW, SUCCESS, DONE}

    private final CaptureActivity activity;
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private final int decode, decodeSucceeded, decodeFailed, restartPreview;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        decode = IDTools.getIdByName(activity, "id", "decode");
        decodeSucceeded = IDTools.getIdByName(activity, "id", "decode_succeeded");
        decodeFailed = IDTools.getIdByName(activity, "id", "decode_failed");
        restartPreview = IDTools.getIdByName(activity, "id", "restart_preview");

        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == decode) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // 这一帧没有可识别的码
        } finally {
            reader.reset();
        }
        if (result != null) {
            obtainMessage(decodeSucceeded, result).sendToTarget();
        } else {
            obtainMessage(decodeFailed).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == decodeSucceeded) {
            state = State.SUCCESS;
            activity.handleDecode((Result) message.obj, null);
        } else if (message.what == decodeFailed) {
            // 继续取下一帧
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, decode);
        } else if (message.what == restartPreview) {
            restartPreviewAndDecode();
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(decodeSucceeded);
        removeMessages(decodeFailed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, decode);
            activity.drawViewfinder();
        }
    }
}
