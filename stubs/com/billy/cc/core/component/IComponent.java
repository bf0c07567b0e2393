// Working replacement for the CC component router (not served): a component reachable by name.
package com.billy.cc.core.component;

public interface IComponent {
    String getName();

    /** @return true if the result will be sent later through CC.sendCCResult, false if already sent. */
    boolean onCall(CC cc);
}
