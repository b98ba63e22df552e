/*
 * Stand-in for the identity sign-in SDK's client (a sign-in service that can't be had here). It
 * signs in from the AuthInfo's face image: when the image file can be read, the user is the one
 * whose auth code is derived from the image's bytes (UMGR holds it); otherwise nothing is signed in
 * and no callback comes. Paths beginning "sdcard/" are read from the external storage directory.
 * Callbacks come on a worker thread, as from the SDK's network calls.
 */
package com.lorlario.kys.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

public class CB {

    static final String DEFAULT_IMAGE = "sdcard/temp/zp_0.jpg";
    private static final CB instance = new CB();
    private Activity activity;

    public static CB getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void uninit() {
        activity = null;
    }

    public void authService(final AuthInfo authInfo, final CSBL callback) {
        new Thread(() -> {
            UserModel user = signIn(authInfo);
            if (user != null) {
                callback.BC(user);
            }
        }).start();
    }

    /** Opens the SDK's sign-in screen (AuthActivity) for the activity given to init, under actResultCode. */
    public void authAct(AuthInfo authInfo) {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, AuthActivity.class).putExtra("auth_info", authInfo),
                    authInfo.getActResultCode());
        }
    }

    static UserModel signIn(AuthInfo authInfo) {
        String path = authInfo.getImagePath();
        File image = path.startsWith("sdcard/")
                ? new File(Environment.getExternalStorageDirectory(), path.substring("sdcard/".length())) : new File(path);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(image.toPath()));
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                code.append(String.format("%02x", digest[i]));
            }
            UserModel user = new UserModel();
            user.setUserAuthCode(code.toString());
            UMGR.getInstance().setUserInfo(user);
            return user;
        } catch (Exception e) {
            return null;
        }
    }
}
