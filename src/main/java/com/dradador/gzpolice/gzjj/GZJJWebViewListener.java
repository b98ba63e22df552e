/*
 * Holds the JavaScript bridge methods that the portal page calls on its hosting JARUseUI. camera
 * stores the requested path, file name, callback name and extra parameter on the host, then starts
 * an image capture that writes to filePath + fileName under request code 998. GZJJWebActivity
 * reports the result of that capture back to the page. The toolbar methods show or hide
 * GZJJWebActivity's bottom toolbar and do nothing for any other host.
 */
package com.dradador.gzpolice.gzjj;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;

import cn.org.lorlario.lorlario.JARUseUI;
import cn.org.lorlario.lorlario.YunShangGuiZhouListener;

import com.dradador.gzpolice.util.LogUtil;

import java.io.File;

public class GZJJWebViewListener extends YunShangGuiZhouListener {

    private JARUseUI mContext;

    public GZJJWebViewListener(JARUseUI context) {
        super(context);
        mContext = context;
    }

    @Override
    @JavascriptInterface
    public void camera(final String filePath, final String fileName, final String listenerBackName,
                       final String selfParam) {

        // setFilePathAndName runs before startActivityForResult, so the stored values are in place
        // when the result arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                mContext.setFilePathAndName(filePath, fileName, listenerBackName, selfParam);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // fileName is appended directly, so filePath needs a trailing separator: "/a/b" +
                // "c.jpg" gives "/a/bc.jpg", outside the folder created above.
                File file1 = new File(filePath + fileName);
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(mContext, "com.dradador.gzpolice.util.MyProcider", file1);
                } else {
                    imageUri = Uri.fromFile(file1);
                }
                // Lets the receiving camera app open the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                mContext.startActivityForResult(intent, 998);
            }
        }).start();
    }

    @JavascriptInterface
    public void showClientWebToolBar() {
        LogUtil.d("showClientWebToolBar");
        // Only GZJJWebActivity has a bottom toolbar, so other hosts ignore this call.
        if (mContext instanceof GZJJWebActivity) {
            ((GZJJWebActivity) mContext).showBottomToolbar(true);
        }
    }

    @JavascriptInterface
    public void hiddenClientWebToolBar() {
        LogUtil.d("hiddenClientWebToolBar");
        if (mContext instanceof GZJJWebActivity) {
            ((GZJJWebActivity) mContext).showBottomToolbar(false);
        }
    }
}
