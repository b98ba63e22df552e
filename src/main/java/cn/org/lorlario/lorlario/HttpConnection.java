/*
 * Queues one request through ConnectionManager and runs it on a worker that calls the native post
 * through JNIInstance. The JSON reply is delivered on the handler's thread to the listener
 * registered for the request's operation type. create and upload fill the fields and push this
 * object. run does work only for POST and UPLOAD, sends no reply for any other method, then
 * reports completion. The handler first routes several server-level result codes to ServerErrorLis
 * without calling the listener. Other replies reach the listener keyed by the integer value of the
 * operation type, as null when the reply is empty or unparsable.
 */
package cn.org.lorlario.lorlario;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class HttpConnection implements Runnable {
    /**
     * Method codes stored by create. Only POST and UPLOAD do anything in run.
     */
    private static final int BITMAP = 4;
    private static final int DELETE = 3;
    /**
     * Message codes. Only DID_SUCCEED is ever sent, both for real replies and for the synthetic
     * network-error reply.
     */
    public static final int DID_ERROR = 1;
    public static final int DID_START = 0;
    public static final int DID_SUCCEED = 2;
    private static final int GET = 0;
    private static final int POST = 1;
    private static final int PUT = 2;
    private static final int UPLOAD = 5;
    private String data;
    private HttpClient httpClient;
    private int method;
    private String mOPType;
    private String taskId;
    private String url;
    /**
     * Only upload sets this. POST passes a null file path to the native call.
     */
    private String filePath = "";
    /**
     * One listener per integer operation type; setting another for the same type replaces the
     * first.
     */
    private HashMap<Integer, IPjdcListener> jdcListener = new HashMap<>();
    /**
     * Built with no Looper argument, so it binds to the thread that constructs this object, and
     * that thread needs a Looper.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                String result = msg.getData().getString("callBackKey");
                try {
                    JSONObject json = new JSONObject(result);
                    // For example, {"result":-5005,"msg":""} shows the built-in expired-login text
                    // with code -5005 and returns before any listener is called. A non-empty msg
                    // is shown instead of the built-in text.
                    if (json.optInt("result") == -998) {
                        ServerErrorLis.notifyServerError(TextUtils.isEmpty(json.optString("msg")) ? "尊敬的用户，目前服务器正在维护，各项功能不能正常使用，请您稍后再试。" : json.optString("msg"), json.optInt("result"));
                        return;
                    } else if (json.optInt("result") == -997) {
                        ServerErrorLis.notifyServerError(TextUtils.isEmpty(json.optString("msg")) ? "尊敬的用户，客户端版本过低，已暂停使用，请升级。" : json.optString("msg"), json.optInt("result"));
                        return;
                    } else if (json.optInt("result") == -2001) {
                        ServerErrorLis.notifyServerError(TextUtils.isEmpty(json.optString("msg")) ? "网络初始化异常." : json.optString("msg"), json.optInt("result"));
                        return;
                    } else if (json.optInt("result") == -2002) {
                        ServerErrorLis.notifyServerError(TextUtils.isEmpty(json.optString("msg")) ? "尊敬的用户，由于网络或者服务器问题导致请求失败，请稍后重试." : json.optString("msg"), json.optInt("result"));
                        return;
                    } else if (json.optInt("result") == -93) {
                        ServerErrorLis.notifyServerError(TextUtils.isEmpty(json.optString("msg")) ? "客户端配置过期，请重新启动程序。" : json.optString("msg"), json.optInt("result"));
                        return;
                    } else if (json.optInt("result") == -5005) {
                        ServerErrorLis.notifyServerError(TextUtils.isEmpty(json.optString("msg")) ? "您的登录时间已过期，请重新登录." : json.optString("msg"), json.optInt("result"));
                        return;
                    } else if (json.optInt("result") == -5003) {
                        ServerErrorLis.notifyServerError(TextUtils.isEmpty(json.optString("msg")) ? "该设备与干警所绑定的指定设备不符，如需修改绑定请联系科研所进行修改，请修改后重新登录" : json.optString("msg"), json.optInt("result"));
                        return;
                    } else if (json.optInt("result") == -5999) {
                        ServerErrorLis.notifyServerError(TextUtils.isEmpty(json.optString("msg")) ? "请打开安全客户端，并且重新登录。" : json.optString("msg"), json.optInt("result"));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (msg.what == DID_SUCCEED) {
                Bundle bundle = msg.getData();
                String json = bundle.getString("callBackKey");
                String optype = bundle.getString("callBackOpType");
                String taskid = bundle.getString("callBackTaskId");
                try {
                    // An empty reply reaches the listener as null rather than as a parse error.
                    if (TextUtils.isEmpty(json) || TextUtils.isEmpty(optype)) {
                        HttpConnection.this.getJdcListener(Integer.valueOf(optype)).onBack(null);
                    } else {
                        HttpConnection.this.getJdcListener(Integer.valueOf(optype)).onBack(new JSONObject(json));
                    }
                } catch (Exception e2) {
                    HttpConnection.this.getJdcListener(Integer.valueOf(optype)).onBack(null);
                }
            }
        }
    };

    public IPjdcListener getJdcListener(Integer opType) {
        // Returns null when no listener was registered for this type.
        return this.jdcListener.get(opType);
    }

    public void setJdcStateListener(Integer opType, IPjdcListener jdcListener) {
        this.jdcListener.put(opType, jdcListener);
    }

    /**
     * Every field that run reads must be set before push hands this object to ConnectionManager.
     */
    public void create(int aMethod, String URLString, String optype, String aData, String tid) {
        this.method = aMethod;
        this.url = URLString;
        // Renames keys by plain text substitution, anywhere in the string. For example,
        // {"optype":7,"taskid":"a"} becomes {"op_type":7,"task_id":"a"}. delete and bitmap send
        // no data.
        this.data = aData == null ? null : aData.replace("optype", "op_type");
        this.data = this.data == null ? null : this.data.replace("taskid", "task_id");
        // Used as the native operation type and sent back in the message bundle as the listener
        // key.
        this.mOPType = optype;
        this.taskId = tid;
        ConnectionManager.getInstance().push(this);
    }

    public void post(int optype, String aData, String tid) {
        // The type travels as a string and handleMessage turns it back with Integer.valueOf, so
        // post(12, ...) reaches the listener registered under 12.
        post(String.valueOf(optype), aData, tid);
    }

    public void post(String optype, String aData, String tid) {
        // POST uses no URL; the native call receives only the type, the data and the task id.
        create(POST, "", optype, aData, tid);
    }

    public void put(String URLString, String optype, String aData) {
        create(PUT, URLString, optype, aData, "");
    }

    public void delete(String URLString) {
        create(DELETE, URLString, null, null, "");
    }

    public void bitmap(String URLString) {
        create(BITMAP, URLString, null, null, "");
    }

    public void upload(int optype, String aData, String fPath, String tid) {
        upload(String.valueOf(optype), aData, fPath, tid);
    }

    /**
     * Unlike create, aData must not be null here. Renames the keys the same way create does. The
     * request falls back to POST when file_length is missing, zero or negative. For example,
     * {"file_length":0} is sent as POST without the file, and {"file_length":2048} is sent as
     * UPLOAD with fPath.
     */
    public void upload(String optype, String aData, String fPath, String tid) {
        this.method = UPLOAD;
        this.url = "";
        this.data = aData.replace("optype", "op_type");
        this.data = this.data.replace("taskid", "task_id");
        this.mOPType = optype;
        this.taskId = tid;
        this.filePath = fPath;
        try {
            // Parses the original aData; the renaming does not touch "file_length". optLong gives
            // 0 when the key is missing. If aData is not JSON, the empty catch keeps UPLOAD.
            if (new JSONObject(aData).optLong("file_length") <= 0) {
                this.method = POST;
            }
        } catch (Exception e) {
        }
        ConnectionManager.getInstance().push(this);
    }

    @Override
    public void run() {
        this.httpClient = getHttpClient();
        try {
            switch (this.method) {
                case GET /*0*/:
                    break;
                case POST /*1*/:
                    // Every request passes the same fixed task-id literal to the native call. The
                    // taskId field only goes back in the message bundle.
                    String postResponse = JNIInstance.getInstance().post(String.valueOf(this.mOPType), this.data, null, "duang");
                    Log.e("zj", "http request--->" + postResponse + "    " + "duang");
                    sendMessage(postResponse, this.mOPType, this.taskId);
                    break;
                case PUT /*2*/:
                    break;
                case DELETE /*3*/:
                    break;
                case BITMAP /*4*/:
                    break;
                case UPLOAD /*5*/:
                    String uploadResponse = JNIInstance.getInstance().post(String.valueOf(this.mOPType), this.data, this.filePath, "duang");
                    Log.e("zj", "http request--->" + uploadResponse + "    " + "duang");
                    sendMessage(uploadResponse, this.mOPType, this.taskId);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            try {
                JSONObject json = new JSONObject();
                json.put("result", -2002);
                json.put("msg", "网络异常");
                sendMessage(json.toString(), this.mOPType, this.taskId);
            } catch (Exception e2) {
            }
        }
        // Runs after both the success path and the failure path.
        ConnectionManager.getInstance().didComplete(this);
    }

    /**
     * Always uses DID_SUCCEED. The bundle keys must match those read in handleMessage.
     */
    private void sendMessage(String message, String optype, String taskId) {
        try {
            Message msg = Message.obtain(this.handler, DID_SUCCEED);
            Bundle bundle = new Bundle();
            bundle.putString("callBackKey", message);
            bundle.putString("callBackOpType", optype);
            bundle.putString("callBackTaskId", taskId);
            msg.setData(bundle);
            this.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connect and read timeouts are both 60000 ms, that is 60 seconds.
     */
    public static DefaultHttpClient getHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 60000);
        HttpConnectionParams.setSoTimeout(params, 60000);
        return new DefaultHttpClient(params);
    }

    /**
     * True for status codes 200 to 399 inclusive. For example, 302 gives true and 404 gives false.
     */
    public static boolean isHttpSuccessExecuted(HttpResponse httpResponse) {
        int code = httpResponse.getStatusLine().getStatusCode();
        if (code > 199 && code < 400) {
            return true;
        }
        return false;
    }
}
