/*
 * Checked exception that carries an int code. The int-only constructor builds its message from the
 * code, the two message constructors keep the given text, and the message-only one sets the code
 * to 0.
 */
package com.dravelin.ivs.alg;

public class LiveException extends Exception {
    private final int code;

    public LiveException(String message){
        super(message);
        this.code=0;
    }

    /**
     * Maps codes 1 to 5 to fixed labels and any other value, including 0 and negatives, to
     * "unknown error". Each result ends with a colon and the code, so 2 gives
     * "THID_LIC_EXPIRED:2".
     */
    private static String getMessage(int code) {
        if(code==1){
            return "THID_KEY_ERROR:" + code;
        }else if(code==2){
            return "THID_LIC_EXPIRED:" + code;
        }else if(code==3){
            return "THID_LIC_ERROR:" + code;
        }else if(code==4){
            return "THID_MODEL_ERROR:" + code;
        }else if(code==5){
            return "THID_NEED_INIT:" + code;
        }else{
            return "unknown error:" + code;
        }
    }

    public int getCode() {
        return code;
    }

    public LiveException(int code) {
        super(getMessage(code));
        this.code = code;
    }

    public LiveException(String message, int code) {
        super(message);
        this.code = code;
    }
}
