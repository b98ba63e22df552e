/*
 * Logs in with account and password, then makes the returned user the current one. It clears the
 * previous account's traffic police values and web data, saves the new login, and reopens a page
 * when the launching intent carries a webInfo bundle. Replies reach onLogin only through
 * AccountCallback, and only for code 0, as the text of their data object.
 */
package com.dradador.gzpolice.ui.grzx;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.base.BaseActivity;
import com.dradador.gzpolice.base.WebActivity;
import com.dradador.gzpolice.bean.UserBean;
import com.dradador.gzpolice.config.Constant;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.util.AccountCallback;
import com.dradador.gzpolice.util.SystemUtil;
import com.dradador.gzpolice.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 账号密码登录；成功后保存登录信息，带有 webInfo 时经 WebActivity.open 接着打开该页面。 */
public class LoginActivity extends BaseActivity {

    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initialize() {
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        // The password is sent as typed, without trimming, so leading or trailing spaces count.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, "请输入账号和密码");
            return;
        }
        startLoading("登录中", false);
        OkHttpUtils.post()
                .url(Constant.BASE_URL + "login")
                .addParams("account", account)
                .addParams("password", password)
                .build()
                .execute(new AccountCallback(this, "登录失败") {
                    @Override
                    protected void onAnswer(JSONObject answer) throws JSONException {
                        // A reply without a data object throws and ends as the failure toast;
                        // otherwise its JSON text becomes the stored user info.
                        onLogin(answer.getJSONObject("data").toString());
                    }
                });
    }

    private void onLogin(String userInfo) {
        UserBean user = SharePrefManager.getGson().fromJson(userInfo, UserBean.class);
        // the account signed in before leaves no traffic police record (fetched again) and no page cookies
        Constant.GZJJH5UTOKEN = "";
        Constant.GZJJH5BEAN = "";
        SystemUtil.clearWebData();
        SharePrefManager.setOpenid(user.getOpenid());
        // The raw JSON is saved alongside the parsed fields and the user object itself.
        SharePrefManager.setLoginInfo(user.getTokenKey(), user.getAcountId(), user.getUserGuid(), user.getAuthStatus(),
                user.getRealName(), user.getIdNum(), userInfo, user.getType(), user);
        // Set before finish so the screen that started login receives RESULT_OK whether or not a
        // page is reopened.
        setResult(RESULT_OK);
        // webInfo carries title, url and autotitle; a missing autotitle key reads as false.
        Bundle webInfo = getIntent().getBundleExtra("webInfo");
        if (webInfo != null) {
            // opened again through open(), so the real-name gate and the new user's record apply
            WebActivity.open(new WebActivity.Builder().setContext(this).setTitle(webInfo.getString("title"))
                    .setUrl(webInfo.getString("url")).setAutoTitle(webInfo.getBoolean("autotitle")));
        }
        finish();
    }
}
