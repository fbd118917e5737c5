/*
 * View animations, part of the host (registered in robolectric.properties): a device's view hands
 * each animation it draws its window's handler, so an animation that ends or is cancelled tells its
 * listener in a message of its own, after the code that ended it has run. Robolectric's animation
 * runner calls the listener at once; this gives each animation the main thread's handler when it
 * is set up, as the view does.
 *
 * A device draws each frame at the frame's time, so an animation runs on the clock. Robolectric's
 * runner adds one frame delay for each frame it runs, however far the host's clock went, and the
 * host's screenshot draws at no time; here each animation takes its time from the clock. The
 * runner also stops once a draw starts the animation before its first frame (a screenshot then
 * leaves it unfinished), so an animation starts when the view sets it up, as a device's view does
 * while its display draws no frames.
 */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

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

    @Implementation
    protected void reset() {
        reflector(AnimationReflector.class, animation).reset();
        if (animation.getStartTime() == Animation.START_ON_FIRST_FRAME) {
            animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        }
    }

    @Implementation
    protected boolean getTransformation(long currentTime, Transformation outTransformation) {
        return reflector(AnimationReflector.class, animation)
                .getTransformation(AnimationUtils.currentAnimationTimeMillis(), outTransformation);
    }

    @ForType(Animation.class)
    interface AnimationReflector {
        @Direct
        void initialize(int width, int height, int parentWidth, int parentHeight);

        @Direct
        void reset();

        @Direct
        boolean getTransformation(long currentTime, Transformation outTransformation);
    }
}
