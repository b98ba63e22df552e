package cn.com.dradador.srrz.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.dravelin.ivs.easy.app.LiveDetectActivity;

/**
 * 静默活体：以“保持不动”一个动作运行 LiveDetectActivity，人脸图片存入 SilentLivenessImageHolder，
 * 检测结果原样返回给调用方。
 */
public class SilentLivenessActivity extends Activity {

    private static final int REQUEST_LIVE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, LiveDetectActivity.class);
            intent.putExtra("actionList", "0");
            startActivityForResult(intent, REQUEST_LIVE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_LIVE) {
            return;
        }
        Bundle result = data == null ? null : data.getBundleExtra("result");
        byte[] image = result == null ? null : result.getByteArray("liveImage");
        if (image != null) {
            SilentLivenessImageHolder.setImageData(BitmapFactory.decodeByteArray(image, 0, image.length));
        }
        setResult(resultCode, data);
        finish();
    }
}
