/*
 * Keeps a path string and a bitmap in static fields shared by the whole process; the path starts
 * as an empty string, the bitmap as null, and only code in this package can set the bitmap.
 */
package cn.com.dradador.srrz.android;

import android.graphics.Bitmap;

/** 存取最佳截屏图片和高清大图片的容器类 */
public final class SilentLivenessImageHolder {
    /** 最佳截屏图片 */
    private static String imgPath="";
    private static Bitmap mImageData;


    /** 获取最佳截屏图片id */
    public static String getImage() {
        return imgPath;
    }

    /** 设置最佳截屏图片id */
    public static void setImgPath(String Path) {
        imgPath = Path;
    }


    /** 获取第一张图片 */
    public static Bitmap getImageData() {
        return mImageData;
    }

    /** 设置第一张图片 */
    static void setImageData(Bitmap imgData) {
        mImageData = imgData;
    }

    private SilentLivenessImageHolder() {
    }

}
