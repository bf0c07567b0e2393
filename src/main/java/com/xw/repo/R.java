package com.xw.repo;

public final class R {
    private R() {}

    public static final class styleable {
        private styleable() {}

        public static final int[] XEditText = {
            0x7f0404b5, 0x7f0404b6, 0x7f0404b7, 0x7f0404b8,
            0x7f0404b9, 0x7f0404ba, 0x7f0404bb, 0x7f0404bc,
            0x7f0404bd
        };

        public static final int XEditText_x_clearDrawable = 0;
        public static final int XEditText_x_disableClear = 1;
        public static final int XEditText_x_disableEmoji = 2;
        public static final int XEditText_x_disableTogglePwdDrawable = 3;
        public static final int XEditText_x_hidePwdDrawable = 4;
        public static final int XEditText_x_pattern = 5;
        public static final int XEditText_x_separator = 6;
        public static final int XEditText_x_showPwdDrawable = 7;
        public static final int XEditText_x_togglePwdDrawableEnable = 8;
    }


    public static final class attr {
        private attr() {}

        public static final int x_clearDrawable = 0x7f0404b5;
        public static final int x_disableClear = 0x7f0404b6;
        public static final int x_disableEmoji = 0x7f0404b7;
        public static final int x_hidePwdDrawable = 0x7f0404b9;
        public static final int x_pattern = 0x7f0404ba;
        public static final int x_separator = 0x7f0404bb;
        public static final int x_showPwdDrawable = 0x7f0404bc;
        public static final int x_togglePwdDrawableEnable = 0x7f0404bd;
    }
    
    public static final class drawable {
        private drawable() {}

        public static final int x_et_svg_ic_clear_24dp = 0x7f080627;
        public static final int x_et_svg_ic_hide_password_24dp = 0x7f080628;
        public static final int x_et_svg_ic_show_password_24dp = 0x7f080629;
    }
}
