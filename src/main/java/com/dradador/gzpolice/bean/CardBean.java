/*
 * Holds a papersType string together with integer resource IDs, optional identity strings and an
 * arbitrary appContent object. Values are filled in through one of three constructors, then read
 * or changed through plain getters and setters. Nothing is validated or copied; each setter stores
 * exactly the value it is given.
 */
package com.dradador.gzpolice.bean;

public class CardBean {
    private int minResId;
    private int drawableResId;
    private int drawableIconResId ;
    private String guid;
    private String userId;
    private String papersInfo;
    private String papersType;
    private Object appContent;
    /**
     * Starts false unless the five-argument constructor sets it; after construction only setExist
     * changes it.
     */
    private boolean isExist;

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    /**
     * The class declares constructors but no no-argument one, so every instance must start from
     * one of these three. This one leaves drawableIconResId at 0, guid, userId, papersInfo and
     * appContent at null, and isExist false.
     */
    public CardBean(String papersType,int drawableResId,int minResId) {
        this.papersType =papersType;
        this.drawableResId=drawableResId;
        this.minResId=minResId;
    }
    /**
     * Like the three-argument form, except that minResId also stays 0.
     */
    public CardBean(String papersType,int drawableResId) {
        this.papersType =papersType;
        this.drawableResId=drawableResId;
    }
    public CardBean(String papersType,int drawableResId,int drawableIconResId,Object appContent,boolean isExist) {
        this.papersType =papersType;
        this.drawableResId=drawableResId;
        this.drawableIconResId=drawableIconResId;
        this.appContent=appContent;
        this.isExist=isExist;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public int getDrawableIconResId() {
        return drawableIconResId;
    }

    public void setDrawableIconResId(int drawableIconResId) {
        this.drawableIconResId = drawableIconResId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPapersInfo() {
        return papersInfo;
    }

    public void setPapersInfo(String papersInfo) {
        this.papersInfo = papersInfo;
    }

    public String getPapersType() {
        return papersType;
    }

    public void setPapersType(String papersType) {
        this.papersType = papersType;
    }

    public Object getAppContent() {
        return appContent;
    }

    public void setAppContent(Object appContent) {
        this.appContent = appContent;
    }

    public int getMinResId() {
        return minResId;
    }

    public void setMinResId(int minResId) {
        this.minResId = minResId;
    }
}
