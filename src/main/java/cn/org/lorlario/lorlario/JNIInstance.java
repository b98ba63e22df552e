/*
 * Holds one HTTPCallJNI and configures the native layer with device details and, if present, user
 * details. The result sets a shared flag that gates every native request. getInstance builds a new
 * instance whenever none exists or the flag is false, so each call after a failed init retries it.
 * While the flag is false, post returns a -2001 JSON error and download returns -1. release clears
 * the flag so that the next getInstance reinitializes.
 */
package cn.org.lorlario.lorlario;

import android.text.TextUtils;

import org.json.JSONObject;

public class JNIInstance {
    /**
     * Static and volatile, so a successful init on any instance opens requests for all threads.
     */
    private static volatile boolean canSubmit;
    private static volatile JNIInstance instance;
    private int initResult = 0;
    private HTTPCallJNI mHttpCallJni;

    /**
     * The constructor calls init, so native configuration happens as the instance is built.
     */
    public JNIInstance() {
        if (mHttpCallJni == null) {
            this.mHttpCallJni = new HTTPCallJNI();
        }
        init();
    }

    public static JNIInstance getInstance() {
        // Double-checked locking over the volatile fields. A false flag also forces a rebuild.
        if (instance == null || !canSubmit) {
            synchronized (JNIInstance.class) {
                if (instance == null || !canSubmit) {
                    instance = new JNIInstance();
                }
            }
        }
        return instance;
    }

    public String curlInit() {
        return String.valueOf(this.mHttpCallJni.curlInit());
    }

    public void init() {
        try {
            JSONObject json = new JSONObject();
            json.put("ctype", 1);
            json.put("cver", commonUtils.getInstance(MasterMGR.getInstance().getContext()).getVersionName());
            json.put("device_name", commonUtils.getInstance(MasterMGR.getInstance().getContext()).getDeviceName());
            json.put("devicetoken", commonUtils.getInstance(MasterMGR.getInstance().getContext()).getDeviceMAC());
            json.put("xmlx", 0);
            // User fields are sent only when the value returned by getGJBH is non-empty.
            if (!TextUtils.isEmpty(MasterMGR.getInstance().getGJBH())) {
                json.put("yzm", MasterMGR.getInstance().getYZM());
                json.put("gjbh", MasterMGR.getInstance().getGJBH());
                json.put("ssbm", MasterMGR.getInstance().getBmMc());
                json.put("cyy", MasterMGR.getInstance().getGjName());
                json.put("glbm", MasterMGR.getInstance().getGjBm());
            }
            json.put("op_type", "conf");
            json.put("task_id", "duang_conf");
            // 0 means success. Any other value clears the flag and is reported with code -2000 and
            // the native value in the text.
            this.initResult = this.mHttpCallJni.init(json.toString(), false);
            if (this.initResult != 0) {
                canSubmit = false;
                ServerErrorLis.notifyServerError("错误码：" + this.initResult + "，网络初始化异常，是否重试", -2000);
                return;
            }
            canSubmit = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean initResult() {
        return canSubmit;
    }

    /**
     * Clears the flag before uninit, so later calls get the -2001 reply or -1 until getInstance
     * reinitializes.
     */
    public String release() {
        canSubmit = false;
        return this.mHttpCallJni.uninit();
    }

    public String post(String operation_type, String params, String file_path, String task_id) {
        if (canSubmit) {
            return this.mHttpCallJni.post(operation_type, params, file_path, task_id);
        }
        try {
            JSONObject object = new JSONObject();
            object.put("result", -2001);
            // The message carries this instance's native init result.
            object.put("msg", "错误码：" + this.initResult + "，网络初始化异常");
            return object.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public int download(String operation_type, String params, String file_path, JNIListener callback, String task_id) {
        if (canSubmit) {
            return this.mHttpCallJni.download(operation_type, params, file_path, callback, task_id);
        }
        return -1;
    }
}
