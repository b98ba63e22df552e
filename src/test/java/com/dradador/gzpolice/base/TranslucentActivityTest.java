/*
 * Robolectric tests drive TranslucentActivity through installing a downloaded update. The helper
 * `downloaded` writes a small archive into the app's external downloads folder and registers
 * package info for that path with a chosen version code. In these tests code 2 counts as newer
 * than the running build and code 1 does not. Each test reads the activity-for-result intents the
 * activity starts and feeds results back. Together they check that it asks for the install
 * permission when lacking it, launches the package installer, and finishes only once the installer
 * answers.
 */
package com.dradador.gzpolice.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TranslucentActivityTest {

    /** A downloaded package of the given version code, as the package manager reads it. */
    private static void downloaded(long versionCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // Two bytes are enough to make the file exist. The shadow package manager answers archive
        // lookups from the info registered below, not by parsing the file.
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.setLongVersionCode(versionCode);
        // The info is keyed by the file's path, so the activity must look up exactly this
        // downloads-folder file to see the version code.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
    }

    private static void assertInstaller(ShadowActivity.IntentForResult started) {
        // The request code, the view action and the archive MIME type together identify the
        // installer launch.
        assertEquals(TranslucentActivity.ANDROID_INSTALL, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("application/vnd.android.package-archive", started.intent.getType());
    }

    @Test
    public void aNewerDownloadStartsTheInstallerAndClosesAfterIt() throws Exception {
        downloaded(2);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        TranslucentActivity activity = Robolectric.buildActivity(TranslucentActivity.class).setup().get();

        ShadowActivity.IntentForResult installer = shadowOf(activity).getNextStartedActivityForResult();
        assertInstaller(installer);
        // The activity stays open while the installer runs; only the installer's result closes it.
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(installer.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutInstallPermissionItAsksForItFirst() throws Exception {
        downloaded(2);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        TranslucentActivity activity = Robolectric.buildActivity(TranslucentActivity.class).setup().get();

        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TranslucentActivity.ANDROID_O_INSTALL_REQUEST, ask.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.intent.getAction());
        // Permission is granted before the result is delivered, as the settings screen would leave
        // it, so the same result then leads on to the installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertInstaller(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNewerDownloadStartsNoInstaller() throws Exception {
        downloaded(1);
        TranslucentActivity activity = Robolectric.buildActivity(TranslucentActivity.class).setup().get();
        // Version code 1 is not newer, so no activity is started at all.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
