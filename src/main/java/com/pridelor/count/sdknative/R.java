package com.pridelor.count.sdknative;

public final class R {
    public static final class string {
        public static final int app_name = 2132017289;

        private string() {
        }
    }
}
