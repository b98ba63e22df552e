/*
 * Transparent screen with no visible status bar that installs a downloaded update when one is
 * found and closes itself on whatever result comes back.
 */
package com.dradador.gzpolice.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.util.StatusBarUtil;
import com.dradador.gzpolice.util.UpdateUtil;

public class TranslucentActivity extends BaseActivity {

    /**
     * Request codes for the install flow; every result, whichever code, ends in finish().
     */
    public static final int ANDROID_INSTALL = 10085;
    public static final int ANDROID_O_INSTALL_REQUEST = 10086;

    @Override
    protected void initialize() {
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        // A non-null result from the download check means an update package is ready to install.
        boolean hasNewVersion = UpdateUtil.getAndCheckDownloadApk(TranslucentActivity.this) != null;
        if (hasNewVersion) {
            UpdateUtil.installAPK(this, UpdateUtil.apk);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ANDROID_INSTALL:
                finish();
                break;
            case ANDROID_O_INSTALL_REQUEST:
                // Only an OK result for this request retries the install before the screen closes.
                if (resultCode == Activity.RESULT_OK) {
                    UpdateUtil.installAPK(mContext, UpdateUtil.apk);
                }
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_translucent;
    }
}
