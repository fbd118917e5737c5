// Stand-in for the Gensee live-classroom SDK's MyTextViewEx, which shows a chat message with its
// emoticons: a plain TextView that shows the message text.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextViewEx extends TextView {
    public MyTextViewEx(Context context) {
        super(context);
    }

    public MyTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String text) {
        setText(text);
    }
}
