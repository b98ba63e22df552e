/*
 * Binds each IconBean to a tappable icon cell. The title is wrapped every five characters when it
 * is longer than five, the drawable is loaded with Glide and the iv_xin marker is shown or hidden.
 * A tap opens WebActivity for the item's URL when the user is logged in. Otherwise it shows a
 * login prompt whose neutral button dismisses it and starts LoginActivity. That dialog is built on
 * the first logged-out tap, stored in a field and reused for every later tap on any item.
 */
package com.dradador.gzpolice.ui.sy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
public class BmfwIconAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

    /**
     * Context passed to the constructor, used for Glide, building the dialog, reading screen width
     * and starting activities.
     */
    private Context mContext;

    /**
     * Login prompt shared by all cells of this adapter; it stays null until the first tap while
     * logged out.
     */
    private MaterialDialog dialog;

    public BmfwIconAdapter(Context context, List<IconBean> list, @LayoutRes int layoutResId) {
        super(layoutResId, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IconBean item) {
        // Long titles get a newline after every fifth character; a 12-character title becomes 5,
        // newline, 5, newline, 2. A title of exactly 10 characters ends with a trailing newline.
        if (item.getTitle().length() > 5) {
            // break long titles into lines of five characters
            String title = item.getTitle();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < title.length(); i++) {
                builder.append(title.charAt(i));
                if ((i + 1) % 5 == 0) {
                    builder.append("\n");
                }
            }
            helper.setText(R.id.tv_icon, builder.toString());
        } else {
            helper.setText(R.id.tv_icon, item.getTitle());
        }
        // The listener is set again on every bind, so a recycled cell's click always refers to the
        // item currently bound.
        helper.getView(R.id.ll_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharePrefManager.isLogin()) {
                    // An exact "更多" title opens with the fixed page title; otherwise a non-empty
                    // subtitle is preferred over the title.
                    String title = (item.getTitle().equals("更多")) ? "便民服务" : TextUtils.isEmpty(item.getSubTitle()) ? item.getTitle() : item.getSubTitle();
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
                                        // This closes the shared dialog through the field, which
                                        // is the same instance passed in as dialog1.
                                        dialog.dismiss();
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    }
                                })
                                .build();
                        // Width is two thirds of the screen, with the integer division done first:
                        // 1080 / 3 * 2 = 720, and 1081 gives 720 as well.
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.width = DisplayUtil.getScreenWidth(mContext) / 3 * 2;
                        dialog.getWindow().setAttributes(params);
                    } else {
                        // An existing dialog is dismissed before show() is called again below.
                        dialog.dismiss();
                    }
                    dialog.show();
                }
            }
        });
        Glide.with(mContext).load(item.getDrawableResId()).into((ImageView) helper.getView(R.id.iv_icon));
        // Both branches set visibility, because a reused holder may still carry the state of a
        // previous item.
        if (item.isShowXin()) {
            helper.getView(R.id.iv_xin).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_xin).setVisibility(View.GONE);
        }
    }
}
