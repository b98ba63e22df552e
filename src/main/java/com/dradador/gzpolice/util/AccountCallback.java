/*
 * Base for request callbacks to the account service; it turns each raw reply into either a call to
 * the subclass's onAnswer or a toast.
 */
package com.dradador.gzpolice.util;

import com.dradador.gzpolice.base.BaseActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 账户服务的回答 {"code":0,"msg":...,"data":...}：关闭加载框；code 为 0 时交给 onAnswer，
 * 否则提示服务端的 msg（没有时提示 failText）；请求失败时提示系统繁忙。
 */
public abstract class AccountCallback extends StringCallback {

    private final BaseActivity activity;
    private final String failText;

    public AccountCallback(BaseActivity activity, String failText) {
        this.activity = activity;
        this.failText = failText;
    }

    /**
     * Runs only for code 0; a JSONException thrown here is caught in onResponse and shown as
     * failText.
     */
    protected abstract void onAnswer(JSONObject answer) throws JSONException;

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.stopLoading();
        ToastUtils.showToast(activity, "系统繁忙,请稍后再试!");
    }

    @Override
    public void onResponse(String response, int id) {
        // The dialog is closed before parsing, so it closes on success, on a server error and on a
        // bad body alike.
        activity.stopLoading();
        try {
            JSONObject json = new JSONObject(response);
            // A missing code reads as -1 and counts as failure; for example
            // {"code":2,"msg":"busy"} shows "busy", while a body that is not JSON shows failText.
            if (json.optInt("code", -1) != 0) {
                ToastUtils.showToast(activity, json.optString("msg", failText));
                return;
            }
            onAnswer(json);
        } catch (JSONException e) {
            ToastUtils.showToast(activity, failText);
        }
    }
}
