// Stand-in for the public chat store of the Gensee live-classroom SDK's demo code: one list of the
// room's public messages for the whole app, in the order they were added.
package com.gensee.rtrdemo.chat;

import java.util.ArrayList;
import java.util.List;

public class PublicChatManager {
    private static final PublicChatManager ins = new PublicChatManager();
    private final List<AbsChatMessage> msgList = new ArrayList<AbsChatMessage>();

    public static PublicChatManager getIns() {
        return ins;
    }

    public List<AbsChatMessage> getMsgList() {
        return msgList;
    }

    public void addMsg(PublicChatMessage msg) {
        msgList.add(msg);
    }
}
