/*
 * A JNIListener that ignores every download progress report.
 */
package cn.org.lorlario.lorlario;

public class HTTPDownLoadListener implements JNIListener {
    @Override
    public void onBackCall(double totalLength, double downLoadLength, int key) {
    }
}
