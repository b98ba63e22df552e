package com.dradador.gzpolice.ui;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.base.BaseActivity;
import com.dradador.gzpolice.bean.UserBean;
import com.dradador.gzpolice.config.Constant;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.ui.sy.HomeNewQiFragment;

/** 主页：显示首页（企业服务） */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initialize() {
        refreshAllState();
    }

    /** 回到首页 */
    public void refreshState() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new HomeNewQiFragment()).commitAllowingStateLoss();
    }

    /** 重新读取登录状态，再回到首页 */
    public void refreshAllState() {
        Constant.loginUser = SharePrefManager.isLogin()
                ? SharePrefManager.getGson().fromJson(SharePrefManager.getUserInfo(), UserBean.class) : null;
        refreshState();
    }
}
