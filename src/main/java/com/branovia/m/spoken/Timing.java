/*
 * Counts seconds on a background Timer and reports each tick to a registered SecondCallback.
 * setupCallback must be called before either start method, because each tick calls the callback
 * directly.
 */
package com.branovia.m.spoken;

import java.util.Timer;
import java.util.TimerTask;

public class Timing {

    private TimerTask task;

    private int count;

    public interface SecondCallback {
        void executePerSecond(int count);
    }

    private SecondCallback callback;

    private Timer timer;

    public void setupCallback(SecondCallback callback) {
        this.callback = callback;
    }

    public boolean isTiming() {
        return timer != null;
    }

    public void start() {
        // Starting at -1 makes the first tick, fired with no delay, report 0.
        count = -1;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Timing.this.count++;
                // This runs on the Timer's own thread, not on the Android main thread.
                callback.executePerSecond(Timing.this.count);
            }

            ;
        };

        timer.schedule(task, 0, 1000);
    }

    public void start(int currentCount) {
        // Resumes counting: the first tick reports currentCount + 1, so passing 5 reports 6, 7 and
        // so on.
        count = currentCount;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Timing.this.count ++;
                callback.executePerSecond(Timing.this.count);
            }

            ;
        };

        timer.schedule(task, 0, 1000);
    }

    public void stop() {
        if (timer == null || task == null) {
            return;
        }

        timer.cancel();
        // Clearing both references makes isTiming return false and lets a later start build a
        // fresh Timer, since a cancelled Timer cannot be scheduled again.
        timer = null;
        task = null;
    }
}
