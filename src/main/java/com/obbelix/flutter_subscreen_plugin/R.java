package com.obbelix.flutter_subscreen_plugin;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int autoShowSubScreenWhenInit = 0x7f040002;

        private bool() {
        }
    }

    public static final class id {
        public static int flutter_presentation_view = 0x7f08005f;

        private id() {
        }
    }

    public static final class layout {
        public static int flutter_presentation_view = 0x7f0b001d;

        private layout() {
        }
    }
}
