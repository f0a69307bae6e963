package com.cydevan.angrybirds.op;

public final class R {
    public static final class anim {
        public static final int progress_round=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int action_bn_text_color=0x7f080005;
        public static final int colorAccent=0x7f080002;
        public static final int colorPrimary=0x7f080000;
        public static final int colorPrimaryDark=0x7f080001;
        public static final int desc_color=0x7f080004;
        public static final int title_color=0x7f080003;
        public static final int tw_ad_blue=0x7f080006;
        public static final int tw_ad_bluePress=0x7f080007;
        public static final int tw_ad_huise=0x7f080008;
        public static final int tw_ad_transparent=0x7f08000b;
        public static final int tw_ad_transparent_black=0x7f08000a;
        public static final int tw_ad_white=0x7f080009;
    }
    public static final class dimen {
        public static final int action_bn_size=0x7f050004;
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int desc_size=0x7f050003;
        public static final int title_size=0x7f050002;
    }
    public static final class drawable {
        public static final int game_loading_1=0x7f020000;
        public static final int game_loading_2=0x7f020001;
        public static final int game_loading_3=0x7f020002;
        public static final int game_loading_4=0x7f020003;
        public static final int game_loading_5=0x7f020004;
        public static final int game_loading_6=0x7f020005;
        public static final int game_loading_7=0x7f020006;
        public static final int game_loading_8=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int native_flash_bg_l=0x7f020009;
        public static final int native_flash_bg_p=0x7f02000a;
        public static final int native_flash_bgtop_l=0x7f02000b;
        public static final int native_flash_bgtop_p=0x7f02000c;
        public static final int native_flash_btn_l=0x7f02000d;
        public static final int native_flash_btn_p=0x7f02000e;
        public static final int native_flash_icon=0x7f02000f;
        public static final int native_flash_line_l=0x7f020010;
        public static final int native_flash_line_p=0x7f020011;
        public static final int tw_btpaybg_shape=0x7f020012;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0027;
        public static final int banner_hide=0x7f0a001d;
        public static final int banner_show=0x7f0a001c;
        public static final int bt_getadtype=0x7f0a001e;
        public static final int id_tv_loadingmsg=0x7f0a0026;
        public static final int img_icon=0x7f0a0020;
        public static final int img_native=0x7f0a0023;
        public static final int init=0x7f0a0001;
        public static final int loadingImageView=0x7f0a0025;
        public static final int media=0x7f0a0004;
        public static final int media_index=0x7f0a0019;
        public static final int native_data=0x7f0a001a;
        public static final int native_onclick=0x7f0a001b;
        public static final int nativebg=0x7f0a0000;
        public static final int rb_10=0x7f0a0008;
        public static final int rb_11=0x7f0a0009;
        public static final int rb_12=0x7f0a000a;
        public static final int rb_13=0x7f0a000b;
        public static final int rb_14=0x7f0a000c;
        public static final int rb_23=0x7f0a000d;
        public static final int rb_24=0x7f0a000e;
        public static final int rb_25=0x7f0a000f;
        public static final int rb_41=0x7f0a0010;
        public static final int rb_42=0x7f0a0011;
        public static final int rb_43=0x7f0a0012;
        public static final int rb_44=0x7f0a0013;
        public static final int rb_45=0x7f0a0014;
        public static final int rb_46=0x7f0a0015;
        public static final int rb_47=0x7f0a0016;
        public static final int rb_48=0x7f0a0017;
        public static final int rb_49=0x7f0a0018;
        public static final int rb_8=0x7f0a0006;
        public static final int rb_9=0x7f0a0007;
        public static final int screen=0x7f0a0002;
        public static final int screenpause=0x7f0a0003;
        public static final int tv_close=0x7f0a001f;
        public static final int tv_content=0x7f0a0022;
        public static final int tv_onclick=0x7f0a0024;
        public static final int tv_title=0x7f0a0021;
        public static final int video_group=0x7f0a0005;
    }
    public static final class layout {
        public static final int activity_landsplash=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_nativeflash_l=0x7f030002;
        public static final int activity_nativeflash_p=0x7f030003;
        public static final int game_progressdialog=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int banner_bn=0x7f070003;
        public static final int destroy_ad_bn=0x7f070007;
        public static final int hello_world=0x7f070002;
        public static final int interstitial_bn=0x7f070004;
        public static final int load_ad_bn=0x7f070006;
        public static final int mix_bn=0x7f070005;
        public static final int native_bn=0x7f070009;
        public static final int native_one_bn=0x7f07000a;
        public static final int show_ad_bn=0x7f070008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060002;
        public static final int AppTheme=0x7f060003;
        public static final int CustomDialog=0x7f060000;
        public static final int CustomProgressDialog=0x7f060001;
        public static final int tw_ad_BaseDialog=0x7f060004;
        public static final int tw_ad_Transparent=0x7f060005;
    }
}
