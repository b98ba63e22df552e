package cn.org.lorlario.lorlario;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /** 读取 JPG 图片，文件不存在或无法解码时返回 null */
    public static Bitmap getJPG(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
