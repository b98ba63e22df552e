package com.dradador.gzpolice.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private MaterialDialog loadingDialog;

    protected abstract int getLayout();

    protected abstract void initialize();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayout());
        ButterKnife.bind(this);
        initialize();
    }

    public void startLoading(String content, boolean cancelable) {
        stopLoading();
        loadingDialog = new MaterialDialog.Builder(this)
                .content(content)
                .progress(true, 0)
                .cancelable(cancelable)
                .show();
    }

    public void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void loadRootFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }
}
