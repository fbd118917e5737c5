/*
 * The start command (README): the study service's stand-in starts, then Robolectric, as the device,
 * starts the application and the manifest's launcher activity with the launcher intent, follows
 * each screen the app starts and makes the taps named in the system property "taps" (comma
 * separated: a view's id name ("name.N": the N-th view of that id, from 0), "text:T" for the shown
 * view whose text is T, "row:N" or "row:listId:N" for a list row, "long:VIEW" to press and hold,
 * "touch:VIEW" or "touch:VIEW@X:Y" for a finger's touch, "swipe", "swipe:VIEW" or
 * "swipeup:VIEW", "back", "tab:N", or "id=text" to type; "relaunch" to leave the app and start it
 * again, "push:N" for the service's N-th push message, "notification" to open the latest
 * notification, "offline" and "online" to switch the network; none given walks the first run's
 * guide to the main tabs). For each screen it prints the activity's name and visible texts, those
 * of the popups and dialogs over it and a new toast, and writes a screenshot under target/screens/.
 */
package host;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;

import com.branovia.m.activities.StartupHomePageAty;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import studyservice.StudyService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) throws Exception {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** With no taps given, the first run's guide is swiped through and started, which ends at the main tabs. */
    static final String FIRST_RUN_GUIDE = "swipe,swipe,guide_bt_start";

    private int shots;

    @Test
    public void run() throws Exception {
        // Started inside Robolectric, as the tests do: TLS set up outside it fails once Robolectric runs.
        StudyService.start();
        Host host = new Host();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartupHomePageAty.class.getName());
        show(host, host.start(launcher));
        host.settle(3000);
        show(host, host.current());
        String taps = System.getProperty("taps", "");
        if (taps.isEmpty()) {
            taps = FIRST_RUN_GUIDE;
        }
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            System.out.println("== tap " + tap);
            String[] parts = tap.split(":");
            if (tap.equals("back")) {
                host.back();
            } else if (parts[0].equals("tab")) {
                host.tab(Integer.parseInt(parts[1]));
            } else if (tap.equals("swipe")) {
                host.swipe();
            } else if (parts[0].equals("swipe")) {
                host.swipe(host.view(tap.substring(6)));
            } else if (parts[0].equals("swipeup")) {
                host.swipeUp(host.view(tap.substring(8)));
            } else if (parts[0].equals("long")) {
                host.longPress(host.view(tap.substring(5)));
            } else if (parts[0].equals("touch")) {
                touch(host, tap.substring(6));
            } else if (parts[0].equals("text") || parts[0].equals("row")) {
                host.tap(host.view(tap));
            } else if (tap.equals("relaunch")) {
                host.relaunch(launcher);
                host.settle(3000);
            } else if (parts[0].equals("push")) {
                // the service's N-th push message, delivered as the push service hands it to the app
                Notification shown = host.push(StudyService.store().list("pushes").get(Integer.parseInt(parts[1])).toString());
                System.out.println("== notification: " + (shown == null ? "none" : shown.extras.get(Notification.EXTRA_TITLE) + ": " + shown.extras.get(Notification.EXTRA_TEXT)));
            } else if (tap.equals("notification")) {
                host.openNotification();
            } else if (tap.equals("offline") || tap.equals("online")) {
                host.network(tap.equals("online"));
            } else if (tap.contains("=")) {
                host.type(tap.substring(0, tap.indexOf('=')), tap.substring(tap.indexOf('=') + 1));
            } else {
                host.tap(tap);
            }
            show(host, host.current());
        }
        for (Intent outside : host.outside) {
            System.out.println("== outside the app: " + outside);
        }
        StudyService.stop();
    }

    /** "touch:VIEW" touches the view's centre, "touch:VIEW@X:Y" its point X, Y pixels from its top left. */
    private static void touch(Host host, String target) {
        int at = target.lastIndexOf('@');
        if (at < 0) {
            host.touch(host.view(target));
        } else {
            String[] point = target.substring(at + 1).split(":");
            host.touch(host.view(target.substring(0, at)), Float.parseFloat(point[0]), Float.parseFloat(point[1]));
        }
    }

    private void show(Host host, Activity screen) throws Exception {
        if (screen == null) {
            System.out.println("== no screen");
            return;
        }
        File png = new File(System.getProperty("screens", "target/screens"), (++shots) + "-" + screen.getClass().getSimpleName() + ".png");
        host.screenshot(png);
        System.out.println("== " + screen.getClass().getName() + "  (" + png + ")");
        System.out.print(host.texts());
        System.out.print(host.overTexts());
    }
}
