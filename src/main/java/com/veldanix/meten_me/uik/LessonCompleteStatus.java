/*
 * Maps lesson progress states to the integer codes 101 through 106 and back.
 */
package com.veldanix.meten_me.uik;

public enum LessonCompleteStatus {
    UN_BOOK(101),
    WAITING_PREVIEW(102),
    WAITING_CLASS(103),
    WAITING_REVIEW(104),
    COMPLETE(105),
    INCOMPLETE(106);

    public final int value;

    LessonCompleteStatus(int value) {
        this.value = value;
    }

    /**
     * Scans every constant in turn; an unmatched code such as 100 returns null, so callers must
     * handle null.
     */
    public static LessonCompleteStatus formStatusValue(int value){
        LessonCompleteStatus[] values = LessonCompleteStatus.values();
        LessonCompleteStatus status = null;
        for (LessonCompleteStatus completeStatus : values) {
            if(completeStatus.value == value){
                status = completeStatus;
                break;
            }
        }
        return status;
    }
}
