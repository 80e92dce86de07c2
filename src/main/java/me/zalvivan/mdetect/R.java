package me.zalvivan.mdetect;

public final class R {
    private R() {}

    /**
     * Contains string resource IDs.
     */
    public static final class string {
        private string() {}
        public static final int app_name = 2131886222;
    }
}
