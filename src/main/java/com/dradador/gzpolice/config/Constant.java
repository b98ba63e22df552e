package com.dradador.gzpolice.config;

import com.dradador.gzpolice.bean.UserBean;

public class Constant {

    /** 账户服务地址 */
    public static final String BASE_URL = "https://service.example/apis/";

    /** 交通警务网页的 token 与用户信息（json） */
    public static String GZJJH5UTOKEN = "";
    public static String GZJJH5BEAN = "";

    public static String Longitude = "0";
    public static String Latitude = "0";

    /** 当前登录用户，未登录为 null */
    public static UserBean loginUser;

    /** 需要登录并实名认证的页面标题 */
    public static String[] needLoginAndAuthList = {"网吧申报", "剧毒化学品单位备案", "剧毒化学品购买备案",
            "剧毒化学品销售备案", "剧毒化学品购买证申请", "易制爆化学品单位备案", "易制爆化学品购买备案",
            "易制爆化学品销售备案", "易制爆化学品人员备案", "易制爆化学品储存场所备案", "娱乐场所网上备案",
            "废旧金属收购业网上备案", "旅馆业特种行业许可", "大型活动(1000-5000人) ", "大型活动(5000人以上) ",
            "公章刻制业特种行业许可", "保安服务公司法定代表人变更", "保安服务公司名称变更", "保安服务公司住所变更",
            "补发保安服务许可证"};

    /** 只需登录的页面标题 */
    public static String[] needLoginWithoutAuthList = {"企业评价", "企业办件", "便民服务", "办事大厅", "个人信息"};
}
