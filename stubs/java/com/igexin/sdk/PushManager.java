// Stand-in for the Getui push SDK's PushManager: no push service is reachable, so it only keeps
// what it is told (that it was started, and the tags). Push messages reach br.PushReceiver as the
// broadcasts it reads, sent by whoever has one (a test may send one).
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Tag[] tags = new Tag[0];

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context;
    }

    public int setTag(Context context, Tag[] tags) {
        this.tags = tags.clone();
        return 0;
    }

    public Tag[] getTags() {
        return tags.clone();
    }
}
