package com.android.dahua.playmanager;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020041;
        public static final int win_component_icon=0x7f0200de;
    }
    public static final class layout {
        public static final int main=0x7f040023;
    }
    public static final class string {
        public static final int app_name=0x7f080023;
        public static final int hello=0x7f080041;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0003;
        
        /**
            Application theme.
    
        */
        public static final int AppTheme=0x7f0a0080;
    }
    public static final class raw {
        public static final int capture=0x7f070000;
    }
}
