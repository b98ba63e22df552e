/*
 * Binds each IconBean to a cell with a title, a subtitle and an optional Glide-loaded icon. A tap
 * opens WebActivity for the item's URL when logged in. Otherwise it shows a login prompt that is
 * built once, kept in a field and reused; its neutral button dismisses the prompt and starts
 * LoginActivity.
 */
package com.dradador.gzpolice.ui.sy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradador.gzpolice.R;
import com.dradador.gzpolice.bean.IconBean;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.ui.grzx.LoginActivity;
import com.dradador.gzpolice.base.WebActivity;
import com.dradador.gzpolice.util.DisplayUtil;

import java.util.List;

/**
 * Description: 自定义图标适配器
 */
public class BsdtIconAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

    private Context mContext;

    /**
     * Login prompt shared by every cell; it stays null until the first tap made while logged out.
     */
    private MaterialDialog dialog;

    public BsdtIconAdapter(Context context, List<IconBean> list, @LayoutRes int layoutResId) {
        super(layoutResId, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IconBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_subtitle, item.getSubTitle());
        // The listener is replaced on each bind, so it always captures the item now shown in this
        // cell.
        helper.getView(R.id.ll_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharePrefManager.isLogin()) {
                    // Any title containing "更多", not only an exact match, is opened under the
                    // fixed page title.
                    String title = item.getTitle().contains("更多") ? "办事大厅" : item.getTitle();
                    WebActivity.open(new WebActivity.Builder().setTitle(title).setUrl(item.getUrl()).setAutoTitle(true).setContext(mContext));
                } else {
                    if (dialog == null) {
                        dialog = new MaterialDialog.Builder(mContext)
                                .title("温馨提示")
                                .content("请先进行登录操作！")
                                .contentGravity(GravityEnum.CENTER)
                                .titleGravity(GravityEnum.CENTER)
                                .cancelable(true)
                                .neutralText("确定")
                                .buttonsGravity(GravityEnum.CENTER)
                                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog1, @NonNull DialogAction which) {
                                        // Refers to the shared dialog field, the same instance as
                                        // dialog1.
                                        dialog.dismiss();
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    }
                                })
                                .build();
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        // Two thirds of screen width with integer division first, for example 1080
                        // / 3 * 2 = 720.
                        params.width = DisplayUtil.getScreenWidth(mContext) / 3 * 2;
                        dialog.getWindow().setAttributes(params);
                    } else {
                        // A dialog that already exists is dismissed before it is shown again.
                        dialog.dismiss();
                    }
                    dialog.show();
                }
            }
        });
        // A null drawable id returns before Glide runs, so iv_icon is not updated for this item.
        if(item.getDrawableResId()==null)
            return;
        Glide.with(mContext).load(item.getDrawableResId()).into((ImageView) helper.getView(R.id.iv_icon));

    }
}
