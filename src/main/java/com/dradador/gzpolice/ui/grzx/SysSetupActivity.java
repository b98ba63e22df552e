/*
 * Builds the system settings screen: a clear-cache row showing the current cache size, a version
 * row, and a voice-print login switch whose state is kept by SharePrefManager. initialize fills
 * the labels and sets the checkbox from the saved flag before attaching its checked-change
 * listener. Row taps arrive in onViewClicked through the generated SysSetupActivity_ViewBinding.
 * Voice login is saved only when SharePrefManager reports a voice-print reserve; otherwise the
 * user is sent to VoicePrintActivity. The checkbox and the third row drive the same toggle, so
 * both the click handler and the checked-change listener write the same preference.
 */
package com.dradador.gzpolice.ui.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dradador.gzpolice.R;
import com.dradador.gzpolice.base.BaseActivity;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.ui.VoicePrintActivity;
import com.dradador.gzpolice.util.AppApplicationUtil;
import com.dradador.gzpolice.util.SystemUtil;
import com.dradador.gzpolice.util.ToastUtils;

/**
 * Task:系统设置页面
 */
public class SysSetupActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Label of the cache row; its text embeds the size from SystemUtil.getTotalCacheSize and is
     * rebuilt after a confirmed clear.
     */
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.rl_func1)
    RelativeLayout rlFunc1;
    @BindView(R.id.rl_func2)
    RelativeLayout rlFunc2;
    /**
     * Shows the saved voice-login flag, and its checked state is the value written back to
     * SharePrefManager.
     */
    @BindView(R.id.cb_status3)
    CheckBox cbStatus3;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_func3)
    RelativeLayout rlFunc3;
    @BindView(R.id.rl_func4)
    RelativeLayout rlFunc4;
    @BindView(R.id.status_bar_bg)
    View statusBarBg;
    @BindView(R.id.tool_bar_shadow)
    View toolBarShadow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;

    /**
     * 处理点击事件
     */
    @OnClick({R.id.rl_func1, R.id.rl_func2, R.id.rl_func3, R.id.rl_func4, R.id.cb_status3})
    public void onViewClicked(final View view) {
        // Dispatches on the tapped view's id, and every id in the @OnClick list has a case below.
        switch (view.getId()) {
            case R.id.cb_status3:
                // The CheckBox has already toggled itself and its checked-change listener has run
                // before this click callback, and this passes the tap on to rl_func3's own click
                // listener.
                rlFunc3.performClick();//人为造一次点击
                break;
            case R.id.rl_func4:

                break;
            case R.id.rl_func1:
                //清理缓存
                new MaterialDialog.Builder(mContext)
                        .title("清除缓存")
                        .content("确定要清除缓存吗")
                        .positiveText("确定")
                        .negativeText("取消")
                        .negativeColorRes(R.color.black)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Runs only when the user confirms, since cancelling closes the
                                // dialog with the cache untouched. The size is read again
                                // afterwards so the label shows what remains after clearing.
                                SystemUtil.clearAllCache(mContext);
                                ToastUtils.showToast(mContext, "清理成功");
                                tvTitle1.setText("清理缓存" + "(" + SystemUtil.getTotalCacheSize(mContext) + ")");
                            }
                        })
                        .show();
                break;
            case R.id.rl_func3:
                //声纹登录
                if (SharePrefManager.isVoiceReserve()) {
                    // With a reserve the box is flipped by hand and its new state saved, so an
                    // unchecked box becomes checked and voice login is stored as enabled. This
                    // setChecked also fires the checked-change listener set in initialize.
                    cbStatus3.setChecked(!cbStatus3.isChecked());
                    SharePrefManager.setVoiceLoginEnable(cbStatus3.isChecked());
                    ToastUtils.showToast(mContext, cbStatus3.isChecked() ? "已开启声纹登录功能" : "已关闭声纹登录功能");
                } else {
                    // Without a reserve nothing is toggled or saved, and the user is sent to
                    // VoicePrintActivity to record one.
                    ToastUtils.showToast(mContext, "您尚未有声纹预留，请进行声纹预留后再开启声纹登录");
                    Intent intent = new Intent(mContext, VoicePrintActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.rl_func2:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding looks up every view in the window, so the content view must already be set when
        // this line runs, and an id missing from the layout makes it throw.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        // Layout handed to BaseActivity, and it must contain every id that
        // SysSetupActivity_ViewBinding looks up.
        return R.layout.activity_sys_setup;
    }

    @Override
    protected void initialize() {
        // getSupportActionBar returns the toolbar only after it is installed here, so these two
        // lines must keep this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("系统设置");

        // The cache size is read once here, and it changes on screen only after the clear-cache
        // dialog is confirmed.
        tvTitle1.setText("清除缓存" + "(" + SystemUtil.getTotalCacheSize(this) + ")");
        tvTitle2.setText("版本号:" + AppApplicationUtil.getVersionName(mContext));

        tvTitle3.setText("声纹登录");
        // Setting the saved state before the listener is attached keeps this first setChecked from
        // saving the flag again or showing a toast.
        cbStatus3.setChecked(SharePrefManager.isVoiceLoginEnable());
        cbStatus3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // This runs on every checked change, whether from a tap or a setChecked call.
                // Without a reserve nothing is saved and the box goes back to the saved state
                // (setChecked from inside the listener does not call it again).
                if (SharePrefManager.isVoiceReserve()) {
                    // isChecked already holds the new value here and is written as is, so tapping
                    // an unchecked box with a reserve stores true.
                    SharePrefManager.setVoiceLoginEnable(cbStatus3.isChecked());
                    ToastUtils.showToast(mContext, cbStatus3.isChecked() ? "已开启声纹登录功能" : "已关闭声纹登录功能");
                } else {
                    cbStatus3.setChecked(SharePrefManager.isVoiceLoginEnable());
                    ToastUtils.showToast(mContext, "您尚未有声纹预留，请进行声纹预留后再开启声纹登录");
                    Intent intent = new Intent(mContext, VoicePrintActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
