package com.dradador.gzpolice.bean;

/** 首页与搜索结果中的服务图标 */
public class IconBean {

    private String title;
    private String subTitle;
    private String url;
    private Integer drawableResId;
    private boolean showXin;

    public IconBean(String title, String subTitle, String url, Integer drawableResId, boolean showXin) {
        this.title = title;
        this.subTitle = subTitle;
        this.url = url;
        this.drawableResId = drawableResId;
        this.showXin = showXin;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getUrl() {
        return url;
    }

    public Integer getDrawableResId() {
        return drawableResId;
    }

    public boolean isShowXin() {
        return showXin;
    }
}
