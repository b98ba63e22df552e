/*
 * Runs a camera screen that decodes a barcode or QR code and returns the decoded text to the
 * activity that started it. The camera opens only once a preview surface exists. onResume opens it
 * at once if the surface survived, and otherwise registers for surface callbacks so that
 * surfaceCreated opens it. initCamera builds the decode handler after the driver opens, and
 * onPause stops it and closes the camera. handleDecode receives each decode. It either sends a
 * restart-preview message to keep scanning or beeps, vibrates and finishes with the text in the
 * result extras.
 */
package cn.org.lorlario.lorlario;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.lorlario.lorlario.zxing.CameraManager;
import cn.org.lorlario.lorlario.zxing.CaptureActivityHandler;
import cn.org.lorlario.lorlario.zxing.InactivityTimer;
import cn.org.lorlario.lorlario.zxing.ViewfinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * 扫一扫
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Decode loop handler. It is null whenever the camera is closed: initCamera creates it and
     * onPause clears it.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether to open
     * the camera now or wait for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Passed unchanged to CaptureActivityHandler together with characterSet. This class only ever
     * assigns null to either field.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every onResume. It is true only when the ringer mode is normal.
     */
    private boolean playBeep;
    /**
     * Applied to both channels through MediaPlayer.setVolume, on its 0.0 to 1.0 scale.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;
    private RadioGroup zhengjianleixing;
    /**
     * Read from the "is_limit" extra. It shows the document-type chooser and enables the selection
     * and "52" prefix checks in handleDecode.
     */
    private boolean mIsLimit;
    /**
     * Used as the result code in setResult, in place of RESULT_OK.
     */
    private int mRequestCode;
    private ProgressDialog pd;
    private Button erweima, tiaoxingma;//二维码和条形码扫描按钮
    /**
     * Also sent back unchanged in the "title" result extra.
     */
    private String title;//扫一扫传递过来的标题
    protected RelativeLayout titla_layout;
    protected TextView btn_leftTop, btn_rightTop, tv_head, promptText;

    /**
     * 启动扫一扫<br>
     * 活动界面
     *
     * @param activity    上下文
     * @param isLimit     为true的时候判断52开头和证件类型，反之不判断52和证件类型
     * @param requestCode 请求码，同时作为返回的结果码
     * @param title       显示的提示文字，传空字符串或者null时不修改
     */
    public static void startSaoYiSaoUI(Activity activity, boolean isLimit, int requestCode, String title) {
        // The extra keys must match those read in onCreate. requestCode is used both as the
        // request code and as an extra, so the caller's onActivityResult sees the same number as
        // requestCode and resultCode.
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("is_limit", isLimit);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("show_title", title);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Resolves view ids by name at runtime through IDTools. It must run after setContentView, or
     * the lookups find no views.
     */
    protected void initHead() {
        titla_layout = findViewById(IDTools.getIdByName(this, "id", "head_view_layout"));
        btn_leftTop = findViewById(IDTools.getIdByName(this, "id", "btn_leftTop"));
        btn_rightTop = findViewById(IDTools.getIdByName(this, "id", "btn_rightTop"));
        tv_head = findViewById(IDTools.getIdByName(this, "id", "tv_head"));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is looked up by name. It must be set before initHead and every
        // findViewById below.
        setContentView(IDTools.getIdByName(this, "layout", "capture"));
        initHead();
        tv_head.setVisibility(View.VISIBLE);
        tv_head.setText("扫一扫");
        btn_leftTop.setVisibility(View.VISIBLE);
        btn_leftTop.setBackground(getDrawable(cn.org.lorlario.lorlario.IDTools.getIdByName(this, "drawable", "bg_btn_back")));
        btn_leftTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Defaults apply when an extra is absent: no limit, request code 0 and a null title.
        mIsLimit = getIntent().getBooleanExtra("is_limit", false);
        mRequestCode = getIntent().getIntExtra("request_code", 0);
        title = getIntent().getStringExtra("show_title");

        // Must run before CameraManager.get() is used in initCamera and onPause.
        CameraManager.init(getApplication());
        viewfinderView = findViewById(IDTools.getIdByName(this, "id", "viewfinder_view"));
        erweima = findViewById(IDTools.getIdByName(this, "id", "btn_erweima_scan"));
        tiaoxingma = findViewById(IDTools.getIdByName(this, "id", "btn_tiaoxingma_scan"));
        zhengjianleixing = findViewById(IDTools.getIdByName(this, "id", "zhengjianleixing"));
        promptText = findViewById(IDTools.getIdByName(this, "id", "tishiwenzi"));

        // No surface yet, so the first onResume registers the surface callbacks instead of opening
        // the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        // The prompt keeps its layout text when the title is null or empty.
        if (!TextUtils.isEmpty(title)) {
            promptText.setText(title);
        }
        // In unlimited mode the chooser is hidden and stays unchecked, so the result's "type"
        // extra is 1.
        zhengjianleixing.setVisibility(mIsLimit ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = findViewById(IDTools.getIdByName(this, "id", "preview_view"));
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface was not destroyed during the pause, the camera can reopen at once.
        // Otherwise surfaceCreated opens it later.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Needed for camera preview on old Android versions; later versions ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent or vibrate mode turns the beep off, so initBeepSound creates no player.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

        erweima.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only tells the viewfinder which scan mode to draw. The decode handler's formats
                // are not changed here.
                viewfinderView.setSaoMiaoType(ViewfinderView.SAOMIAO.ERWEIMA);

            }
        });

        tiaoxingma.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                viewfinderView.setSaoMiaoType(ViewfinderView.SAOMIAO.TIAOXINGMA);

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the decode loop before the driver is closed. Nulling the handler lets the next
        // initCamera build a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // The camera is closed on every pause and reopened by onResume or surfaceCreated.
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The player is released only here because initBeepSound reuses it across resumes while it
        // is non-null.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private String saomiaoResult;

    /**
     * Called with each decoded result. In limited mode, decoding restarts if no document type is
     * checked, if the text is shorter than two characters, or if it does not start with "52". For
     * example, "52010119900101" is accepted and "110101" is rejected. An accepted text finishes
     * the activity with the extras "tiaoxingma", "type" and "title".
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        if (mIsLimit) {
            // getCheckedRadioButtonId returns -1 when nothing is checked, so "<= 0" catches an
            // empty selection.
            if (zhengjianleixing.getCheckedRadioButtonId() <= 0) {
                Toast.makeText(this, "请选择证件类型", Toast.LENGTH_SHORT).show();
                // Sends the id named "restart_preview" as the message so that scanning resumes
                // instead of the screen closing.
                handler.sendEmptyMessage(IDTools.getIdByName(this, "id", "restart_preview"));
                return;
            }
        }

        // The beep and vibration happen for every decode that passes the type check, including
        // ones later rejected for empty text or a wrong prefix.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        saomiaoResult = obj.getText();
        if (TextUtils.isEmpty(saomiaoResult)) {
            Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(IDTools.getIdByName(this, "id", "restart_preview"));
        } else {
            if (mIsLimit) {
                // Guards substring(0, 2), which would throw for a one-character text.
                if (saomiaoResult.length() < 2) {
                    Toast.makeText(this, "不是合法的证件", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(IDTools.getIdByName(this, "id", "restart_preview"));
                    return;
                }
                if (!saomiaoResult.substring(0, 2).equals("52")) {
                    Toast.makeText(this, "不是贵州的不能处理", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(IDTools.getIdByName(this, "id", "restart_preview"));
                    return;
                }
            }

            Intent data = new Intent();
            data.putExtra("tiaoxingma", saomiaoResult);
            // The type is 0 only when the checked button is "xingzhizheng". Any other choice, or
            // no choice, gives 1.
            data.putExtra("type", zhengjianleixing.getCheckedRadioButtonId() == IDTools.getIdByName(this, "id", "xingzhizheng") ? 0 : 1);
            data.putExtra("title", title);
            // The result code is the request code: a request of 100 comes back with resultCode
            // 100.
            setResult(mRequestCode, data);
            finish();
        }
    }

    /**
     * If openDriver throws an IOException or a RuntimeException, this returns without a handler,
     * so the preview gets no decode loop until the next successful open.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Keeps an existing decode loop; only after onPause clears the handler is a new one made.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first surfaceCreated after a destroy opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not closed here; onPause closes it.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while the camera is closed.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Creates and prepares the beep player once. If loading the raw "beep" resource throws an
     * IOException, the player is released and nulled, so playBeepSoundAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    IDTools.getIdByName(this, "raw", "beep"));
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // A synchronous prepare, so that start() can play immediately when a decode
                // arrives.
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Sound plays only if the player was prepared. Vibration always happens because vibrate is set
     * to true in onResume.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

}
