// Stand-in for the chat message of the Gensee live-classroom SDK's demo code: who sent it, when,
// and its text in plain and rich form.
package com.gensee.rtrdemo.chat;

public abstract class AbsChatMessage {
    private int userid;
    private String mSendName;
    private String msg;
    private String rich;
    private long time;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getmSendName() {
        return mSendName;
    }

    public void setmSendName(String mSendName) {
        this.mSendName = mSendName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
