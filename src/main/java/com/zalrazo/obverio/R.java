package com.zalrazo.obverio;

public final class R {

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        private dimen() {
        }
    }

    public static final class id {
        public static final int action_settings = 2131361901;

        private id() {
        }
    }

    public static final class string {
        public static final int action_settings = 2132017210;
        public static final int app_name = 2132017289;
        public static final int hello_world = 2132017967;

        private string() {
        }
    }

    public static final class menu {
        public static final int main = 2131689476;

        private menu() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2132082700;
        public static final int AppTheme = 2132082701;

        private style() {
        }
    }
}
