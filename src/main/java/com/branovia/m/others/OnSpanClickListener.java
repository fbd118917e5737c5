package com.branovia.m.others;

import android.widget.TextView;

/**
 * TextView 小字体 回调
 */
public interface OnSpanClickListener {
    /**
     * Listener
     *
     * @param fromTextView The TextView will be clicked
     * @param type         span type
     * @param latestReply  latest reply
     * @param atStr        @
     * @param topicBl      #话题#
     */
    void onSpanClicked(TextView fromTextView, String type,
                       String latestReply, String atStr, String topicBl);
}
