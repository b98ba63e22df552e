/*
 * Binds CardBean entries, keyed by papers type "1", "2" or "3", to card views that show a type
 * label, holder name, card number and status, then load a background and a small image. For types
 * "1" and "2", real values appear only when the user is logged in, the auth status is "2" and
 * appContent is non-null; otherwise masked placeholders are shown. Real values are read by data2,
 * which round-trips appContent through Gson into typed beans. Type "3" always shows placeholders.
 */
package com.dradador.gzpolice.ui.sy;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.dradador.gzpolice.R;
import com.dradador.gzpolice.bean.CardBean;
import com.dradador.gzpolice.bean.CardInfoBean;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.util.LogUtil;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {
    private Context mContext;
    /**
     * The list passed to the constructor, the same reference handed to the base adapter.
     */
    private  List<CardBean> data;
    private Runnable runnable;

    public CardAdapter(Context context, List<CardBean> list, @LayoutRes int layoutResId) {
        super(layoutResId, list);
        this.mContext = context;
        this.data = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        LogUtil.d("convert");
        // A new Gson is created on every bind and passed into data2.
        Gson gson = new Gson();
        // Switching on a String throws NullPointerException when the type is null. A value outside
        // "1" to "3" sets no text, and only the images below are loaded.
        switch (item.getPapersType()){
            case "1":
                //身份证
                helper.setText(R.id.tv_type,"身份证");
                // The conditions short-circuit: the auth status is read only when logged in, and
                // appContent is checked last.
                if (!SharePrefManager.isLogin()||!SharePrefManager.getAuthStatus().equals("2")||item.getAppContent()==null){
                    helper.setText(R.id.tv_zt,"暂无");
                    helper.setText(R.id.tv_name, "***");
                    helper.setText(R.id.tv_card_num, "身份证:******************");
                    break;
                }
                LogUtil.d("convert 1");
                // appContent's data is an untyped Object (a map once read back by Gson), so it is
                // converted explicitly by data2(). For type "1" it holds a single record.
                CardInfoBean.DataBean.Data2Bean idCard = data2(gson, item);
                helper.setText(R.id.tv_name, idCard.getXm());
                helper.setText(R.id.tv_card_num, "身份证:" + idCard.getGmsfzhm());
                helper.setText(R.id.tv_zt, !TextUtils.isEmpty(idCard.getZt()) ? idCard.getZt() : "暂无");
                // The root is tagged "1" only when a status is present; otherwise the tag is set
                // to null, clearing any tag left by a recycled holder.
                helper.getView(R.id.cl_root).setTag(TextUtils.isEmpty(idCard.getZt()) ? null : "1");
                break;
            case "2":
                //驾驶证
                helper.setText(R.id.tv_type,"驾驶证");
                if (!SharePrefManager.isLogin()||!SharePrefManager.getAuthStatus().equals("2")||item.getAppContent()==null){
                    helper.setText(R.id.tv_zt,"暂无");
                    helper.setText(R.id.tv_name,"***");
                    helper.setText(R.id.tv_card_num,"驾驶证:************");
                    break;
                }
                LogUtil.d("convert 2");
                // For type "2" the data is a list, and data2() uses its first element. An empty
                // list throws IndexOutOfBoundsException.
                CardInfoBean.DataBean.Data2Bean license = data2(gson, item);
                helper.setText(R.id.tv_name, license.getXm());
                // The licence number is read from getSfzmhm, while the identity card uses
                // getGmsfzhm.
                helper.setText(R.id.tv_card_num, "驾驶证:" + license.getSfzmhm());
                helper.setText(R.id.tv_zt, !TextUtils.isEmpty(license.getZt()) ? license.getZt() : "暂无");
                helper.getView(R.id.cl_root).setTag(TextUtils.isEmpty(license.getZt()) ? null : "1");
                break;
            case "3":
                //护照
                helper.setText(R.id.tv_type,"护照");
                // Passport cards always show placeholders, and tv_zt is not set in this branch.
                helper.setText(R.id.tv_name,"***");
                helper.setText(R.id.tv_card_num, "护照:********");
                break;
        }

        // Both images load for every type after the switch, including the placeholder paths that
        // break out early.
        Glide.with(mContext).load(item.getDrawableResId()).into((ImageView)helper.getView(R.id.iv_bg));
        Glide.with(mContext).load(item.getMinResId()).into((ImageView)helper.getView(R.id.iv_min_pic));
    }

    /** Reads appContent's untyped data as a record; a list (driving licence) gives its first element. */
    private static CardInfoBean.DataBean.Data2Bean data2(Gson gson, CardBean item) {
        // appContent is serialised to JSON and parsed back as DataBean, which gives its data field
        // as a plain Gson value such as a map or a list.
        Object data = gson.fromJson(gson.toJson(item.getAppContent()), CardInfoBean.DataBean.class).getData();
        if (data instanceof List) {
            data = ((List<?>) data).get(0);
        }
        // A second round trip turns that map into the typed Data2Bean.
        return gson.fromJson(gson.toJson(data), CardInfoBean.DataBean.Data2Bean.class);
    }
}
