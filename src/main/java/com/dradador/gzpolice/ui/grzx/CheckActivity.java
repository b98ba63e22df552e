/*
 * Sends the user's name and ID number to the account service for real-name verification. It then
 * stores the returned status in three places: the status preference, the cached user JSON and the
 * in-memory login user. Both fields must be non-empty after trimming before any request goes out.
 * The loading dialog opened here is closed by AccountCallback whatever the outcome.
 */
package com.dradador.gzpolice.ui.grzx;

import android.text.TextUtils;
import android.widget.EditText;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.base.BaseActivity;
import com.dradador.gzpolice.bean.UserBean;
import com.dradador.gzpolice.config.Constant;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.util.AccountCallback;
import com.dradador.gzpolice.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 实名认证：提交姓名与身份证号码，保存返回的认证状态。 */
public class CheckActivity extends BaseActivity {

    private EditText etName;
    private EditText etIdNum;

    @Override
    protected int getLayout() {
        return R.layout.activity_check;
    }

    @Override
    protected void initialize() {
        etName = findViewById(R.id.et_name);
        etIdNum = findViewById(R.id.et_id_num);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String idNum = etIdNum.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum)) {
            ToastUtils.showToast(this, "请输入姓名和身份证号码");
            return;
        }
        startLoading("提交中", false);
        OkHttpUtils.post()
                .url(Constant.BASE_URL + "realname")
                .addParams("acountId", SharePrefManager.getAccountId())
                .addParams("name", name)
                .addParams("idNum", idNum)
                .build()
                .execute(new AccountCallback(this, "提交失败") {
                    @Override
                    protected void onAnswer(JSONObject answer) throws JSONException {
                        // A reply without data.authStatus throws here. AccountCallback catches
                        // that and shows the failure text, so nothing is stored and the screen
                        // stays open.
                        String status = answer.getJSONObject("data").getString("authStatus");
                        SharePrefManager.setAuthStatus(status);
                        // If the cached user JSON parses to null, only the separate status
                        // preference is updated.
                        UserBean user = SharePrefManager.getGson().fromJson(SharePrefManager.getUserInfo(), UserBean.class);
                        if (user != null) {
                            user.setAuthStatus(status);
                            SharePrefManager.setUserInfo(SharePrefManager.getGson().toJson(user));
                            // Keeps the in-memory login user in step with the stored copy.
                            Constant.loginUser = user;
                        }
                        ToastUtils.showToast(mContext, "提交成功，请等待审核");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
