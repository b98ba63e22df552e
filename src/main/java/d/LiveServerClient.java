package d;

import com.dravelin.ivs.easy.app.ServerLiveConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 活体云服务：把加密后的人脸图片提交到 liveUrl，回调服务端的结论
 * （0 通过、1 非活体；请求失败为 10）。
 */
public class LiveServerClient {

    public interface VerifyCallback {
        void onResult(int errorCode, String errorMessage);
    }

    /** https: liveUrl 是否为 https（连接按地址本身的协议建立） */
    public LiveServerClient(boolean https) {
    }

    public void verify(final String image, final String key, final ServerLiveConfig config, final VerifyCallback callback) {
        new Thread(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("appId", config.appId);
                body.put("appKey", config.appKey);
                body.put("key", key);
                body.put("image", image);
                HttpURLConnection connection = (HttpURLConnection) new URL(config.liveUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        answer.write(buffer, 0, read);
                    }
                }
                JSONObject json = new JSONObject(answer.toString("UTF-8"));
                callback.onResult(json.getInt("code"), json.optString("msg"));
            } catch (Exception e) {
                callback.onResult(10, e.getMessage());
            }
        }).start();
    }
}
