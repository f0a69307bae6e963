package com.cydevan.fusion.audio;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f0200af;
    }
    public static final class layout {
        public static final int main=0x7f03001f;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
}
