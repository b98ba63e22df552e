/*
 * Serializable bean holding an app name, an int result code, a back action name and an image path.
 * Each field is read and written only through its plain getter and setter, with no checks.
 */
package com.lorlario.kys.client;

import java.io.Serializable;

public class AuthInfo implements Serializable {
    private String appName;
    /**
     * Reads as 0 until set, and a String field reads as null until set.
     */
    private int actResultCode;
    private String backActName;
    private String imagePath;

    public int getActResultCode() {
        return actResultCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getBackActName() {
        return backActName;
    }

    public String getImagePath() {
        return imagePath;
    }


    /**
     * Setters overwrite without validation, and none derives one field from another.
     */
    public void setActResultCode(int actResultCode) {
        this.actResultCode = actResultCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBackActName(String backActName) {
        this.backActName = backActName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
