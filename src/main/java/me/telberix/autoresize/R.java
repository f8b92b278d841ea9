package me.telberix.autoresize;

public final class R {

    public static final class drawable {
        public static final int ic_action_search = 2131165645;
        public static final int ic_launcher = 2131165676;
        private drawable() {
        }
    }

    public static final class id {
        public static final int text = 2131231101;
        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131361841;
        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623990;
        public static final int hello_world = 2131624060;
        public static final int menu_settings = 2131624076;
        public static final int title_activity_main = 2131624376;
        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131689481;
        private style() {
        }
    }

    private R() {
    }
}
