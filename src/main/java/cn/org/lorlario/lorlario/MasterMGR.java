package cn.org.lorlario.lorlario;

import android.content.Context;

/** SDK 的全局状态：当前界面的上下文与登录干警的信息 */
public class MasterMGR {

    private static final MasterMGR instance = new MasterMGR();

    private Context context;
    /** 干警编号、验证码、部门名称、姓名、管理部门；未登录为 null */
    private String gjbh, yzm, bmMc, gjName, gjBm;

    public static MasterMGR getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getGJBH() {
        return gjbh;
    }

    public String getYZM() {
        return yzm;
    }

    public String getBmMc() {
        return bmMc;
    }

    public String getGjName() {
        return gjName;
    }

    public String getGjBm() {
        return gjBm;
    }
}
