/*
 * Stand-in for the device that hosts the app: inside Robolectric it starts activities from the
 * intents the app sends, runs the main looper while the app's background work goes on, delivers
 * results back to the screen that asked, and makes the taps a person would make. The README's start
 * command (StartApp) and the tests drive the app through it. As a device it also runs the services
 * the app starts, answers a gallery or camera with a picture, delivers broadcasts and opens
 * notifications, switches its network, and starts the app again; Microphone and SoundLoads are its
 * recorder and sound pool, Animations runs view animations on its clock and hands them their
 * listener's handler.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TabActivity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.branovia.m.br.PushReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Host {

    /** One screen on the back stack, with the intent that started it and its request code (-1: none). */
    static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        /** For a TabActivity: its tabs' activities, kept as LocalActivityManager keeps them. */
        final Map<Integer, Screen> tabs = new HashMap<>();

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Screen> stack = new ArrayList<>();

    /**
     * A device's media player plays any address (Robolectric's is told each sound, amr, mp3 or wav,
     * lasts a second, anything else, a video such as a course lesson, a minute) and reports a call
     * in the wrong state, such as start before any address, through onError.
     */
    public Host() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                String.valueOf(ReflectionHelpers.<String>getField(source, "dataSource")).matches("(?i).*\\.(amr|mp3|wav)") ? 1000 : 60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        wifiOff();
        // A device draws a frame at each vsync of its clock; Robolectric's Choreographer, unpaused,
        // moves the clock on for each frame posted, so a view animation would end within one step.
        ShadowChoreographer.setPaused(true);
        // a device's own id (IMEI), which the app sends with feedback and the watch log
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
    }

    /** A device has a WiFi radio; this one is on mobile data (Robolectric's active network), its WiFi not connected. */
    private static void wifiOff() {
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    /** Intents for screens outside the app (browser, share sheet, dialer...). */
    public final List<Intent> outside = new ArrayList<>();

    /** Starts the activity of the intent, as the launcher or another app would. */
    public Activity start(Intent intent) {
        push(intent, -1);
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /**
     * Runs the main looper for about ms of real time, its clock going as the real one does, letting
     * background work post back, and follows the screens it starts.
     */
    public Activity settle(long ms) {
        long last = System.currentTimeMillis();
        long end = last + ms;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            follow();
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return current();
    }

    public Activity settle() {
        return settle(Long.getLong("host.settle", 1500));
    }

    private void push(Intent intent, int requestCode) {
        Class<? extends Activity> cls = activityClass(intent);
        Activity below = current();
        if (below != null) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // As on a device, the next frame lays the shown screen's window out, and it gets the focus.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        Screen screen = new Screen(controller.windowFocusChanged(true), intent, requestCode);
        stack.add(screen);
        if (screen.controller.get() instanceof TabActivity) {
            showTab(screen, ((TabActivity) screen.controller.get()).getTabHost().getCurrentTab());
        }
    }

    /**
     * Robolectric keeps a TabHost's tabs without running them, in a TabHost of its own out of the
     * window; the host runs the chosen tab's activity above its TabActivity, one kept per tab, and
     * the window's TabWidget shows the tabs' indicators, the chosen one selected, as a device's.
     */
    private void showTab(Screen tabScreen, int n) {
        TabHost tabHost = ((TabActivity) tabScreen.controller.get()).getTabHost();
        tabHost.setCurrentTab(n);
        TabWidget widget = tabScreen.controller.get().findViewById(android.R.id.tabs);
        while (tabHost.getChildCount() > 0) {
            View indicator = tabHost.getChildAt(0);
            tabHost.removeViewAt(0);
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            widget.addView(indicator);
        }
        if (n < widget.getChildCount()) {
            widget.setCurrentTab(n);
        }
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(Shadow.<ShadowTabHost>extract(tabHost).getCurrentTabSpec());
        Screen top = stack.get(stack.size() - 1);
        if (top != tabScreen) {
            stack.remove(top);
            top.controller.pause().stop();
        }
        Screen child = tabScreen.tabs.get(n);
        if (child == null) {
            Intent content = spec.getContentAsIntent();
            child = new Screen(Robolectric.buildActivity(activityClass(content), content).setup(), content, -1);
            tabScreen.tabs.put(n, child);
        } else {
            child.controller.restart().resume();
        }
        stack.add(child);
        // As a pushed screen's, the next frame lays the tab's window out.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** Shows tab n of the TabActivity under the current screen. */
    public Activity tab(int n) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).controller.get() instanceof TabActivity) {
                while (stack.size() > i + 2) {
                    pop(stack.size() - 1);
                }
                showTab(stack.get(i), n);
                return settle();
            }
        }
        throw new IllegalStateException("no tabs under " + current().getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
    }

    /** Starts what the app asked to start and closes what it finished, delivering results. */
    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            startServices();
            Activity top = current();
            // what a screen started, or the app or a notification with no screen shown
            ShadowActivity.IntentForResult next = ReflectionHelpers.callInstanceMethod(
                    Shadow.extract(InstrumentationRegistry.getInstrumentation()), "getNextStartedActivityForResult");
            if (next != null) {
                Intent started = next.intent;
                if (started.getComponent() != null && started.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    if (!toShownScreen(started)) {
                        push(started, next.requestCode);
                    }
                } else {
                    outside.add(started);
                    answerWithPicture(top, started, next.requestCode);
                }
                changed = true;
                continue;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                if (s.controller.get().isFinishing()) {
                    pop(i);
                    changed = true;
                    break;
                }
            }
        }
    }

    private void pop(int i) {
        Screen s = stack.remove(i);
        Activity finished = s.controller.get();
        // a TabActivity's tab activities end with it, as its LocalActivityManager ends them
        for (Screen tab : s.tabs.values()) {
            if (stack.remove(tab)) {
                tab.controller.pause().stop();
            }
            tab.controller.destroy();
        }
        boolean wasTop = i == stack.size();
        s.controller.pause().stop().destroy();
        if (i > 0 && wasTop) {
            Screen below = stack.get(i - 1);
            if (below.tabs.containsValue(s)) {
                // a tab's activity finishing finishes its TabActivity (it is ended already)
                below.tabs.values().remove(s);
                below.controller.get().finish();
                return;
            }
            if (s.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(finished);
                shadowOf(below.controller.get()).callOnActivityResult(s.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            below.controller.restart().resume().windowFocusChanged(true);
        }
    }

    /** Taps the view with that id name on the current screen. */
    public Activity tap(String idName) {
        return tap(find(idName));
    }

    /** Taps the view, as a finger does. */
    public Activity tap(View v) {
        // As a finger's touch: a view that takes no clicks passes it to the row or box around it.
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            // a list's row that takes no clicks itself goes to the list's item listener
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int n = list.getPositionForView(v);
            list.performItemClick(v, n, list.getItemIdAtPosition(n));
        } else if (!v.performClick()) {
            v.callOnClick();
        }
        return settle();
    }

    /** Taps row n of the first list shown (or of the list with that id name). */
    public Activity row(String listIdName, int n) {
        // a row that takes its own clicks, such as a list's footer, gets the touch itself
        return tap(rowView(listIdName, n));
    }

    /** Row n of the first list shown, in a window over the screen first (or of the list with that id name). */
    public View rowView(String listIdName, int n) {
        AdapterView<?> list = null;
        if (listIdName != null) {
            list = (AdapterView<?>) find(listIdName);
        } else {
            for (View window : windows()) {
                list = list == null ? firstList(window) : list;
            }
        }
        if (list == null) {
            throw new IllegalStateException("no list on " + current().getClass().getName());
        }
        View child = list.getChildAt(n - list.getFirstVisiblePosition());
        if (child == null) {
            throw new IllegalStateException("no row " + n + " shown on " + current().getClass().getName());
        }
        return child;
    }

    /**
     * The device's back key, pressed and released: a shown dialog or focusable popup window takes
     * it first (and closes); else the screen, through its onKeyDown and then onBackPressed.
     */
    public Activity back() {
        View target = root();
        for (View window : overWindows().keySet()) {
            if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                target = window;
                break;
            }
        }
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle();
    }

    /** Types text into the field with that id name. */
    public Activity type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        return current();
    }

    /** The view with that id name, a shown one first (pages of a flipper share ids); "name.N": the N-th (from 0) of them. */
    public View find(String idName) {
        Activity a = current();
        int nth = -1;
        if (idName.matches(".+\\.\\d+")) {
            nth = Integer.parseInt(idName.substring(idName.lastIndexOf('.') + 1));
            idName = idName.substring(0, idName.lastIndexOf('.'));
        }
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        List<View> found = new ArrayList<>();
        if (id != 0) {
            // the windows shown over the screen first, as they take a finger's touch first
            for (View window : overWindows().keySet()) {
                collect(window, id, found);
            }
            collect(root(), id, found);
        }
        if (found.isEmpty()) {
            throw new IllegalStateException("no view " + idName + " on " + a.getClass().getName());
        }
        if (nth >= 0) {
            return found.get(nth);
        }
        for (View v : found) {
            if (v.isShown()) {
                return v;
            }
        }
        return found.get(0);
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, found);
            }
        }
    }

    /** Swipes right to left across the screen, as a finger turning a page. */
    public Activity swipe() {
        return swipe(root());
    }

    /** Swipes right to left across the view. */
    public Activity swipe(View v) {
        return finger(v, v.getWidth() * 0.9f, v.getHeight() / 2f, v.getWidth() * 0.1f, v.getHeight() / 2f, 0);
    }

    /** Swipes bottom to top across the view, as a finger turning a wheel. */
    public Activity swipeUp(View v) {
        return finger(v, v.getWidth() / 2f, v.getHeight() * 0.9f, v.getWidth() / 2f, v.getHeight() * 0.1f, 0);
    }

    /** A finger's touch, down then up, at x, y of the view (from its top left). */
    public Activity touch(View v, float x, float y) {
        return finger(v, x, y, x, y, 0);
    }

    public Activity touch(View v) {
        return touch(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** A finger held on the view's centre past the long-press time, then lifted. */
    public Activity longPress(View v) {
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        return finger(v, x, y, x, y, ViewConfiguration.getLongPressTimeout() + 300);
    }

    /**
     * A finger put down at x0, y0 of the view, held for ms, and lifted at x1, y1: the view's
     * window hands the touch on as it does a finger's.
     */
    private Activity finger(View v, float x0, float y0, float x1, float y1, long ms) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x0, at[1] + y0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        long up = SystemClock.uptimeMillis() + 40;
        if (x0 != x1 || y0 != y1) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, up - 20, MotionEvent.ACTION_MOVE, at[0] + (x0 + x1) / 2, at[1] + (y0 + y1) / 2, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_UP, at[0] + x1, at[1] + y1, 0));
        return settle();
    }

    /**
     * The view a tap names: "text:T" (the shown view whose text is T), "row:N" or "row:LIST:N" (a
     * list's row), or an id name ("name.N").
     */
    public View view(String target) {
        String[] parts = target.split(":");
        if (parts[0].equals("text")) {
            return findText(target.substring(5));
        }
        if (parts[0].equals("row")) {
            return rowView(parts.length == 3 ? parts[1] : null, Integer.parseInt(parts[parts.length - 1]));
        }
        return find(target);
    }

    /** Taps the shown view whose text is that, in a window over the screen first. */
    public Activity tapText(String text) {
        return tap(findText(text));
    }

    public View findText(String text) {
        for (View window : windows()) {
            View found = findText(window, text);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalStateException("no text " + text + " on " + current().getClass().getName());
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The windows shown: those over the current screen, the top one first, then the screen's. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>(overWindows().keySet());
        windows.add(root());
        return windows;
    }

    /** The popup windows and dialogs shown over the current screen, the top one first. */
    private Map<View, String> overWindows() {
        Map<View, String> windows = new LinkedHashMap<>();
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = all.size() - 1; i >= 0; i--) {
            View window = all.get(i);
            int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
            boolean popup = type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
            if ((popup || type == WindowManager.LayoutParams.TYPE_APPLICATION) && window.getVisibility() == View.VISIBLE && onScreen(window.getContext())) {
                windows.put(window, popup ? "popup" : "dialog");
            }
        }
        return windows;
    }

    /** Whether a window of that context shows: one of the current screen or of the TabActivity it is a tab of. */
    private boolean onScreen(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return !(c instanceof Activity) || c == current()
                || c instanceof TabActivity && stack.size() > 1 && c == stack.get(stack.size() - 2).controller.get();
    }

    private Toast toastShown;

    /** The texts of each popup window and dialog shown over the screen, and of a toast shown since the last call. */
    public String overTexts() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<View, String> window : overWindows().entrySet()) {
            sb.append("  [").append(window.getValue()).append("]\n");
            texts(window.getKey(), sb);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != toastShown) {
            toastShown = toast;
            sb.append("  [toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return sb.toString();
    }

    private View root() {
        return current().getWindow().getDecorView();
    }

    private static AdapterView<?> firstList(View v) {
        if (v instanceof AdapterView && v.isShown()) {
            return (AdapterView<?>) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                AdapterView<?> found = firstList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen's visible texts, one "id name: text" a line. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        texts(root(), sb);
        return sb.toString();
    }

    private void texts(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String name = v.getId() == View.NO_ID ? "-" : idName(v);
            sb.append("  ").append(name).append(": ").append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }

    /** The app's services that run, by class name: each created on its first start, as a device does. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int serviceStarts;

    /** Creates (once) and starts each service of the app that was started since the last look. */
    @SuppressWarnings("unchecked")
    private void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                continue;
            }
            ServiceController<? extends Service> service = services.get(intent.getComponent().getClassName());
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("no service " + intent.getComponent(), e);
                }
                services.put(intent.getComponent().getClassName(), service);
            }
            service.withIntent(intent).startCommand(0, ++serviceStarts);
        }
    }

    /**
     * As a device delivers an intent to a screen already shown: FLAG_ACTIVITY_CLEAR_TASK closes
     * every screen first (false: the screen is then started anew); the single-top flag or launch
     * mode hands it to the same screen on top, the clear-top flag or a single-task mode to the one
     * on the stack, closing those above it; that screen gets it through onNewIntent (true).
     */
    private boolean toShownScreen(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            closeAll();
            return false;
        }
        int launchMode;
        try {
            launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                if (i < stack.size() - 1 && !clearTop || i == stack.size() - 1 && !singleTop && !clearTop) {
                    return false;
                }
                while (stack.size() > i + 1) {
                    stack.get(stack.size() - 1).controller.get().finish();
                    pop(stack.size() - 1);
                }
                if (!singleTop && launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
                    // clear-top alone: the screen itself closes and a new one takes the intent
                    stack.get(i).controller.get().finish();
                    pop(i);
                    return false;
                }
                stack.get(i).controller.pause().newIntent(intent).resume();
                return true;
            }
        }
        return false;
    }

    /** Closes every screen (and the kept tabs), as when the user leaves the app or its task is cleared. */
    private void closeAll() {
        Set<Screen> open = new LinkedHashSet<>();
        for (int i = stack.size() - 1; i >= 0; i--) {
            open.add(stack.get(i));
            open.addAll(stack.get(i).tabs.values());
        }
        stack.clear();
        for (Screen s : open) {
            s.controller.pause().stop().destroy();
        }
    }

    /**
     * The user leaves the app, closing each screen, and starts it again from the launcher. What
     * the app saved (preferences, files, cookies) stays, and so does its process, as a device
     * keeps it: the app's services run on.
     */
    public Activity relaunch(Intent launcher) {
        closeAll();
        return start(launcher);
    }

    /** A gallery, camera or crop screen answers a request for a picture with a small one. */
    private void answerWithPicture(Activity asker, Intent request, int requestCode) {
        String type = request.getType();
        boolean capture = MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction());
        if (asker == null || requestCode < 0 || !capture && (type == null || !type.startsWith("image/"))) {
            return;
        }
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File picture = output != null ? new File(output.getPath())
                : new File(asker.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picture" + System.nanoTime() + ".jpg");
        // a crop screen gives the size asked for
        Bitmap bitmap = Bitmap.createBitmap(request.getIntExtra("outputX", 160), request.getIntExtra("outputY", 120), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3f7fbf);
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException("the picture was not written: " + picture, e);
        }
        shadowOf(asker).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The device's network: offline, no network is active and the service can't be reached; online, both come back. */
    private NetworkInfo network;
    private final Map<String, String> proxy = new HashMap<>();

    public Activity network(boolean online) {
        ConnectivityManager connectivity = connectivity();
        if (!online && connectivity.getActiveNetworkInfo() != null) {
            network = connectivity.getActiveNetworkInfo();
            for (String key : new String[] { "http.proxyHost", "https.proxyHost" }) {
                proxy.put(key, System.clearProperty(key));
            }
            shadowOf(connectivity).setActiveNetworkInfo(null);
            wifiOff();
        } else if (online && network != null) {
            shadowOf(connectivity).setActiveNetworkInfo(network);
            proxy.forEach((key, value) -> {
                if (value != null) {
                    System.setProperty(key, value);
                }
            });
            network = null;
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return settle();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Hands a message to the app as the system delivers a broadcast (a push message to the push receiver). */
    public Activity broadcast(Intent message) {
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        return settle();
    }

    /** A push message arrives as the push service hands it to the app; the notification it shows, or null. */
    public Notification push(String payload) {
        broadcast(new Intent(RuntimeEnvironment.getApplication(), PushReceiver.class).putExtra("action", 10001).putExtra("payload", payload.getBytes()));
        return notification();
    }

    /** The latest notification the app shows, or null. */
    public Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** Taps the latest notification: its intent opens its screen. */
    public Activity openNotification() throws PendingIntent.CanceledException {
        Notification shown = notification();
        if (shown == null) {
            throw new IllegalStateException("no notification");
        }
        shown.contentIntent.send();
        return settle();
    }

    /**
     * Draws the current screen into a PNG file; a tab's screen is drawn as a device shows it, in its
     * TabActivity's window in the tabcontent's place, laid out to that size for the drawing only.
     */
    public void screenshot(File file) throws IOException {
        View decor = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Screen below = stack.size() > 1 ? stack.get(stack.size() - 2) : null;
        if (below != null && below.tabs.containsValue(stack.get(stack.size() - 1))) {
            below.controller.get().getWindow().getDecorView().draw(canvas);
            View content = below.controller.get().findViewById(android.R.id.tabcontent);
            int[] at = new int[2];
            content.getLocationInWindow(at);
            int width = decor.getWidth();
            int height = decor.getHeight();
            layOut(decor, content.getWidth(), content.getHeight());
            canvas.translate(at[0], at[1]);
            canvas.clipRect(0, 0, content.getWidth(), content.getHeight());
            decor.draw(canvas);
            layOut(decor, width, height);
        } else {
            decor.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void layOut(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
    }
}
