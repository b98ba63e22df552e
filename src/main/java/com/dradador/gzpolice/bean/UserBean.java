package com.dradador.gzpolice.bean;

/** 登录用户（账户服务返回的用户记录） */
public class UserBean {

    private String tokenKey;
    private String acountId;
    private String userGuid;
    private String authStatus;
    private String realName;
    private String idNum;
    private String type;
    private String openid;
    private MemberStatus memberStatus;

    public static class MemberStatus {
        /** 实名状态：0 未认证，1 审核中，2 已通过，3 未通过 */
        private int identityStatus;

        public int getIdentityStatus() {
            return identityStatus;
        }
    }

    public MemberStatus getMemberStatus() {
        return memberStatus;
    }
}
