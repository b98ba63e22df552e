/*
 * Serializable bean of twelve private String fields, each exposed only through a matching getter
 * and setter with no checks. Any field reads null until its setter is called.
 */
package com.lorlario.kys.client;

import java.io.Serializable;

public class UserModel implements Serializable {
    /**
     * Every field starts null, and nothing here trims, validates or links one field to another.
     */
    private String userBH;
    private String userDH;
    private String userRegistTime;
    private String userEmail;
    /**
     * The name is spelled as it stands, and its getter and setter carry the same spelling, so
     * renaming it changes the serialized form and any code keyed on the property name.
     */
    private String userLogintToken;
    private String userName;
    private String userYZBM;
    private String userDeviceToken;
    private String userZT;
    private String userType;
    private String userAuthCode;
    private String userFZJG;

    /**
     * Getters return the stored reference as is, so a caller must handle null for any field never
     * set.
     */
    public String getUserAuthCode() {
        return userAuthCode;
    }

    public String getUserBH() {
        return userBH;
    }

    public String getUserDH() {
        return userDH;
    }

    public String getUserDeviceToken() {
        return userDeviceToken;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserFZJG() {
        return userFZJG;
    }

    public String getUserLogintToken() {
        return userLogintToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRegistTime() {
        return userRegistTime;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserYZBM() {
        return userYZBM;
    }

    public String getUserZT() {
        return userZT;
    }

    /**
     * Setters replace the value unconditionally, and passing null clears the field.
     */
    public void setUserAuthCode(String userAuthCode) {
        this.userAuthCode = userAuthCode;
    }

    public void setUserBH(String userBH) {
        this.userBH = userBH;
    }

    public void setUserDH(String userDH) {
        this.userDH = userDH;
    }

    public void setUserDeviceToken(String userDeviceToken) {
        this.userDeviceToken = userDeviceToken;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserFZJG(String userFZJG) {
        this.userFZJG = userFZJG;
    }

    public void setUserLogintToken(String userLogintToken) {
        this.userLogintToken = userLogintToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRegistTime(String userRegistTime) {
        this.userRegistTime = userRegistTime;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserYZBM(String userYZBM) {
        this.userYZBM = userYZBM;
    }

    public void setUserZT(String userZT) {
        this.userZT = userZT;
    }
}
