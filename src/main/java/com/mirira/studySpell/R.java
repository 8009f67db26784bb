package com.mirira.studySpell;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int banner_bg=0x7f030000;
        public static final int banner_bg_gone=0x7f030001;
        public static final int title_click_color=0x7f030002;
    }
    public static final class drawable {
        public static final int activity_back=0x7f020000;
        public static final int back_item_selector=0x7f020001;
        public static final int icon=0x7f020002;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
