/* Stand-in for the identity sign-in SDK (see CB): holds the signed-in user. */
package com.lorlario.kys.client;

public class UMGR {

    private static final UMGR instance = new UMGR();
    private UserModel userInfo;

    public static UMGR getInstance() {
        return instance;
    }

    public UserModel getUserInfo() {
        return userInfo;
    }

    void setUserInfo(UserModel userInfo) {
        this.userInfo = userInfo;
    }
}
