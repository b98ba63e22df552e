package cn.org.lorlario.lorlario;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;

import java.io.File;

/**
 * 页面调用的 JS 方法：拍照（998）、相册选图（999）、扫一扫（mRequestCode）、取位置。
 * 结果由 JARUseUI 的 onActivityResult / jsCallBackParam 回调页面的 listenerBackName 函数。
 */
public class YunShangGuiZhouListener {

    private final JARUseUI activity;

    public YunShangGuiZhouListener(JARUseUI activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void camera(String filePath, String fileName, String listenerBackName, String selfParam) {
        activity.setFilePathAndName(filePath, fileName, listenerBackName, selfParam);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath + fileName)));
        activity.startActivityForResult(intent, 998);
    }

    @JavascriptInterface
    public void album(String filePath, String fileName, String listenerBackName, String selfParam) {
        activity.setFilePathAndName(filePath, fileName, listenerBackName, selfParam);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 999);
    }

    @JavascriptInterface
    public void scan(String title, String listenerBackName, String selfParam) {
        activity.setFilePathAndName(null, null, listenerBackName, selfParam);
        CaptureActivity.startSaoYiSaoUI(activity, false, Integer.parseInt(activity.mRequestCode), title);
    }

    @JavascriptInterface
    public void position(String listenerBackName) {
        activity.jsCallBackParam(listenerBackName, activity.backPosition());
    }
}
