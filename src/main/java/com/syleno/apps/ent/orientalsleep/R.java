package com.syleno.apps.ent.orientalsleep;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ads_dummy=0x7f020000;
        public static final int button_start=0x7f020001;
        public static final int giantbell_off=0x7f020002;
        public static final int giantbell_on=0x7f020003;
        public static final int help=0x7f020004;
        public static final int hyoshigi_off=0x7f020005;
        public static final int hyoshigi_on=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int icon_clock=0x7f020008;
        public static final int japanese_shamisen=0x7f020009;
        public static final int japflute_off=0x7f02000a;
        public static final int japflute_on=0x7f02000b;
        public static final int japfountain_off=0x7f02000c;
        public static final int japfountain_on=0x7f02000d;
        public static final int japshamisen_off=0x7f02000e;
        public static final int japshamisen_on=0x7f02000f;
        public static final int minus_button=0x7f020010;
        public static final int nightsky_off=0x7f020011;
        public static final int nightsky_on=0x7f020012;
        public static final int notification=0x7f020013;
        public static final int os_ic=0x7f020014;
        public static final int os_ic72=0x7f020015;
        public static final int osbg=0x7f020016;
        public static final int osbtn_check=0x7f020017;
        public static final int osbtn_minus=0x7f020018;
        public static final int osbtn_moreapps=0x7f020019;
        public static final int osbtn_plus=0x7f02001a;
        public static final int osbtn_timer=0x7f02001b;
        public static final int osbtn_x=0x7f02001c;
        public static final int rain_off=0x7f02001d;
        public static final int rain_on=0x7f02001e;
        public static final int taiko_off=0x7f02001f;
        public static final int taiko_on=0x7f020020;
        public static final int timer=0x7f020021;
        public static final int whitenoise_off=0x7f020022;
        public static final int whitenoise_on=0x7f020023;
    }
    public static final class id {
        public static final int RelativeLayout01=0x7f06000c;
        public static final int bell=0x7f060006;
        public static final int cancel=0x7f060011;
        public static final int endless=0x7f06000f;
        public static final int flute=0x7f060002;
        public static final int fountain=0x7f060007;
        public static final int hyoshigi=0x7f060004;
        public static final int maximize=0x7f060010;
        public static final int minimize=0x7f06000e;
        public static final int night=0x7f060001;
        public static final int notification=0x7f06000a;
        public static final int ok=0x7f060012;
        public static final int rain=0x7f060005;
        public static final int set_time=0x7f06000d;
        public static final int shamisen=0x7f060008;
        public static final int tableLayout1=0x7f060000;
        public static final int taiko=0x7f060003;
        public static final int timer=0x7f06000b;
        public static final int whitenoise=0x7f060009;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int timer_layout=0x7f030001;
    }
    public static final class raw {
        public static final int wn2_sound_bell=0x7f040000;
        public static final int wn2_sound_flute=0x7f040001;
        public static final int wn2_sound_fountain=0x7f040002;
        public static final int wn2_sound_hyoshigi=0x7f040003;
        public static final int wn2_sound_nightsky=0x7f040004;
        public static final int wn2_sound_rain=0x7f040005;
        public static final int wn2_sound_shamisen=0x7f040006;
        public static final int wn2_sound_taiko=0x7f040007;
        public static final int wn2_sound_whitenoise=0x7f040008;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int close=0x7f050004;
        public static final int email=0x7f050003;
        public static final int hello=0x7f050007;
        public static final int help_title=0x7f050009;
        public static final int instruction=0x7f050006;
        public static final int message1=0x7f050002;
        public static final int message2=0x7f050005;
        public static final int message3=0x7f050008;
        public static final int title=0x7f050001;
    }
}
