package com.pridenor.jewel.candy.cookie;

public final class R {

    private R() {}

    public static final class mipmap {

        private mipmap() {}

        public static int app_icon =2131755008;
        public static int app_icon_round=2131755009;
    }

    public static final class string {

        private string() {}

        public static int game_view_content_description = 0x7f1300ac;
        public static int app_name = 0x7f130022;
    }
}
