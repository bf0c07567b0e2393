/*
 * Lets fragments claim a back press; returning true stops the activity's default back handling.
 */
package com.gensee.rtlib.onlinecourse.recording;

public interface OnBackIntercept {
    boolean backIntercept();
}
