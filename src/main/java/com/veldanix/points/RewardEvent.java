/*
 * Lists the events that can trigger a reward; each constant overrides getValue to return its
 * numeric code, 1 through 15 in declaration order. The codes are written out rather than taken
 * from ordinal(), so reordering constants does not change them. Because getValue is abstract, any
 * new constant must supply its own code, and nothing stops two constants from sharing one.
 */
package com.veldanix.points;

public enum RewardEvent {
    Booking {
        @Override
        public int getValue() {
            return 1;
        }
    },
    CancelBooking {
        @Override
        public int getValue() {
            return 2;
        }
    },
    FinishPreviewWord {
        @Override
        public int getValue() {
            return 3;
        }
    },
    FinishPreviewPractice {
        @Override
        public int getValue() {
            return 4;
        }
    },
    FinishPreviewVideo {
        @Override
        public int getValue() {
            return 5;
        }
    },
    FinishClass {
        @Override
        public int getValue() {
            return 6;
        }
    },
    FinishReview {
        @Override
        public int getValue() {
            return 7;
        }
    },
    FinishTeacherRating {
        @Override
        public int getValue() {
            return 8;
        }
    },
    FinishMonthTeacherRating {
        @Override
        public int getValue() {
            return 9;
        }
    },
    Entrance {
        @Override
        public int getValue() {
            return 10;
        }
    },
    PushUpgradeExam {
        @Override
        public int getValue() {
            return 11;
        }
    },
    FinishEntranceExam {
        @Override
        public int getValue() {
            return 12;
        }
    },
    FinishUpgradeExam {
        @Override
        public int getValue() {
            return 13;
        }
    },
    MonthBegin {
        @Override
        public int getValue() {
            return 14;
        }
    },
    EnterOnlineClass {
        @Override
        public int getValue() {
            return 15;
        }
    };

    /**
     * Each constant's code here equals ordinal() + 1, but only the explicit overrides fix the
     * values.
     */
    public abstract int getValue();
}
