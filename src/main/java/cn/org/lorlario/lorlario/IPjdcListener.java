/*
 * A base callback whose methods all do nothing or return defaults. onBack receives a parsed reply
 * or null.
 */
package cn.org.lorlario.lorlario;

import org.json.JSONObject;

public class IPjdcListener {
    public boolean onExcuteChainCallBack(int optype, JSONObject json) {
        return false;
    }

    public int getOperaType() {
        return 0;
    }

    public void onBack(JSONObject json) {
    }

    public JSONObject getJsonObject() {
        return null;
    }

    public String getUIINfo() {
        return null;
    }
}
