/* Stand-in for the identity sign-in SDK (see CB): its sign-in screen, here a sign-in from the default face image. */
package com.lorlario.kys.client;

import android.app.Activity;

public class SLUI {

    public static void startSLUI(Activity activity, CSBL callback, boolean showResult) {
        AuthInfo authInfo = new AuthInfo();
        authInfo.setImagePath(CB.DEFAULT_IMAGE);
        CB.getInstance().authService(authInfo, callback);
    }
}
