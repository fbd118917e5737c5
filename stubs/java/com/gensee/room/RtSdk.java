// Stand-in for the Gensee live-classroom SDK's RtSdk, the room's actions: no room server is
// reached. Once the app's own user has joined, a hand up or down, a public chat message and a vote
// submit succeed; a public message comes back to the chat callback as the room sends it to
// everyone. Every answer arrives on the main thread.
package com.gensee.room;

import android.os.Handler;
import android.os.Looper;

import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vote.VoteGroup;

public class RtSdk {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UserInfo self;
    private IChatCallBack chatCallback;
    private IDocCallBack docCallback;
    private IVoteCallBack voteCallback;

    /** Set on joining the room, cleared on leaving it. */
    void setSelf(UserInfo self) {
        this.self = self;
    }

    public UserInfo getSelfUserInfo() {
        return self;
    }

    public void setChatCallback(IChatCallBack callback) {
        chatCallback = callback;
    }

    public void setDocCallback(IDocCallBack callback) {
        docCallback = callback;
    }

    public void setVoteCallback(IVoteCallBack callback) {
        voteCallback = callback;
    }

    public void roomHandup(String data, OnTaskRet ret) {
        setHand(true, ret);
    }

    public void roomHanddown(boolean all, OnTaskRet ret) {
        setHand(false, ret);
    }

    private void setHand(boolean up, OnTaskRet ret) {
        if (self != null) {
            self = new UserInfo(self.getId(), self.getName(), up);
        }
        answer(ret, self != null);
    }

    public void chatWithPublic(final String msg, final String rich, OnTaskRet ret) {
        final UserInfo sender = self;
        answer(ret, sender != null);
        if (sender != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    chatCallback.onChatWithPublic(sender, msg, rich);
                }
            });
        }
    }

    public void voteSubmit(VoteGroup group, OnTaskRet ret) {
        answer(ret, self != null);
    }

    private void answer(final OnTaskRet ret, final boolean ok) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ret.onTaskRet(ok, 0, ok ? null : "not in the room");
            }
        });
    }
}
