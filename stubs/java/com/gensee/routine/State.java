// Stand-in for the Gensee live-classroom SDK's State: the publishing state of the room that
// onRoomPublish reports. Nothing publishes in the stand-in.
package com.gensee.routine;

public class State {
    private final int value;

    public State(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
