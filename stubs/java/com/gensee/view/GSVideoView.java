// Stand-in for the Gensee live-classroom SDK's GSVideoView, which shows the teacher's video: a
// plain view, as no video is sent in the stand-in.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {
    public GSVideoView(Context context) {
        super(context);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
