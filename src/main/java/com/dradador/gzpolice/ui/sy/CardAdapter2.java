/*
 * Binds CardBean entries, keyed by Chinese document type names, to card views that take three
 * quarters of the screen width. Each bind tags the root with the type and clears tv_content. For
 * 身份证 and 驾驶证 it then fills a masked number when the user is logged in, the auth status is "2" and
 * appContent is non-null. Entries whose type contains "更多" have their root hidden. Background and
 * icon images load through Glide with disk caching turned off.
 */
package com.dradador.gzpolice.ui.sy;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.gzpolice.R;
import com.dradador.gzpolice.bean.CardBean;
import com.dradador.gzpolice.bean.CardInfoBean;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.util.DisplayUtil;
import com.dradador.gzpolice.util.LogUtil;

import java.util.List;

public class CardAdapter2 extends BaseQuickAdapter<CardBean, BaseViewHolder> {
    private Context mContext;
    /**
     * The constructor's list, the same reference given to the base adapter.
     */
    private  List<CardBean> data;
    private Runnable runnable;

    public CardAdapter2(Context context, List<CardBean> list, @LayoutRes int layoutResId) {
        super(layoutResId, list);
        this.mContext = context;
        this.data = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        LogUtil.d("convert");
        CardView viewById = helper.getView(R.id.cv_root);
        ViewGroup.LayoutParams params = viewById.getLayoutParams();
        // The width is truncated after scaling, so a 1080-pixel screen gives 810 and a 1081-pixel
        // screen gives 810 as well.
        params.width = (int) (DisplayUtil.getScreenWidth(mContext)*0.75);
        viewById.setLayoutParams(params);
        // The root's tag carries the raw type string for this card.
        helper.getView(R.id.cl_root).setTag(item.getPapersType());
        Gson gson = new Gson();
        // The full appContent JSON is logged on every bind.
        LogUtil.d("convert"+gson.toJson(item.getAppContent()));
        // A recycled holder may still show the last card's number; only the cases below fill it.
        helper.setText(R.id.tv_content,"");
        // The labels set inside the cases are overwritten after the switch by the raw type string,
        // which for each listed case is the same text.
        switch (item.getPapersType()){
            case "港澳通行证":
                //港澳通行证
                helper.setText(R.id.tv_type,"港澳通行证");
                break;
            case "台湾通行证":
                //台湾通行证
                helper.setText(R.id.tv_type,"台湾通行证");
                break;
            case "护照":
                //护照
                helper.setText(R.id.tv_type,"护照");
                break;
            case "户口簿":
                //户口簿
                helper.setText(R.id.tv_type,"户口簿");
                break;
            case "居住证":
                //居住证
                helper.setText(R.id.tv_type,"居住证");
                break;
            case "行驶证":
                //行驶证
                helper.setText(R.id.tv_type,"行驶证");
                break;
            case "身份证":
                //身份证
                helper.setText(R.id.tv_type,"身份证");
                // When not logged in, when auth status is not "2", or when content is missing,
                // tv_content stays empty.
                if (!SharePrefManager.isLogin()||!SharePrefManager.getAuthStatus().equals("2")||item.getAppContent()==null){
                    break;
                }
                LogUtil.d("convert 1");
                // appContent is round-tripped through Gson straight into Data2Bean. The regex
                // keeps the first and last three word characters and puts four asterisks in place
                // of the rest of each run, so "ABC123456789XYZ" becomes "ABC****XYZ". A run
                // shorter than seven word characters is left as it is.
                helper.setText(R.id.tv_content,""+((CardInfoBean.DataBean.Data2Bean) gson.fromJson(gson.toJson(item.getAppContent()), new TypeToken<CardInfoBean.DataBean.Data2Bean>() {
                }.getType())).getZjhm().replaceAll("(\\w{3})(\\w+)(\\w{3})","$1****$3"));
                break;
            case "驾驶证":
                //驾驶证
                helper.setText(R.id.tv_type,"驾驶证");
                if (!SharePrefManager.isLogin()||!SharePrefManager.getAuthStatus().equals("2")||item.getAppContent()==null){
                    break;
                }
                LogUtil.d("convert 2");
                // The same conversion and masking as the identity card, using the same getZjhm
                // field.
                helper.setText(R.id.tv_content,""+((CardInfoBean.DataBean.Data2Bean) gson.fromJson(gson.toJson(item.getAppContent()), new TypeToken<CardInfoBean.DataBean.Data2Bean>() {
                }.getType())).getZjhm().replaceAll("(\\w{3})(\\w+)(\\w{3})","$1****$3"));
                break;
        }
        // Entries whose type contains "更多" have their root hidden; any other card shows it again,
        // as its holder may have been hidden for such an entry before.
        if(item.getPapersType().contains("更多")){
            helper.setVisible(R.id.cl_root,false);

        } else {
            helper.setVisible(R.id.cl_root,true);
        }
        // tv_type always ends up as the raw type string, including for types with no case above.
        helper.setText(R.id.tv_type,item.getPapersType());
        RequestOptions options = new RequestOptions();
        // Disk caching is off for both loads below, so each image is decoded from its source
        // rather than from Glide's disk cache.
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(item.getDrawableResId()).apply(options).into((ImageView)helper.getView(R.id.iv_bg));
        Glide.with(mContext).load(item.getDrawableIconResId()).apply(options).into((ImageView)helper.getView(R.id.iv_icon));
    }
}
