// Stand-in for the Gensee live-classroom SDK's chat callback: the room's chat events as the app
// receives them. The stand-in RtSdk calls onChatWithPublic with the app's own public messages.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IChatCallBack {
    void onChatEnable(boolean enable);

    void onChatJoinConfirm(boolean success);

    void onChatToPersion(long userId, String msg, String rich);

    void onChatWithPersion(UserInfo user, String msg, String rich);

    void onChatWithPublic(UserInfo user, String msg, String rich);
}
