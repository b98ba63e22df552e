/*
 * Receives native download progress: total length, downloaded length and a key.
 */
package cn.org.lorlario.lorlario;

public interface JNIListener {
    void onBackCall(double totalLength, double downLoadLength, int key);
}
