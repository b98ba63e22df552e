package d;

import android.content.Context;

import java.io.File;

public class AppUtils {

    /** 按名称取资源 id，找不到为 0 */
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** 清空目录；deleteSelf 时连目录本身删除 */
    public static void clearDir(String path, boolean deleteSelf) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    clearDir(file.getPath(), true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    public static boolean makeDir(String path) {
        return new File(path).mkdirs();
    }
}
