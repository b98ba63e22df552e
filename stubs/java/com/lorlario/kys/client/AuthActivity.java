/*
 * Stand-in for the identity sign-in SDK's sign-in screen (see CB): signs in from the AuthInfo's
 * image and returns "auth_code" with actResultCode as the result code; nothing when it fails.
 */
package com.lorlario.kys.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthInfo authInfo = (AuthInfo) getIntent().getSerializableExtra("auth_info");
        UserModel user = CB.signIn(authInfo);
        if (user != null) {
            setResult(authInfo.getActResultCode(), new Intent().putExtra("auth_code", user.getUserAuthCode()));
        }
        finish();
    }
}
