package com.ixvoza.target.extra;

public final class R {
    public static final class string {
        /* Audio fragments */
        public static final int audio_connection_error = 0x7f050019;
        public static final int audio_gps_lost_error = 0x7f05001a;
        public static final int audio_none_connection_error = 0x7f05001b;
        public static final int audio_turn_on_cross_lights = 0x7f05001c;
        public static final int audio_turn_on_position_lights = 0x7f05001d;

        public static final int app_name=0x7f050018;
    }
}
