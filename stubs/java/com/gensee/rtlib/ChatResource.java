// Stand-in for the Gensee live-classroom SDK's ChatResource, which loads the chat emoticons: chat
// in the stand-in is plain text, so there is nothing to load.
package com.gensee.rtlib;

import android.content.Context;

public class ChatResource {
    public static void initChatResource(Context context) {
    }
}
