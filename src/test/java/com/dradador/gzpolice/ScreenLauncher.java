/*
 * Runs the app's screens from system properties and prints what they show. launch builds the first
 * intent, starts the manifest's services, copies the sdcard directory and opens the first screen.
 * It then applies each step to the top screen. After every step, settle runs the main looper until
 * something visible happens, and follow pushes newly started screens of the app or pops finished
 * ones, handing their results down. screens and requestCodes are parallel lists, changed together.
 * follow never removes index 0, so the first screen stays at the bottom until restart clears both
 * lists.
 */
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
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dradador.gzpolice.config.Constant;

import com.dradador.gzpolice.stub.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The host's part of a run (not a test: surefire picks it only when named with -Dtest=ScreenLauncher).
 * Starts -Dscreen (an activity class, ".x.Y" relative to the app package; default: the manifest's
 * launcher) with the account service stand-in running, -Dextras=key=value,... ("int:5", "bool:true"
 * for typed values) and -Dsdcard=DIR on the device's storage, then runs the steps of -Dclick=... in
 * order (an id taps that view, id=text types into it, js:name.method is the page calling its bridge,
 * back is the back key, up the toolbar's arrow, restart starts the app anew with what it stored). It
 * follows each screen of the app that is started, prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLauncher {

    /** The screens open, the top one last, each with the request code it was started for (-1: none). */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Same index as screens. -1 marks a screen that was not started for a result, so follow hands
     * it no result.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * Counts the toasts already printed. settle compares the shown-toast count with it to notice a
     * new toast.
     */
    private int toasts;

    @Test
    public void launch() throws Exception {
        AccountServer server = AccountServer.start();
        Context app = RuntimeEnvironment.getApplication();
        String screen = System.getProperty("screen", "");
        // An empty -Dscreen uses the launcher intent. A leading dot is prefixed with the package,
        // so ".ui.Main" in package com.x becomes "com.x.ui.Main".
        Intent intent = screen.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, screen.startsWith(".") ? app.getPackageName() + screen : screen);
        // Pairs are split on commas, so values cannot contain one. A pair without '=' is skipped.
        // The key ends at the first '=', so "n=a=b" gives key n and value "a=b", while "k=int:5"
        // gives the int 5.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
            else if (value.startsWith("bool:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
            else intent.putExtra(key, value);
        }
        // Services are registered before the first screen is created, so binding from onCreate
        // finds them.
        runServices(app);
        // the device's storage: what -Dsdcard=DIR holds is on it
        Path sdcard = Paths.get(System.getProperty("sdcard", ""));
        // With the property absent nothing is copied. Files.walk returns each directory before its
        // contents, so target directories exist before their files are copied, and the root maps
        // to the storage directory itself.
        try (Stream<Path> files = System.getProperty("sdcard") == null ? Stream.empty() : Files.walk(sdcard)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // The relative path is passed as a string because it belongs to the host file
                // system while the target is the device's storage path.
                Path to = Environment.getExternalStorageDirectory().toPath().resolve(sdcard.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(to);
                else Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The host decodes any media and gives each SurfaceView its surface.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        // The first screen was not started for a result.
        open(intent, -1);
        // An absent -Dclick splits into one empty step, which is skipped.
        for (String step : System.getProperty("click", "").split(",")) {
            if (step.isEmpty()) continue;
            Activity activity = top();
            System.out.println("== " + step);
            if (step.equals("back")) {
                activity.onBackPressed();
            } else if (step.equals("up")) {
                // The first ImageButton found depth-first inside the first Toolbar is taken as the
                // toolbar's arrow.
                find(find(activity.getWindow().getDecorView(), Toolbar.class), ImageButton.class).performClick();
            } else if (step.equals("restart")) {
                // a new process: the screens and what the app held in memory are gone, its storage stays
                screens.clear();
                requestCodes.clear();
                // Constant's login fields are reset as a new process would have them, while files
                // and preferences are kept.
                Constant.loginUser = null;
                Constant.GZJJH5UTOKEN = "";
                Constant.GZJJH5BEAN = "";
                open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
                // open has already settled and followed the new first screen, so the step's own
                // settle and follow are skipped.
                continue;
            } else if (step.startsWith("js:")) {
                // "js:name.method" names the registered interface and a public method with no
                // parameters, which is invoked by reflection as the page would call it.
                String[] call = step.substring(3).split("\\.");
                Object bridge = shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getJavascriptInterface(call[0]);
                bridge.getClass().getMethod(call[1]).invoke(bridge);
            } else {
                // The id is looked up by resource name in the app's package. With "id=text",
                // everything after the first '=' becomes the view's text, which needs a TextView.
                String id = step.contains("=") ? step.substring(0, step.indexOf('=')) : step;
                View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", app.getPackageName()));
                if (step.contains("=")) ((TextView) view).setText(step.substring(id.length() + 1));
                else view.performClick();
            }
            settle(activity);
            follow();
        }
        Activity activity = top();
        // The most recent dialog is printed only if it is still showing at the end.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print("dialog", dialog.getWindow().getDecorView());
        if (activity.isFinishing()) System.out.println("finished, result " + shadowOf(activity).getResultCode());
        View root = activity.getWindow().getDecorView();
        // The screenshot is taken only when the window has been laid out with a size.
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

    private void open(Intent intent, int requestCode) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The previous top screen is paused and stopped before the new one is created.
        if (!screens.isEmpty()) screens.get(screens.size() - 1).pause().stop();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        Activity activity = screen.get();
        screens.add(screen);
        requestCodes.add(requestCode);
        // Surfaces are created before settling so screens that start a camera or player from
        // surfaceCreated do so.
        createSurfaces(activity.getWindow().getDecorView());
        settle(activity);
        System.out.println("== " + type.getName());
        print("screen", activity.getWindow().getDecorView());
        follow();
    }

    /** Runs the main looper until the step shows an effect (a toast, a started or finished screen), 2 s at most. */
    private void settle(Activity activity) throws InterruptedException {
        // The looper runs in 20 ms turns for at most 2 s, stopping early on a new toast, a pending
        // start, or the screen finishing.
        long end = System.currentTimeMillis() + 2000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end && ShadowToast.shownToastCount() == toasts
                && shadowOf(activity).peekNextStartedActivityForResult() == null && !activity.isFinishing());
        // One more idle runs whatever the last turn's sleep let accumulate.
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /**
     * A screen of the app that is started comes on top, the one below paused; a finished one hands
     * its result to the one below, which resumes when it is on top again.
     */
    private void follow() throws Exception {
        // Taking the start-for-result record consumes it, and the plain started-activity record is
        // taken too, so the same start is not seen again by a later settle or follow.
        ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
        if (started != null) shadowOf(top()).getNextStartedActivity();
        boolean back = false;
        // The walk goes from the top down to index 1. Only a finished screen that is top at that
        // moment is paused and stopped before being destroyed. With three screens whose top two
        // have finished, index 2 goes first, then index 1 is top, is removed too and hands its
        // result to screen 0.
        for (int i = screens.size() - 1; i > 0; i--) {
            Activity activity = screens.get(i).get();
            if (!activity.isFinishing()) continue;
            if (i == screens.size() - 1) screens.get(i).pause().stop();
            screens.get(i).destroy();
            if (requestCodes.get(i) >= 0) {
                shadowOf(screens.get(i - 1).get()).callOnActivityResult(requestCodes.get(i),
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            // Set when a removed screen was the top, so the screen uncovered below must come back.
            back |= i == screens.size() - 1;
            screens.remove(i);
            requestCodes.remove(i);
        }
        if (back) {
            // The uncovered screen is restarted and resumed, then settled so its onActivityResult
            // and onResume effects show.
            screens.get(screens.size() - 1).restart().resume();
            settle(top());
        }
        // A start is recorded before finished screens are popped. Only a screen of the app's own
        // package is opened, with its request code. open calls follow again, so chains of starts
        // are followed. Other intents are just printed.
        if (started != null && started.intent.getComponent() != null
                && started.intent.getComponent().getPackageName().equals(top().getPackageName())) {
            open(started.intent, started.requestCode);
        } else if (started != null) {
            System.out.println("started: " + started.intent);
        } else if (back) {
            System.out.println("== back to " + top().getClass().getName());
            print("screen", top().getWindow().getDecorView());
        }
    }

    /** The host runs each service of the manifest for binding, its own process listed as running. */
    private static void runServices(Context app) throws Exception {
        // Each service gets one fake process entry with its declared process name. Pids count up
        // from 2, so the first service is 2 and the second 3.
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
        // Every SurfaceView anywhere in the tree has each callback on its fake holder told that
        // the surface was created.
        if (view instanceof SurfaceView) {
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(((SurfaceView) view).getHolder());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) createSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Searches depth-first in preorder and returns the first view of the type, or null if there is
     * none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void print(String where, View view) {
        // Returning before the recursion skips a hidden view's whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // A WebView prints its last loaded URL with the cookies stored for it. Every non-empty
        // TextView prints its text with the given prefix.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            System.out.println("page: " + url + "\ncookie: " + CookieManager.getInstance().getCookie(url));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(where + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(where, ((ViewGroup) view).getChildAt(i));
        }
    }
}
