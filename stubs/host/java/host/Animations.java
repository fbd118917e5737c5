/*
 * View animations, part of the host (registered in robolectric.properties): a device's view hands
 * each animation it draws its window's handler, so an animation that ends or is cancelled tells its
 * listener in a message of its own, after the code that ended it has run. Robolectric's animation
 * runner calls the listener at once; this gives each animation the main thread's handler when it
 * is set up, as the view does.
 */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Animation.class)
public class Animations {

    @RealObject
    private Animation animation;

    @Implementation
    protected void initialize(int width, int height, int parentWidth, int parentHeight) {
        reflector(AnimationReflector.class, animation).initialize(width, height, parentWidth, parentHeight);
        animation.setListenerHandler(new Handler(Looper.getMainLooper()));
    }

    @ForType(Animation.class)
    interface AnimationReflector {
        @Direct
        void initialize(int width, int height, int parentWidth, int parentHeight);
    }
}
