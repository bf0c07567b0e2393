/*
 * Lists the activities that can earn reward points, each mapped to a fixed integer code by its own
 * override of getValue. The reward builders in the toolbox package call getValue and pass the
 * result to RewardParams.setEventType, so the hard-coded integer, not the enum ordinal or name, is
 * the value they record.
 */
package com.veldanix.meten_me.model.points;

public enum RewardEvent {
    Booking {
        @Override public int getValue() {
            return 1;
        }
    },
    CancelBooking {
        @Override public int getValue() {
            return 2;
        }
    },
    FinishPreviewWord {
        @Override public int getValue() {
            return 3;
        }
    },
    FinishPreviewPractice {
        @Override public int getValue() {
            return 4;
        }
    },
    FinishPreviewVideo {
        @Override public int getValue() {
            return 5;
        }
    },
    FinishClass {
        @Override public int getValue() {
            return 6;
        }
    },
    FinishReview {
        @Override public int getValue() {
            return 7;
        }
    },
    FinishTeacherRating {
        @Override public int getValue() {
            return 8;
        }
    },
    FinishMonthTeacherRating {
        @Override public int getValue() {
            return 9;
        }
    },
    Entrance {
        @Override public int getValue() {
            return 10;
        }
    },
    PushUpgradeExam {
        @Override public int getValue() {
            return 11;
        }
    },
    FinishEntranceExam {
        @Override public int getValue() {
            return 12;
        }
    },
    FinishUpgradeExam {
        @Override public int getValue() {
            return 13;
        }
    },
    MonthBegin {
        @Override public int getValue() {
            return 14;
        }
    },
    EnterOnlineClass {
        @Override public int getValue() {
            return 15;
        }
    };

    /**
     * Each of the 15 constants returns a distinct code from 1 to 15. The codes are literals rather
     * than derived from ordinal(), so reordering the constants does not change them, but adding a
     * constant requires choosing an unused code by hand.
     */
    public abstract int getValue();
}
