/*
 * Tests the download singleton and the navigation helper. The download tests queue data URIs or an
 * HTTP URL on MyDownloadManager, then wait for media-scanner broadcasts in order and check that
 * each points at a JPEG in one folder under external storage. Native graphics mode lets Bitmap
 * really encode and decode PNG and JPEG data. The navigation test expects a market link while the
 * map app is missing, and the given URI once its package is installed.
 */
package com.dradador.gzpolice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import com.dradador.gzpolice.TestUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadAndNavigationTest {

    /**
     * Encodes a blank square bitmap of the given side as PNG; different sides give different
     * bytes, so the two data URIs differ.
     */
    private static byte[] png(int side) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Waits for the index-th saved JPEG in external storage and its media scanner broadcast. */
    private static File saved(Application app, int index) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "dearxy");
        // Broadcasts arrive from a worker thread, so this polls until more than index of them
        // exist; index 0 is the first file saved.
        TestUtil.waitFor(() -> shadowOf(app).getBroadcastIntents().size() > index);
        Intent scan = shadowOf(app).getBroadcastIntents().get(index);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File file = new File(scan.getData().getPath());
        assertEquals(dir, file.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only reads the header, which is enough to get the MIME type without
        // loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        return file;
    }

    @Test
    public void savesDataUriImagesAsJpegEachUnderItsOwnNameAndDeletesThem() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The download worker runs on its own thread, so an exception there would not fail the
        // test directly; this handler collects it instead, and the test asserts the list stays
        // empty.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Application app = RuntimeEnvironment.getApplication();
            String first = "data:image/png;base64," + Base64.encodeToString(png(4), Base64.NO_WRAP);
            String second = "data:image/png;base64," + Base64.encodeToString(png(6), Base64.NO_WRAP);
            // Only PNG data URIs are decoded; another one is skipped without ending the worker.
            MyDownloadManager.getInstance().addDownloadTask(app, "data:image/jpeg;base64,/9j/4AAQ");
            MyDownloadManager.getInstance().addDownloadTask(app, first);
            MyDownloadManager.getInstance().addDownloadTask(app, second);
            // Two different inputs must give two distinct files rather than one overwritten name.
            File firstFile = saved(app, 0), secondFile = saved(app, 1);
            assertTrue(firstFile.exists() && secondFile.exists() && !firstFile.equals(secondFile));

            // Deleting by the same URI that was downloaded is expected to remove only that file;
            // the second file is deleted by hand to leave storage empty.
            MyDownloadManager.getInstance().addDeleteTask(first);
            TestUtil.waitFor(() -> !firstFile.exists());
            assertTrue(secondFile.delete());
            assertTrue(crashes.isEmpty());
        } finally {
            // Restores the previous handler even when an assertion fails, so later tests are
            // unaffected.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void savesAnHttpImageAsJpeg() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] image = png(4);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            MyDownloadManager.getInstance().addDownloadTask(app,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png");
            assertNotNull(saved(app, 0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void navigationOpensTheMapAppWhenInstalledAndTheMarketOtherwise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.jumpNavigation(activity, NavigationUtils.JUMP_GAO_DE, "amapuri://route/plan/?dlat=26.6");
        assertEquals("market://details?id=com.autonavi.minimap",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        PackageInfo map = new PackageInfo();
        map.packageName = NavigationUtils.PACKAGE_GAO_DE;
        // Registering the package with the shadow package manager makes the helper see the map app
        // as installed.
        shadowOf(activity.getPackageManager()).installPackage(map);
        NavigationUtils.jumpNavigation(activity, NavigationUtils.JUMP_GAO_DE, "amapuri://route/plan/?dlat=26.6");
        assertEquals("amapuri://route/plan/?dlat=26.6", shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
