/*
 * Records a spoken sample, checks its audio quality on the device and, if it passes, uploads it to
 * the account service to reserve the user's voiceprint. A single button toggles between start and
 * stop according to the recording flag. Stop reads the recorder's data, releases the recorder and
 * runs the quality check on the bytes after the WAV header. Only an OK result leads to the upload;
 * any other result shows a hint from fault and leaves the screen open for another try.
 */
package com.dradador.gzpolice.ui;

import android.util.Base64;
import android.widget.Button;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.base.BaseActivity;
import com.dradador.gzpolice.config.Constant;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.util.AccountCallback;
import com.dradador.gzpolice.util.ToastUtils;
import com.welbeno.recordsdk.VoiceRecorder;
import com.welbeno.recordsdk.utils.ReturnVoiceResult;
import com.welbeno.sq.SqResult;
import com.welbeno.sq.VADUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

import java.util.Arrays;


/** 声纹预留：录一段朗读，检测质量后提交到账户服务，成功后记下已预留。 */
public class VoicePrintActivity extends BaseActivity {

    /** WAV 头的长度（不带 FLLR 块） */
    private static final int WAV_HEADER = 44;
    private VoiceRecorder voiceRecorder;
    private Button btnRecord;
    /**
     * True between a successful startRecord and the next stop; it decides which action the button
     * runs.
     */
    private boolean recording;

    @Override
    protected int getLayout() {
        return R.layout.activity_voice_print;
    }

    @Override
    protected void initialize() {
        voiceRecorder = new VoiceRecorder(this, VoiceRecorder.AUDIOFORMAT_16K16BIT_MONO);
        btnRecord = findViewById(R.id.btn_record);
        btnRecord.setOnClickListener(v -> {
            if (recording) {
                stop();
            } else {
                start();
            }
        });
    }

    private void start() {
        // The recorder is initialised on every start because stop releases it; a failed init
        // leaves the flag false and the button text unchanged.
        if (!voiceRecorder.initRecord()) {
            ToastUtils.showToast(this, "无法录音，请检查麦克风权限");
            return;
        }
        voiceRecorder.startRecord();
        recording = true;
        btnRecord.setText("停止录音");
    }

    private void stop() {
        voiceRecorder.stopRecord();
        recording = false;
        btnRecord.setText("开始录音");
        // The data is read after stopping and before the recorder is released.
        ReturnVoiceResult result = voiceRecorder.getRecordData(null, 0);
        voiceRecorder.releaseRecord();
        byte[] wav = result.getVoiceData();
        // No data, or 44 bytes or fewer, means the clip holds no samples after the header, so it
        // counts as silence without calling the check.
        int quality = wav == null || wav.length <= WAV_HEADER ? SqResult.SPEECH_SILENCE
                : VADUtils.checkVoiceQuality(Arrays.copyOfRange(wav, WAV_HEADER, wav.length));
        if (quality != SqResult.OK) {
            ToastUtils.showToast(this, fault(quality));
            return;
        }
        startLoading("提交中", false);
        // The whole clip, header included, is sent as one Base64 string without line breaks;
        // AccountCallback closes the loading dialog on every outcome.
        OkHttpUtils.post()
                .url(Constant.BASE_URL + "voiceprint")
                .addParams("acountId", SharePrefManager.getAccountId())
                .addParams("voice", Base64.encodeToString(wav, Base64.NO_WRAP))
                .build()
                .execute(new AccountCallback(this, "声纹提交失败") {
                    @Override
                    protected void onAnswer(JSONObject answer) {
                        // The stored flag marks the voiceprint as reserved, and RESULT_OK lets the
                        // calling screen react.
                        SharePrefManager.setVoiceReserve(true);
                        ToastUtils.showToast(mContext, "声纹预留成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /** 质量不合格的原因 */
    private static String fault(int quality) {
        // Any quality code other than OK that is not listed here gets the general re-record
        // message.
        if (quality == SqResult.SPEECH_SILENCE) {
            return "未检测到语音，请重新录音";
        } else if (quality == SqResult.SPEECH_LOW) {
            return "声音太小，请靠近麦克风重新录音";
        } else if (quality == SqResult.SPEECH_LOUD) {
            return "声音太大，请离远一点重新录音";
        } else if (quality == SqResult.SPEECH_NOISE) {
            return "环境噪声太大，请到安静的地方重新录音";
        }
        return "录音质量不合格，请重新录音";
    }
}
