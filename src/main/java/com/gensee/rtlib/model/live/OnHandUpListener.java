/*
 * Declares four callbacks, one taking a flag and one a millisecond count.
 */
package com.gensee.rtlib.model.live;

public interface OnHandUpListener {

    void enable(boolean enable);

    void beginTime();

    void update(long millisUntilFinished);

    void handDown();
}
