/*
 * Declares success with a subject string, and error with an int code and description.
 */
package com.gensee.rtlib.model.record;

public interface OnInitListener {

    void succeed(String subject);

    void error(int errorCode, String desc);

}
