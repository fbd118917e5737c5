// Stand-in for the Gensee live-classroom SDK's RtSimpleImpl, the room session an app subclasses for
// its room events: joinWithParam joins the app's own user (named by the launch code of RtComp) and
// answers onRoomJoin(0, self) and onJoin(true) on the main thread. Nothing else happens in the
// room, so the other events never come.
package com.gensee.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.pdu.GSDocView;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSVideoView;

public abstract class RtSimpleImpl {
    private final RtSdk rtSdk = new RtSdk();

    public abstract Context onGetContext();

    protected abstract void onVideoStart();

    protected abstract void onVideoEnd();

    public abstract void onJoin(boolean success);

    protected void onRelease(int reason) {
    }

    public void onRoomJoin(int result, UserInfo self) {
    }

    public void onRoomPublish(State state) {
    }

    public void onAudioMicOpened() {
    }

    public void onAudioMicClosed() {
    }

    public void onRoomHanddown(long userId) {
    }

    public void onVideoActived(UserInfo user, boolean active) {
    }

    public void onVideoLeave(long userId) {
    }

    public void setDocView(GSDocView docView) {
    }

    public void setVideoView(GSVideoView videoView) {
    }

    public RtSdk getRtSdk() {
        return rtSdk;
    }

    /** The code is RtComp's "userId:nickName". */
    public void joinWithParam(String data, String code) {
        int colon = code.indexOf(':');
        final UserInfo self = new UserInfo(Long.parseLong(code.substring(0, colon)),
                code.substring(colon + 1), false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                rtSdk.setSelf(self);
                onRoomJoin(0, self);
                onJoin(true);
            }
        });
    }

    public void leave(boolean end) {
        rtSdk.setSelf(null);
    }
}
