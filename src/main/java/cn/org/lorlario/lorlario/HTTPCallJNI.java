/*
 * Native HTTP entry points from the "jni_curl" library, which is loaded on first use of the class;
 * JNIInstance wraps them.
 */
package cn.org.lorlario.lorlario;

public class HTTPCallJNI {
    static {
        System.loadLibrary("jni_curl");
    }

    public native int curlInit();

    public native int init(String params, boolean flag);

    public native String post(String operationType, String params, String filePath, String taskId);

    public native int download(String operationType, String params, String filePath, JNIListener listener, String taskId);

    public native String uninit();
}
