package com.gartedex.widget;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int CrRatio = 2130968577;
        public static final int fillColor = 2130968996;
        public static final int lineColor = 2130969214;
        public static final int lineWidth = 2130969218;
        public static final int measure_style = 2130969285;
        public static final int pMax = 2130969341;
        public static final int pProgress = 2130969342;
        public static final int progressColor = 2130969396;
    }

    public static final class id {
        private id() {
        }

        public static final int HEIGHT = 2131361802;
        public static final int WIDTH = 2131361814;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int PentagramBarView_CrRatio = 0;
        public static final int PentagramBarView_fillColor = 1;
        public static final int PentagramBarView_lineColor = 2;
        public static final int PentagramBarView_lineWidth = 3;
        public static final int PentagramBarView_measure_style = 4;
        public static final int PentagramBarView_pMax = 5;
        public static final int PentagramBarView_pProgress = 6;
        public static final int PentagramBarView_progressColor = 7;
        public static final int[] PentagramBarView = new int[]{
                2130968577, 2130968996, 2130969214, 2130969218, 2130969285, 2130969341, 2130969342, 2130969396
        };
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886109;

    }
}
