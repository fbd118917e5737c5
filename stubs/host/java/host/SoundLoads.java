/*
 * The device's sound pool, part of the host (registered in robolectric.properties): Robolectric's
 * SoundPool never finishes a load by itself; this reports each load on the main thread, as a
 * device does once the clip is read: a file loads when it is there and fails if not, a resource
 * always loads.
 */
package host;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;

@Implements(SoundPool.class)
public class SoundLoads extends ShadowSoundPool {

    @Override
    @Implementation
    protected int load(String path, int priority) {
        int id = super.load(path, priority);
        new Handler(Looper.getMainLooper()).post(() -> notifyPathLoaded(path, new File(path).isFile()));
        return id;
    }

    @Override
    @Implementation
    protected int load(Context context, int resId, int priority) {
        int id = super.load(context, resId, priority);
        new Handler(Looper.getMainLooper()).post(() -> notifyResourceLoaded(resId, true));
        return id;
    }
}
