package com.callatro.Dandelion;

public final class R {
    public static final class array {
        public static final int particles=0x7f040000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020007;
        public static final int icon=0x7f020005;
        public static final int particle_01=0x7f020000;
        public static final int particle_02=0x7f020001;
        public static final int particle_03=0x7f020002;
        public static final int particle_04=0x7f020003;
        public static final int particle_05=0x7f020004;
        public static final int thumbnail=0x7f020006;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int description=0x7f050001;
    }
    public static final class xml {
        public static final int wallpaper=0x7f030000;
    }
}
