package com.dradador.gzpolice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadAndNavigationTest {

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Waits for the saved JPEG in external storage and its media scanner broadcast. */
    private static File saved(Application app) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "dearxy");
        TestUtil.waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File file = new File(scan.getData().getPath());
        assertEquals(dir, file.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        return file;
    }

    @Test
    public void savesADataUriImageAsJpeg() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyDownloadManager.getInstance().addDownloadTask(app,
                "data:image/png;base64," + Base64.encodeToString(png(), Base64.NO_WRAP));
        assertTrue(saved(app).delete());
    }

    @Test
    public void savesAnHttpImageAsJpeg() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] image = png();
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
            assertNotNull(saved(app));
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

        File installed = new File("storage/emulated/0/Android/data/" + NavigationUtils.PACKAGE_GAO_DE);
        installed.mkdirs();
        try {
            NavigationUtils.jumpNavigation(activity, NavigationUtils.JUMP_GAO_DE, "amapuri://route/plan/?dlat=26.6");
            assertEquals("amapuri://route/plan/?dlat=26.6", shadowOf(activity).getNextStartedActivity().getData().toString());
        } finally {
            for (File dir = installed; !dir.getPath().equals("storage"); dir = dir.getParentFile()) {
                dir.delete();
            }
            new File("storage").delete();
        }
    }
}
