package com.dradador.gzpolice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradador.gzpolice.stub.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a run (not a test: surefire picks it only when named with -Dtest=ScreenLauncher).
 * Starts -Dscreen (an activity class, ".x.Y" relative to the app package; default: the manifest's
 * launcher) with the account service stand-in running, -Dextras=key=value,... ("int:5", "bool:true" for typed values), taps the views
 * named in -Dclick=id,..., prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLauncher {

    @Test
    public void launch() throws Exception {
        AccountServer server = AccountServer.start();
        Context app = RuntimeEnvironment.getApplication();
        String screen = System.getProperty("screen", "");
        Intent intent = screen.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, screen.startsWith(".") ? app.getPackageName() + screen : screen);
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
            else if (value.startsWith("bool:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
            else intent.putExtra(key, value);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        runServices(app);
        // The host decodes any media and gives each SurfaceView its surface.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        createSurfaces(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + type.getName());
        print("screen", activity.getWindow().getDecorView());
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty()) continue;
            View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", app.getPackageName()));
            System.out.println("== tap " + id);
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            print("screen", activity.getWindow().getDecorView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print("dialog", dialog.getWindow().getDecorView());
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) System.out.println("started: " + next.getComponent());
        if (activity.isFinishing()) System.out.println("finished, result " + shadowOf(activity).getResultCode());
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
        server.stop();
    }

    /** The host runs each service of the manifest for binding, its own process listed as running. */
    private static void runServices(Context app) throws Exception {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (ServiceInfo service : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            @SuppressWarnings("unchecked")
            Service instance = Robolectric.buildService((Class<? extends Service>) Class.forName(service.name)).create().get();
            shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, service.name),
                    instance.onBind(new Intent()));
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            process.processName = service.processName;
            process.pid = processes.size() + 2;
            processes.add(process);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    private static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(((SurfaceView) view).getHolder());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) createSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void print(String where, View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(where + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(where, ((ViewGroup) view).getChildAt(i));
        }
    }
}
