package com.melritia.pulltorefresh;

public final class R {
    public static final class layout {
        public static final int header_default = 2130968681;
    }
    public static final class string {
        public static final int app_name = 2131165310;
        public static final int pull_down_to_refresh = 2131165506;
        public static final int pull_up_to_refresh = 2131165507;
        public static final int refresh_end = 2131165509;
        public static final int refresh_start = 2131165510;
        public static final int release_to_refresh = 2131165520;
    }
    public static final class id {
        public static final int icon = 2131624078;
        public static final int text = 2131624281;
    }
}
