// Stand-in for the Gensee live-classroom SDK's RtComp, which readies a room before joining: it
// answers onInited on the main thread with a launch code that carries the joining user, which
// RtSimpleImpl.joinWithParam takes.
package com.gensee.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;

public class RtComp {
    public interface Callback {
        void onInited(String code);

        void onErr(int errCode);
    }

    private final Callback callback;

    public RtComp(Context context, Callback callback) {
        this.callback = callback;
    }

    public void initWithGensee(InitParam param) {
        final String code = param.getUserId() + ":" + param.getNickName();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInited(code);
            }
        });
    }
}
