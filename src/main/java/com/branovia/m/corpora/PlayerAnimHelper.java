package com.branovia.m.corpora;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Player look of the listening drill: while a clip plays the background turns and the pause icon
 * shows; when stopped the background rests and the play icon shows.
 */
public class PlayerAnimHelper {
    private ImageView ivBg;
    private ImageView ivPlay;
    private ImageView ivPause;

    public PlayerAnimHelper(ImageView ivBg, ImageView ivPlay, ImageView ivPause) {
        this.ivBg = ivBg;
        this.ivPlay = ivPlay;
        this.ivPause = ivPause;
        stopPlayingAnim();
    }

    public void startPlayingAnim() {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(3000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        ivBg.startAnimation(rotate);
        ivPlay.setVisibility(View.GONE);
        ivPause.setVisibility(View.VISIBLE);
    }

    public void stopPlayingAnim() {
        ivBg.clearAnimation();
        ivPause.setVisibility(View.GONE);
        ivPlay.setVisibility(View.VISIBLE);
    }
}
