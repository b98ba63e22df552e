package cn.org.lorlario.lorlario;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * SDK 网页界面的基类：保存页面回调所需的文件路径与回调名，提供网页、位置与 JS 回调。
 * mRequestCode 为扫一扫的请求码（数字文本）。
 */
public abstract class JARUseUI extends Activity {

    protected String mBackName;
    protected String mFilePath;
    protected String mFileName;
    protected String mSelfParam;
    protected String mRequestCode = "1001";

    public abstract JWTWebView getChildWeb();

    /** 当前位置（json） */
    public abstract String backPosition();

    /** 调用页面的 JS 函数 functionName(result...) */
    public abstract void jsCallBackParam(String functionName, String... result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MasterMGR.getInstance().setContext(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MasterMGR.getInstance().setContext(this);
        ServerErrorLis.setListener((msg, code) -> Toast.makeText(this, msg, Toast.LENGTH_LONG).show());
    }

    @Override
    protected void onPause() {
        super.onPause();
        ServerErrorLis.setListener(null);
    }

    public void setFilePathAndName(String filePath, String fileName, String backName, String selfParam) {
        mFilePath = filePath;
        mFileName = fileName;
        mBackName = backName;
        mSelfParam = selfParam;
    }
}
