/*
 * The device's microphone, part of the host (registered in robolectric.properties): Robolectric's
 * MediaRecorder records nothing, so when a recording stops this leaves in the recorder's output
 * file what a device leaves there, an AMR recording (silent frames) as long as it ran by the wall
 * clock, which the app's own recording timer counts too.
 */
package host;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {

    /** AMR-NB at 12.2 kbit/s: a 32-byte frame (header byte 0x3c) every 20 ms. */
    private static final int FRAME = 32;

    private long started;

    @Override
    @Implementation
    protected void start() {
        super.start();
        started = System.nanoTime();
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        if (getOutputPath() == null) {
            return;
        }
        byte[] frames = new byte[FRAME * (int) Math.max(1, (System.nanoTime() - started) / 20_000_000)];
        for (int i = 0; i < frames.length; i += FRAME) {
            frames[i] = 0x3c;
        }
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes());
            out.write(frames);
        } catch (IOException e) {
            throw new IllegalStateException("the recording was not written: " + getOutputPath(), e);
        }
    }
}
