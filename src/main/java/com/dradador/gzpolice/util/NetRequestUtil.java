/*
 * Fetches the certified user record for a mobile number with a signed GET request. When the reply
 * carries a utoken, it keeps the token and raw JSON in Constant and turns every field of the inner
 * data object into a cookie string. Those strings are passed, along with the stored user info,
 * openid and cached location, to SystemUtil.setUserInfoToCookie. A loading view is shown and
 * hidden only when the context is MainActivity, and the listener fires after any reply that
 * parses, but not after network or JSON errors.
 */
package com.dradador.gzpolice.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradador.gzpolice.base.BaseActivity;
import com.dradador.gzpolice.base.BaseApplication;
import com.dradador.gzpolice.bean.GZJJH5UserBean;
import com.dradador.gzpolice.config.Constant;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.ui.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequestUtil {


    public interface NetNetRequestListener {

        /**
         * Called only from onResponse, even when no utoken was found.
         */
        void onNetNetRequestSucc();

    }

    /***
     *
     * 查询高清认证服务人员-已认证的信息
     *
     */
    public static void getGZJJH5UserInfo(String mobile, final Context mContext, NetNetRequestListener listener) {

        if (mContext instanceof MainActivity) {
            ((BaseActivity)mContext).startLoading("",false);
        }

        final NetNetRequestListener currentListener = listener;

        // Millisecond timestamp, sent as a header and also signed inside oauth.
        String timestamp  = System.currentTimeMillis()+"";
        String key = "vuex/store";
        String oauth = "";
        try {
            String signature=  MD5Utils.MD5Encode(key+timestamp,"UTF-8");
            String uuid = UUID.randomUUID().toString();
            // oauth is a random digit from 0 to 9, then the UUID without dashes, then the
            // lowercase MD5 of key plus the timestamp, then another random digit. If MD5Encode
            // throws, oauth stays empty and the request is still sent.
            oauth = ((int)(Math.random()*10))+uuid.replace("-", "")+signature.toLowerCase()+((int)(Math.random()*10));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The connection timeout is 30 seconds, and the mobile number is appended to the URL path
        // as given.
        OkHttpUtils.get()
                .addHeader("oauth", oauth)
                .addHeader("timestamp", timestamp)
                .url("https://gov-services.example/apis/custom/userinfoApp/"+mobile)
                .build()
                .connTimeOut(30 * 1000).
                execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The listener is not called on this path.
                        ToastUtils.showToast(mContext,"系统繁忙,请稍后再试!");
                        LogUtil.e("NetRequestUtil onError "+e.toString());
                        if (mContext instanceof MainActivity) {
                            ((BaseActivity)mContext).stopLoading();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("onResponse "+response);
                        GZJJH5UserBean bean;
                        try {
                            bean =  new Gson().fromJson(response,new TypeToken<GZJJH5UserBean>(){}.getType());
                        } catch (JsonSyntaxException e) {
                            //返回的不是json（如错误页），按请求失败处理
                            onError(null, e, id);
                            return;
                        }
                        // A null bean, any missing level or an empty utoken skips storage but
                        // still stops loading and calls the listener.
                        if (bean!=null&&bean.getData()!=null&&bean.getData().getData()!=null
                                &&!TextUtils.isEmpty(bean.getData().getData().getUtoken())) {

                            //保存用户信息的json
                            Constant.GZJJH5UTOKEN = bean.getData().getData().getUtoken();
                            Constant.GZJJH5BEAN = response;

                            // Location comes from the app's LRU cache under "location", and when
                            // it is absent both coordinates are sent as "0".
                            BDLocation currentLocation = (BDLocation)BaseApplication.
                                    getInstance().getLruCache().get("location");

                            //解析返回的json串
                            JSONObject jsonObject;
                            List<String> list = new ArrayList<String>();
                            try {
                                jsonObject = new JSONObject(response);
                                JSONObject data = jsonObject.optJSONObject("data");
                                JSONObject object = data.optJSONObject("data");
                                if (object!=null) {
                                    Iterator<String> keys = object.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        // Example: inner data {"utoken":"abc","age":3} yields
                                        // "__utoken=abc" and "__age=3", and a JSON null value
                                        // becomes "__key=null".
                                        String value = String.valueOf(object.opt(key));
                                        String cookie = "__"+key+"="+value;
                                        list.add(cookie);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs even when parsing threw JSONException, in which case the cookie
                            // list passed is empty.
                            SystemUtil.setUserInfoToCookie(SharePrefManager.getUserInfo(),
                                    SharePrefManager.getOpenid(), list, (currentLocation == null) ? "0" : currentLocation.getLongitude() + "",
                                    (currentLocation == null) ? "0" : currentLocation.getLatitude() + "");
                        }

                        if (mContext instanceof MainActivity) {
                            ((BaseActivity)mContext).stopLoading();
                        }

                        if (currentListener !=null) {
                            currentListener.onNetNetRequestSucc();
                        }


                    }
                });



    }


}
