package com.sina.licaishi.lcs_router;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131886330;

        private string() {
        }
    }
}
