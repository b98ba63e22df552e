package com.dradador.gzpolice.bean;

/** 登录用户（账户服务返回的用户记录） */
public class UserBean {

    private String tokenKey;
    private String acountId;
    private String userGuid;
    /** 实名认证结果：0 未认证，1 审核中，2 已通过，3 未通过 */
    private String authStatus;
    private String realName;
    private String idNum;
    private String type;
    private String openid;
    private MemberStatus memberStatus;

    public static class MemberStatus {
        /** 实名状态，取值同 authStatus */
        private int identityStatus;

        public int getIdentityStatus() {
            return identityStatus;
        }
    }

    public MemberStatus getMemberStatus() {
        return memberStatus;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public String getAcountId() {
        return acountId;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getType() {
        return type;
    }

    public String getOpenid() {
        return openid;
    }

    /** 实名认证是否在审核中 */
    public boolean isInAuth() {
        return memberStatus != null && memberStatus.identityStatus == 1;
    }

    /** 实名认证结果：0 未认证，1 审核中，2 已通过，3 未通过 */
    public int checkAuthResult() {
        try {
            return Integer.parseInt(authStatus);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
