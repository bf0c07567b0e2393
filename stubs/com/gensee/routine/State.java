// Plain stand-in for the live SDK's room publish state.
package com.gensee.routine;

public enum State {
    S_NONE, S_RUNNING, S_PAUSED, S_STOPPED
}
