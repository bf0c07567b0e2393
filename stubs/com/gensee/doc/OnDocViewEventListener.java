// Plain stand-in for the SDK's doc view gesture listener.
package com.gensee.doc;

import com.gensee.pdu.IGSDocView;

public interface OnDocViewEventListener {
    boolean onSingleClicked(IGSDocView view);

    boolean onDoubleClicked(IGSDocView view);

    boolean onEndHDirection(IGSDocView view, int i, int i1);
}
