// Stand-in for the Gensee live-classroom SDK's UserInfo: a user in the room.
package com.gensee.routine;

public class UserInfo {
    private final long id;
    private final String name;
    private final boolean handup;

    public UserInfo(long id, String name, boolean handup) {
        this.id = id;
        this.name = name;
        this.handup = handup;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean IsHandup() {
        return handup;
    }
}
