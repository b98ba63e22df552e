/*
 * Builds a home screen whose header fades in as the user scrolls, and routes taps on its service
 * entries to web pages, toasts or other screens. initialize pads the search bar and header
 * background by the status-bar height, then records two layout positions after layout finishes.
 * The scroll listener uses those positions to turn the scroll offset into the header background's
 * alpha. Most entries go through openWeb, which shows the page only when SharePrefManager reports
 * a login and opens LoginActivity otherwise. The host can also push an address into the location
 * label and show a bottom dialog.
 */
package com.dradador.gzpolice.ui.sy;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dradador.gzpolice.R;
import com.dradador.gzpolice.base.BaseApplication;
import com.dradador.gzpolice.base.BaseFragment;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.ui.SearchActivity;
import com.dradador.gzpolice.ui.grzx.LoginActivity;
import com.dradador.gzpolice.base.WebActivity;
import com.dradador.gzpolice.util.LogUtil;
import com.dradador.gzpolice.util.StatusBarUtil;
import com.dradador.gzpolice.util.ToastUtils;
import com.dradador.gzpolice.widget.BottomDialog;
import com.zhy.http.okhttp.utils.L;

import java.util.Calendar;

public class HomeNewQiFragment extends BaseFragment {

    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ctl_search)
    ConstraintLayout cltSearch;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.view_top)
    View viewTop;//标题栏背景图
    @BindView(R.id.tv_month)
    TextView tvMonth;
    /**
     * Written once after layout with the search bar's top, in pixels from its parent's top; the
     * scroll listener subtracts it from the header image's half height to get the fade distance.
     */
    int[] fixed = new int[2];
    /**
     * Holds half the header image's height; it is 0 until the posted runnable below has run.
     */
    int[] top = new int[2];
    @BindView(R.id.iv_check_to_grb)
    ImageView mIvCheckToGrb;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_new_qy;
    }

    /**
     * Each adjustment adds the status-bar height to the current layout value rather than setting a
     * fixed one, so running this again on the same views would add the offset a second time.
     */
    @Override
    protected void initialize() {
        //设置搜索适配状态栏
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) cltSearch.getLayoutParams();
        // Pushing the search bar's top margin down by the status-bar height keeps it below a
        // status bar drawn over the content.
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin + StatusBarUtil.getStatusBarHeight(getActivity()),
                marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        cltSearch.setLayoutParams(marginLayoutParams);
        //设置标题栏背景图适配状态栏
        ViewGroup.LayoutParams layoutParams = viewTop.getLayoutParams();
        // The header background grows by the same status-bar height so it still covers the area
        // behind the search bar after that bar is moved down.
        layoutParams.height += StatusBarUtil.getStatusBarHeight(getActivity());
        viewTop.setLayoutParams(layoutParams);
        //获取标题栏的界限
        cltSearch.post(new Runnable() {
            // Posted to the view's queue so it runs after layout; read during initialize, getTop
            // would still be 0.
            @Override
            public void run() {
                //获取搜索的top
                fixed[0] = cltSearch.getTop();
                L.e("fixed:" + fixed[0]);
            }
        });
        //获取上方背景图的中心点
        ivTop.post(new Runnable() {

            @Override
            public void run() {
                // Half the image height is the scroll distance at which the fade is meant to
                // finish, e.g. a 600 px image gives 300.
                top[1] = (ivTop.getBottom() - ivTop.getTop()) / 2;
                L.e("ivTop.getBottom():" + ivTop.getBottom());
            }
        });
        // Runs on every scroll change and sets only the header background's alpha; the search bar
        // itself is never hidden.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                L.e("scrollY:" + scrollY);
                L.e("oldScrollY:" + oldScrollY);
                // Alpha grows linearly with scroll over the distance top[1] - fixed[0]; with
                // top[1] = 300 and fixed[0] = 100, scrollY 50 gives 50 / 200 = 0.25, and scrollY
                // 250 gives 1.25.
                float tagent = scrollY * (1 / (float) (top[1] - fixed[0]));
                L.e("当前a:" + tagent);
                // Clamps the ratio into the 0 to 1 range that setAlpha expects, so 1.25 becomes
                // fully opaque and zero or negative values become fully transparent.
                if (tagent > 1) {
                    viewTop.setAlpha(1f);
                } else if (tagent <= 0) {
                    viewTop.setAlpha(0f);
                } else {
                    viewTop.setAlpha(tagent);
                }

            }
        });
        //获取当前年月日
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, hence the + 1; the parts are not zero-padded, so month index
        // 2 and day 5 show as year/3/5.
        String content = cal.get(Calendar.YEAR) + "/" +
                (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH);
        tvMonth.setText(content);
    }

    /**
     * Called by the host with an address string to replace the location label's text; the text is
     * also logged.
     */
    public void setLocation(String address) {
        tvLocation.setText(address);
        LogUtil.d("onReceiveLocation" + address);
    }

    /**
     * The annotation's id list decides which views get this listener; an id listed here but
     * without a matching case, such as tv_sy_qy_all or ll_dd_two, reaches default and does
     * nothing.
     */
    @OnClick({R.id.ll_dd_one_qybj, R.id.ll_dd_one_qypj, R.id.tv_sy_qy_tzhy_fei, R.id.tv_sy_qy_sfz_gong,
            R.id.tv_sy_qy_tzhy_lv, R.id.tv_sy_qy_sfz_yv, R.id.tv_sy_qy_wa_wang, R.id.tv_sy_qy_yzd_1,
            R.id.tv_sy_qy_yzd_2, R.id.tv_sy_qy_yzd_3, R.id.tv_sy_qy_yzd_4, R.id.tv_sy_qy_yzd_5,
            R.id.tv_sy_qy_yzd_6, R.id.iv_check_to_grb, R.id.tv_sy_qy_all, R.id.ll_dd_two, R.id.cl_search,
            R.id.tv_sy_qy_sfz_dxhd1, R.id.tv_sy_qy_sfz_dxhd2, R.id.tv_sy_qy_bal_1, R.id.tv_sy_qy_bal_2,
            R.id.tv_sy_qy_bal_3, R.id.tv_sy_qy_bal_4, R.id.tv_sy_qy_jd_dwba, R.id.tv_sy_qy_jd_jd_gmzsq,
            R.id.tv_sy_qy_jd_gmba, R.id.tv_sy_qy_jd_xsba, R.id.tv_sy_qy_yzb_dwba, R.id.tv_sy_qy_yzb_ryba,
            R.id.tv_sy_qy_yzb_ccdwba, R.id.tv_sy_qy_yzb_gmba, R.id.tv_sy_qy_yzb_xsba})
    public void onViewClicked(View view) {
        // The search entry opens SearchActivity without a login check, unlike the openWeb cases
        // below.
        switch (view.getId()) {
            case R.id.cl_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            //治安批经营项目申请
            case R.id.tv_sy_qy_wa_wang:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/9289ff625d744a4c83c32f15b8fe160d?opent=B", "网吧申报", true);
                break;
            //剧毒化学品
            case R.id.tv_sy_qy_jd_dwba:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/eea551b591c943bd84ac76847c05eca6?opent=B", "剧毒化学品单位备案", true);
                break;
            case R.id.tv_sy_qy_jd_gmba:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/6fce0c7c7e3e403284b6288a154dd485?opent=B", "剧毒化学品购买备案", true);
                break;
            case R.id.tv_sy_qy_jd_xsba:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/92c9662b26de489f93a59aedb0c92b39?opent=B", "剧毒化学品销售备案", true);
                break;
            case R.id.tv_sy_qy_jd_jd_gmzsq:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/1d2a4cfd7b0f4f5ea3d6ad62f8fab31c?opent=B", "剧毒化学品购买证申请", true);
                break;
            //易制爆危险化学品
            case R.id.tv_sy_qy_yzb_dwba:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/559316d2935347dca556778337e206a3?opent=B", "易制爆化学品单位备案", true);
                break;
            case R.id.tv_sy_qy_yzb_gmba:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/38f92d4ff5ff4d0ab3244a41f585bea1?opent=B", "易制爆化学品购买备案", true);
                break;
            case R.id.tv_sy_qy_yzb_xsba:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/2772291e2cf142f78e521cfd90b849e8?opent=B", "易制爆化学品销售备案", true);
                break;
            case R.id.tv_sy_qy_yzb_ryba:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/5794286ddc714475b86f9616bc80f97b?opent=B", "易制爆化学品人员备案", true);
                break;
            case R.id.tv_sy_qy_yzb_ccdwba:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/93af56b4954b4b83a48401e2e0701684?opent=B", "易制爆化学品储存场所备案", true);
                break;
            //易制毒化学品
            case R.id.tv_sy_qy_yzd_1:
                // These six entries only show their item name as a toast; no page or screen is
                // opened.
                ToastUtils.showToast(BaseApplication.getInstance(), "第一类非药品类易制毒化学品购买许可申请");
                break;
            case R.id.tv_sy_qy_yzd_2:
                ToastUtils.showToast(BaseApplication.getInstance(), "第一类易制毒化学品运输许可申请");
                break;
            case R.id.tv_sy_qy_yzd_3:
                ToastUtils.showToast(BaseApplication.getInstance(), "第二类易制毒化学品购买备案申请");
                break;
            case R.id.tv_sy_qy_yzd_4:
                ToastUtils.showToast(BaseApplication.getInstance(), "第二类易制毒化学品运输许可");
                break;
            case R.id.tv_sy_qy_yzd_5:
                ToastUtils.showToast(BaseApplication.getInstance(), "第三类易制毒化学品购买许可申请");
                break;
            case R.id.tv_sy_qy_yzd_6:
                ToastUtils.showToast(BaseApplication.getInstance(), "第三类易制毒化学品运输申请");
                break;
            //娱乐场所备案许可
            case R.id.tv_sy_qy_sfz_yv:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/898943f1c7d24582b638a4b64b886b5b?opent=B", "娱乐场所网上备案", true);
                break;
            //废旧金属收购备案
            case R.id.tv_sy_qy_tzhy_fei:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/4729696b3a874c4dbbf2fce6627334b0?opent=B", "废旧金属收购业网上备案", true);
                break;
            //旅馆业
            case R.id.tv_sy_qy_tzhy_lv:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/14bde7aed0ef44ceb310fc6a53ea4310?opent=B", "旅馆业特种行业许可", true);
                break;
            //大型活动
            case R.id.tv_sy_qy_sfz_dxhd1:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/be0eae23d0c2453da0c801a60d6212c5?opent=B", "大型活动(1000-5000人) ", true);
                break;
            case R.id.tv_sy_qy_sfz_dxhd2:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/4f79b7e2ecf9415298be32347ab52b5a?opent=B", "大型活动(5000人以上) ", true);
                break;
            //公章刻制特行许可证
            case R.id.tv_sy_qy_sfz_gong:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/b85a5ea50a8446bcb2eebde35ed8ed94?opent=B", "公章刻制业特种行业许可", true);
                break;
            //保安服务公司变更相关
            case R.id.tv_sy_qy_bal_1:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/2f5f330994ce42f6809a6d53baaef8fb?opent=B", "保安服务公司法定代表人变更", true);
                break;
            case R.id.tv_sy_qy_bal_2:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/e9429d4c352f47d38a43b9c87a3304bb?opent=B", "保安服务公司名称变更", true);
                break;
            case R.id.tv_sy_qy_bal_3:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/c8c4ce70fdd54129a4388f5b9ddd7104?opent=B", "保安服务公司住所变更", true);
                break;
            case R.id.tv_sy_qy_bal_4:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/matter/detail/jz/0/633c103e992042c585c4a67b52ac69bd?opent=B", "补发保安服务许可证", true);
                break;
            //企业评价
            case R.id.ll_dd_one_qypj:
                // Both this case and the next one open pages on the same host as the item pages,
                // and both still require a login through openWeb.
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/myevaluation", "企业评价", true);
                break;
            //企业办件
            case R.id.ll_dd_one_qybj:
                openWeb("https://zwfw.gzga.gov.cn/wechat/#/user/user-matter", "企业办件", true);
                break;
            // Publishes true on the "checkToGRB" channel instead of navigating here, leaving the
            // switch to whatever observes that key.
            case R.id.iv_check_to_grb:
                LiveEventBus.get("checkToGRB").post(true);
                break;
            // Ids outside the handled cases are ignored.
            default:
                break;
        }
    }

    /**
     * Every call in this fragment passes true for isautotitle; that flag is handed unchanged to
     * the WebActivity builder along with the title and URL.
     */
    private void openWeb(String url, String title, boolean isautotitle) {
        //判断是否登录
        if (SharePrefManager.isLogin()) {
            // The builder carries the context, so WebActivity.open starts the page from mContext
            // rather than from this fragment.
            WebActivity.open(new WebActivity.Builder().setTitle(title).setUrl(url).setAutoTitle(isautotitle).setContext(mContext));
        } else {
            // When no login is recorded, only the login screen opens; the requested URL is not
            // kept, so the user has to tap the entry again after signing in.
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Creates a new BottomDialog on every call, passing both the activity and the context;
     * setCancelable(true) lets the back key close it.
     */
    public void showDialog() {
        BottomDialog dialog = new BottomDialog(getActivity(), getContext());
        dialog.setCancelable(true);
        dialog.show();
    }
}
