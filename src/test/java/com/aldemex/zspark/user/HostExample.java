/*
 * Drives the app's React Native package without JavaScript. main stores the steps-file path and
 * runs Session under JUnit, whose one test builds the host activity and a ReactApplicationContext
 * and registers each module and view manager by name. Each nonblank step is then performed, the
 * main looper is settled and the front screen's views are printed. Activities the app starts are
 * built onto a stack, finished ones are torn down with their result handed to the host, and the
 * final front screen is drawn to target/screen.png.
 */
package com.aldemex.zspark.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldemex.zspark.user.wxapi.WXEntryActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.mm.uc.PlayWindow;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A React Native host in a few lines, under Robolectric: it loads the app's package into a
 * ReactApplicationContext whose current activity is a running host activity, and performs the
 * steps in the file named by its argument, one a line (see README). run.sh writes that file.
 */
public class HostExample {

    public static void main(String[] args) {
        // The path goes through a system property because JUnitCore builds Session itself and
        // passes it no arguments; with no argument at all, args[0] throws.
        System.setProperty("host.steps", args[0]);
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The React Native host's own activity; the JS views live in its content. */
    public static class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }
    }

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels, which the saved screenshot relies
     * on.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {

        private final Application app = RuntimeEnvironment.getApplication();
        /**
         * A stack of live activities: index 0 is always the host, which settle never removes, and
         * the last entry is the screen in front.
         */
        private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
        private final Map<String, NativeModule> modules = new LinkedHashMap<>();
        private final Map<String, ViewManager> managers = new LinkedHashMap<>();
        private final Map<String, View> views = new LinkedHashMap<>();
        /**
         * How many toasts and log items have already been seen, so each settle pass prints only
         * the new ones.
         */
        private int toasts;
        private int logs;

        @Test
        public void run() throws Exception {
            ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
            activities.add(host);
            ReactApplicationContext context = new ReactApplicationContext(app);
            // Resuming the context on the host makes it the current activity that modules get when
            // they ask for one.
            context.onHostResume(host.get());
            // Calls toward JavaScript are printed with their method name and arguments and answer
            // null.
            context.setJavaScriptHandler((proxy, method, args) -> {
                System.out.println("JS <- " + method.getName() + " " + Arrays.deepToString(args));
                return null;
            });
            AppReactPackage reactPackage = new AppReactPackage();
            // Managers are made before the first step because createViewManagers also sets up
            // CustomRes, which a PlayerView needs for its size.
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                modules.put(module.getName(), module);
            }
            for (ViewManager manager : reactPackage.createViewManagers(context)) {
                managers.put(manager.getName(), manager);
            }
            for (String step : Files.readAllLines(Paths.get(System.getProperty("host.steps")))) {
                if (!step.isBlank()) {
                    System.out.println("== " + step);
                    perform(step.trim(), context);
                    settle();
                    printScreen();
                }
            }
            // After the last step the front activity, not necessarily the host, is drawn to
            // target/screen.png, relative to the working directory.
            Activity front = activities.get(activities.size() - 1).get();
            View screen = front.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved: target/screen.png");
        }

        /** "Module.method args", "PlayerView.command args" (args split by " | "), "tap id", "grant", "wait s", "wechat errCode". */
        @SuppressWarnings("unchecked")
        private void perform(String step, ReactApplicationContext context) throws Exception {
            // Example: "Mod.m a | b" gives name "Mod.m", args {"a", "b"} and target {"Mod", "m"};
            // a step with no space has no args. Module and view steps need a dot, since both read
            // target[1].
            String name = step.split(" ", 2)[0];
            String[] args = step.contains(" ") ? step.split(" ", 2)[1].split(" \\| ") : new String[0];
            String[] target = name.split("\\.");
            if (name.equals("grant")) {
                shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            } else if (name.equals("wait")) {
                // "wait 1.5" runs for 1500 ms, idling the main looper every 50 ms so posted work
                // runs while real time passes.
                for (long end = System.currentTimeMillis() + (long) (Double.parseDouble(args[0]) * 1000); System.currentTimeMillis() < end; ) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
            } else if (name.equals("tap")) {
                // Searched from the front activity back to the host, so the topmost screen holding
                // that resource id wins, and only that one view is clicked.
                for (int i = activities.size() - 1; i >= 0; i--) {
                    View view = activities.get(i).get().findViewById(app.getResources().getIdentifier(args[0], "id", app.getPackageName()));
                    if (view != null) {
                        view.performClick();
                        return;
                    }
                }
                System.out.println("no view " + args[0] + " on screen");
            } else if (name.equals("wechat")) {
                // Builds a WeChat response carrying the step's errCode, as in "wechat -2", packs
                // it into extras and starts WXEntryActivity from the host; settle then builds that
                // activity from the recorded start.
                BaseResp resp = new BaseResp() {
                    public int getType() {
                        return 1;
                    }

                    public boolean checkArgs() {
                        return true;
                    }
                };
                resp.errCode = Integer.parseInt(args[0]);
                Bundle bundle = new Bundle();
                resp.toBundle(bundle);
                host().startActivity(new Intent(app, WXEntryActivity.class).putExtras(bundle));
            } else if (managers.containsKey(target[0])) {
                ViewManager manager = managers.get(target[0]);
                // The first command creates the view with a fresh id under the host's content;
                // later commands reuse it.
                if (!views.containsKey(target[0])) {
                    View view = manager.createView(new ThemedReactContext(context, host()));
                    view.setId(View.generateViewId());
                    ((ViewGroup) host().findViewById(android.R.id.content)).addView(view);
                    views.put(target[0], view);
                }
                View view = views.get(target[0]);
                // drop hands the view to onDropViewInstance but keeps it in views and on screen,
                // so later commands still reach this instance.
                if (target[1].equals("drop")) {
                    manager.onDropViewInstance(view);
                    return;
                }
                WritableNativeArray array = new WritableNativeArray();
                for (String arg : args) {
                    // Whole-number arguments become Integer and the rest stay String, so "30 |
                    // abc" gives [30, "abc"]; a digit run beyond the int range, such as
                    // 9999999999, makes Integer.valueOf throw NumberFormatException.
                    array.add(arg.matches("-?\\d+") ? (Object) Integer.valueOf(arg) : arg);
                }
                manager.receiveCommand(view, ((Map<String, Integer>) manager.getCommandsMap()).get(target[1]), array);
            } else {
                NativeModule module = modules.get(target[0]);
                // The first public method with that name is called, inherited ones included;
                // overloads are not told apart.
                for (Method method : module.getClass().getMethods()) {
                    if (method.getName().equals(target[1])) {
                        Class<?>[] types = method.getParameterTypes();
                        Object[] values = new Object[types.length];
                        for (int i = 0, a = 0; i < types.length; i++) {
                            // A Callback parameter gets a printer, a String[] gets all args, an
                            // int takes the next arg parsed, and any other type takes the next arg
                            // as a String; so m(String, int, Callback) with "a | 7" runs as m("a",
                            // 7, printer).
                            if (types[i] == Callback.class) {
                                values[i] = (Callback) out -> System.out.println("callback <- " + Arrays.deepToString(out));
                            } else if (types[i] == String[].class) {
                                values[i] = args;
                            } else {
                                values[i] = types[i] == int.class ? (Object) Integer.valueOf(args[a++]) : args[a++];
                            }
                        }
                        if (method.getAnnotation(ReactMethod.class) == null) {
                            System.out.println("(not a @ReactMethod: called as Java would)");
                        }
                        method.invoke(module, values);
                        return;
                    }
                }
                System.out.println("no method " + name);
            }
        }

        private Activity host() {
            return activities.get(0).get();
        }

        /** Runs the main looper until the app has been quiet for 2 s, starting and finishing activities as Android would. */
        private void settle() throws Exception {
            // Ends after 2 s with no activity started or finished, or after 15 s in all; a start
            // at 0.5 s resets the quiet clock, so the pass ends near 2.5 s if nothing else
            // happens.
            long quietSince = System.currentTimeMillis();
            for (long end = quietSince + 15000; System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 2000; ) {
                boolean busy = false;
                shadowOf(Looper.getMainLooper()).idle();
                List<ShadowLog.LogItem> logItems = ShadowLog.getLogs();
                for (; logs < logItems.size(); logs++) {
                    // Only INFO and above are printed, but the counter moves past every item, so
                    // debug lines are never revisited.
                    if (logItems.get(logs).type >= Log.INFO) {
                        System.out.println("log " + logItems.get(logs).tag + ": " + logItems.get(logs).msg);
                    }
                }
                // If several toasts appear in one pass, the count catches up at once and only the
                // latest text is printed.
                if (ShadowToast.shownToastCount() > toasts) {
                    toasts = ShadowToast.shownToastCount();
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
                // One started activity is taken per pass; clearing the queue drops any other start
                // recorded in the same pass.
                ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
                if (started != null) {
                    shadowOf(app).clearNextStartedActivities();
                    Intent intent = started.intent;
                    System.out.println("started " + intent.getComponent().getShortClassName() + " requestCode " + started.requestCode
                            + (intent.getExtras() == null ? "" : " extras " + new java.util.TreeSet<>(intent.getExtras().keySet())));
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    activities.add(Robolectric.buildActivity(type, intent).setup());
                    busy = true;
                }
                for (int i = activities.size() - 1; i > 0; i--) {
                    Activity activity = activities.get(i).get();
                    if (activity.isFinishing()) {
                        ShadowActivity shadow = shadowOf(activity);
                        System.out.println("finished " + activity.getClass().getSimpleName() + " result " + shadow.getResultCode());
                        activities.remove(i).pause().stop().destroy();
                        // The result is handed to the host, whichever activity started the
                        // finished one.
                        shadowOf(host()).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                        busy = true;
                    }
                }
                if (busy) {
                    quietSince = System.currentTimeMillis();
                }
                Thread.sleep(50);
            }
        }

        private void printScreen() {
            Activity front = activities.get(activities.size() - 1).get();
            System.out.println("screen " + front.getClass().getSimpleName() + ":");
            print(front.getWindow().getDecorView());
        }

        private void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Ids with top byte 0x7f are the app's resources and print by entry name, as
            // 0x7f0a0012 shifts to 0x7f; ids from View.generateViewId stay below 0x01000000 and
            // print the class name.
            String id = (view.getId() >>> 24) == 0x7f
                    ? app.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
            // TextView is tested first, so a button with text prints its text, while an empty
            // TextView falls through to the later checks.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + id + ": " + ((TextView) view).getText());
            } else if (view instanceof SeekBar) {
                System.out.println("  " + id + ": " + ((SeekBar) view).getProgress() + "%");
            } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
                int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
                System.out.println("  " + id + ": icon " + (res > 0 ? app.getResources().getResourceEntryName(res) : "?"));
            } else if (view instanceof PlayWindow) {
                System.out.println("  " + id + ": " + ((PlayWindow) view).describe());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
