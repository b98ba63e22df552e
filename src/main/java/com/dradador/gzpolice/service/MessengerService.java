package com.dradador.gzpolice.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.dradador.gzpolice.config.Constant;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.util.LogUtil;

/** 网页进程（:remote）向主进程取用户信息：收到消息 1，回复消息 2。 */
public class MessengerService extends Service {

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1 || msg.replyTo == null) {
                return;
            }
            Bundle data = new Bundle();
            data.putString("userBean", SharePrefManager.isLogin() ? SharePrefManager.getUserInfo() : "");
            data.putString("openId", SharePrefManager.isLogin() ? SharePrefManager.getOpenid() : "");
            data.putString("gzjjBean", Constant.GZJJH5BEAN);
            data.putString("longitude", Constant.Longitude);
            data.putString("latitude", Constant.Latitude);
            Message reply = Message.obtain(null, 2);
            reply.setData(data);
            try {
                msg.replyTo.send(reply);
            } catch (RemoteException e) {
                LogUtil.e("MessengerService " + e);
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
