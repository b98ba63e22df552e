/*
 * Robolectric tests of the network layer. HttpConnection requests go through JNIInstance, whose
 * outcome the tests steer with the system properties jni_curl.init, jni_curl.result and
 * jni_curl.msg. Listener answers land in answer, answeredOn and answered, while reports to
 * ServerErrorLis collect in errors as "code message". setUp gives MasterMGR the application
 * context and registers the error listener before JNIInstance.getInstance runs. tearDown clears
 * the properties before calling getInstance again, so a test that left a failed instance does not
 * pass it on.
 */
package cn.org.lorlario.lorlario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dradador.gzpolice.TestUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

    /**
     * Each entry is one error report, the code followed by the server's or the default message.
     */
    private final List<String> errors = new ArrayList<>();
    /**
     * One-element holders for the last answer and the thread that delivered it. tests reset
     * answered by hand between requests.
     */
    private final JSONObject[] answer = new JSONObject[1];
    private final Thread[] answeredOn = new Thread[1];
    private boolean answered;

    @Before
    public void setUp() {
        // JARUseUI sets these as a page opens.
        MasterMGR.getInstance().setContext(RuntimeEnvironment.getApplication());
        ServerErrorLis.setListener((msg, code) -> errors.add(code + " " + msg));
        JNIInstance.getInstance();
    }

    @After
    public void tearDown() {
        System.clearProperty("jni_curl.init");
        System.clearProperty("jni_curl.result");
        System.clearProperty("jni_curl.msg");
        JNIInstance.getInstance();
    }

    /**
     * Creates a fresh connection whose listener for the given operation type records the answer,
     * the delivering thread and the answered flag.
     */
    private HttpConnection connection(int opType) {
        HttpConnection connection = new HttpConnection();
        connection.setJdcStateListener(opType, new IPjdcListener() {
            @Override
            public void onBack(JSONObject json) {
                answer[0] = json;
                answeredOn[0] = Thread.currentThread();
                answered = true;
            }
        });
        return connection;
    }

    private void waitForAnswerOrError() throws Exception {
        // Requests finish asynchronously, and their answers are delivered through the main looper
        // that waitFor keeps running.
        TestUtil.waitFor(() -> answered || !errors.isEmpty());
    }

    @Test
    public void postRunsQueuedAndAnswersTheListenerOnTheCreatingThread() throws Exception {
        // delete and bitmap carry no data; they queue like any request.
        connection(7).delete("https://gateway.example/a");
        connection(7).bitmap("https://gateway.example/b.png");
        // The answer echoes op_type as the string "7" and returns the body's optype and taskid as
        // params op_type and task_id. The queued delete and bitmap requests must not produce an
        // answer or an error before it.
        connection(7).post(7, "{\"optype\":7,\"taskid\":\"a\",\"name\":\"x\"}", "t1");
        waitForAnswerOrError();

        // The listener runs on the main looper's thread, which is the thread the test created the
        // connection on.
        assertSame(Looper.getMainLooper().getThread(), answeredOn[0]);
        assertEquals(0, answer[0].getInt("result"));
        assertEquals("7", answer[0].getString("op_type"));
        JSONObject params = answer[0].getJSONObject("params");
        assertEquals(7, params.getInt("op_type"));
        assertEquals("a", params.getString("task_id"));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void uploadSendsTheFileOnlyWithAPositiveLength() throws Exception {
        // A positive file_length sends the file, and the answer names its path. With 0 the
        // answer's file_path is empty.
        connection(8).upload(8, "{\"file_length\":12}", "/sdcard/a.jpg", "t2");
        waitForAnswerOrError();
        assertEquals("/sdcard/a.jpg", answer[0].getString("file_path"));

        // Without this reset, the wait would return at once on the first answer.
        answered = false;
        connection(8).upload(8, "{\"file_length\":0}", "/sdcard/a.jpg", "t3");
        waitForAnswerOrError();
        assertEquals("", answer[0].getString("file_path"));
    }

    @Test
    public void errorAnswersGoToServerErrorLisWithTheServerMessageOrTheDefault() throws Exception {
        // Each code is an error result, and the loop waits for the report count to reach i + 1, so
        // every request's report is in before the next request starts. None of them reaches the
        // listener. Without jni_curl.msg each gets its default message, and once it is set the
        // server message replaces the default.
        int[] codes = {-998, -997, -2001, -2002, -93, -5005, -5003, -5999};
        for (int i = 0; i < codes.length; i++) {
            System.setProperty("jni_curl.result", String.valueOf(codes[i]));
            connection(9).post(9, "{}", "t");
            int count = i + 1;
            TestUtil.waitFor(() -> answered || errors.size() == count);
        }
        assertFalse(answered);
        assertEquals(codes.length, errors.size());
        assertEquals("-998 尊敬的用户，目前服务器正在维护，各项功能不能正常使用，请您稍后再试。", errors.get(0));
        assertEquals("-5999 请打开安全客户端，并且重新登录。", errors.get(7));

        errors.clear();
        System.setProperty("jni_curl.result", "-2002");
        System.setProperty("jni_curl.msg", "维护中");
        connection(9).post(9, "{}", "t");
        waitForAnswerOrError();
        assertEquals("-2002 维护中", errors.get(0));
    }

    @Test
    public void failedNativeInitAnswersPostsWithoutNativeCodeAndIsRetried() throws Exception {
        // Releasing the instance and setting the init property makes the next getInstance
        // initialize anew and fail with code 5. That failure is reported to ServerErrorLis as
        // -2000.
        JNIInstance.getInstance().release();
        System.setProperty("jni_curl.init", "5");
        JNIInstance failed = JNIInstance.getInstance();
        TestUtil.waitFor(() -> !errors.isEmpty());
        assertEquals("-2000 错误码：5，网络初始化异常，是否重试", errors.get(0));
        // While initialization has failed, post answers -2001 without an op_type, and download
        // returns -1.
        JSONObject post = new JSONObject(failed.post("7", "{}", null, "t"));
        assertEquals(-2001, post.getInt("result"));
        assertFalse(post.has("op_type"));
        assertEquals(-1, failed.download("7", "abc", "/tmp/x", new HTTPDownLoadListener(), "t"));

        System.clearProperty("jni_curl.init");
        // With the property cleared, getInstance initializes again successfully and then keeps
        // returning that same instance.
        JNIInstance retried = JNIInstance.getInstance();
        assertTrue(retried.initResult());
        assertSame(retried, JNIInstance.getInstance());
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download.txt");
        List<Double> progress = new ArrayList<>();
        String body = "{\"content\":\"police gateway file body\"}";

        // The progress callback receives total and done. Three calls are expected, the last one
        // with done equal to total. A download never goes through the request listener, so answer
        // stays null.
        int result = JNIInstance.getInstance().download("12", body, file.getPath(),
                (total, done, key) -> progress.add(done / total), "t");

        assertEquals(0, result);
        assertEquals(body, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(3, progress.size());
        assertEquals(1.0, progress.get(2), 0.0);
        assertNull(answer[0]);
    }
}
