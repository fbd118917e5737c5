// Stand-in for the public chat message of the Gensee live-classroom SDK's demo code: a message to
// the whole room.
package com.gensee.rtrdemo.chat;

public class PublicChatMessage extends AbsChatMessage {
}
