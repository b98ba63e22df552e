package d;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.WindowManager;

public class ScreenUtils {

    /** 当前窗口亮度（0~1）；窗口未设置时取系统亮度 */
    public static float getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness >= 0) {
            return brightness;
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
    }

    public static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** 相机画面的宽：沿屏幕上下方向（LiveDetectActivity 用它定上边距） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 相机画面的高：沿屏幕左右方向（LiveDetectActivity 用它定预览宽度并左右居中） */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
