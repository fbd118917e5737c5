// Stand-in for the Gensee live-classroom SDK's GSDocView, which draws the teacher's shared
// document: a plain view, as no document is shared in the stand-in.
package com.gensee.pdu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSDocView extends View {
    public GSDocView(Context context) {
        super(context);
    }

    public GSDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scales pages to fill the view; with no pages there is nothing to scale. */
    public void showFillView() {
    }
}
