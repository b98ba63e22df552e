package cn.org.lorlario.lorlario;

import android.os.Handler;
import android.os.Looper;

/** 服务器错误的通知：由当前界面（JARUseUI）接收并显示 */
public class ServerErrorLis {

    public interface OnServerErrorListener {
        void onServerError(String msg, int code);
    }

    private static OnServerErrorListener listener;

    public static void setListener(OnServerErrorListener onServerErrorListener) {
        listener = onServerErrorListener;
    }

    public static void notifyServerError(final String msg, final int code) {
        final OnServerErrorListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onServerError(msg, code));
        }
    }
}
