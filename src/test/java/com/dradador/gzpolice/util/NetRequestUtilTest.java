/*
 * Exercises the user-info request helper under Robolectric against a local account stub server.
 * Each test starts the stub, clears stored login info and builds a MainActivity. The stub is
 * stopped afterwards. The success test follows one request from the loading dialog, through the
 * callback, to the cached token, the stored JSON and the cookie. The other tests check that the
 * stub answers a bad signature with 403, and that an unreachable host or a non-JSON page ends in
 * the busy toast with the dialog hidden.
 */
package com.dradador.gzpolice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.webkit.CookieManager;

import com.dradador.gzpolice.TestUtil;
import com.dradador.gzpolice.config.Constant;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.stub.AccountServer;
import com.dradador.gzpolice.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class NetRequestUtilTest {

    private AccountServer server;
    private MainActivity activity;
    /**
     * Set only by the callback given to getGZJJH5UserInfo, so tests wait on it with
     * TestUtil.waitFor instead of reading it straight after the call.
     */
    private boolean called;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        SharePrefManager.clearLoginInfo();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The failure test stops the stub itself and starts a new one as its last step, so this
        // stop always has a running server to stop.
        server.stop();
    }

    @Test
    public void signedRequestCachesTheTokenSetsCookiesAndCallsBack() throws Exception {
        NetRequestUtil.getGZJJH5UserInfo("g-1002", activity, () -> called = true);
        // Taken right after the call, so the latest dialog is the loading dialog that the request
        // opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // Waits for the callback before checking the dialog, because the dialog is only expected
        // to close once the request has finished.
        TestUtil.waitFor(() -> called);
        assertFalse(loading.isShowing());
        // The token is cached in a static field, and the whole response is kept as JSON text that
        // must contain the same utoken.
        assertEquals("ut-1002", Constant.GZJJH5UTOKEN);
        assertTrue(Constant.GZJJH5BEAN.contains("\"utoken\":\"ut-1002\""));
        assertTrue(CookieManager.getInstance().getCookie("https://portal.example").contains("__utoken=ut-1002"));
    }

    @Test
    public void theServerRefusesAWrongSignature() throws Exception {
        HttpURLConnection connection = (HttpURLConnection)
                new URL(System.getProperty("example.hosts") + "/apis/custom/userinfoApp/g-1002").openConnection();
        // A hand-built signature header and a fixed timestamp, which the stub must answer with 403
        // instead of the user info.
        connection.setRequestProperty("oauth", "1" + "0".repeat(64) + "2");
        connection.setRequestProperty("timestamp", "123");
        assertEquals(403, connection.getResponseCode());
    }

    @Test
    public void aFailureOrAnErrorPageShowsBusyAndHidesTheLoadingDialog() throws Exception {
        server.stop();
        // Nothing listens on loopback port 1, so the connection itself fails.
        System.setProperty("example.hosts", "http://127.0.0.1:1");
        NetRequestUtil.getGZJJH5UserInfo("g-1002", activity, () -> called = true);
        // Waits for the toast rather than the callback, because on failure the callback must not
        // run, as checked below.
        TestUtil.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("系统繁忙,请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(called);

        // A proxy's error page (not JSON) is a failure too, not a crash.
        ShadowToast.reset();
        // Port 0 lets the system pick a free port, which is read back when building the host
        // property.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html>502 Bad Gateway</html>".getBytes("UTF-8");
            // Status 200 means only the HTML body, not the HTTP status, can make the request fail.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        System.setProperty("example.hosts", "http://127.0.0.1:" + page.getAddress().getPort());
        NetRequestUtil.getGZJJH5UserInfo("g-1002", activity, () -> called = true);
        TestUtil.waitFor(() -> ShadowToast.getLatestToast() != null);
        page.stop(0);
        assertEquals("系统繁忙,请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Starts a fresh stub so that tearDown has a running server to stop.
        server = AccountServer.start();
    }
}
