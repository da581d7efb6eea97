package com.meldaren.calllogfors6edge;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int acvata_defalt_1=0x7f020000;
        public static final int acvata_defalt_2=0x7f020001;
        public static final int acvata_defalt_3=0x7f020002;
        public static final int acvata_defalt_4=0x7f020003;
        public static final int bg_1=0x7f020004;
        public static final int bg_preview=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int panel_1=0x7f020008;
        public static final int panel_2=0x7f020009;
        public static final int panel_3=0x7f02000a;
        public static final int panel_4=0x7f02000b;
        public static final int panel_5=0x7f02000c;
        public static final int panel_6=0x7f02000d;
        public static final int panel_7=0x7f02000e;
        public static final int panel_8=0x7f02000f;
        public static final int type_in=0x7f020010;
        public static final int type_miss=0x7f020011;
        public static final int type_out=0x7f020012;
        public static final int type_reject=0x7f020013;
    }
    public static final class id {
        public static final int emptylist=0x7f09000c;
        public static final int imgAvata=0x7f090002;
        public static final int imgType=0x7f090003;
        public static final int layout=0x7f09000a;
        public static final int layoutLog=0x7f090004;
        public static final int layoutName=0x7f090005;
        public static final int layoutTime=0x7f090007;
        public static final int menu_about=0x7f09000e;
        public static final int menu_mode=0x7f09000d;
        public static final int totalLayout=0x7f090000;
        public static final int txtDevider=0x7f090009;
        public static final int txtName=0x7f090008;
        public static final int txtTime=0x7f090006;
        public static final int widget_item_layout=0x7f090001;
        public static final int widgetlist=0x7f09000b;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int panel_item=0x7f030001;
        public static final int panel_item_blue=0x7f030002;
        public static final int panel_item_dark=0x7f030003;
        public static final int panel_item_sunshine=0x7f030004;
        public static final int panel_layout=0x7f030005;
        public static final int panel_layout_blue=0x7f030006;
        public static final int panel_layout_dark=0x7f030007;
        public static final int panel_layout_sunshine=0x7f030008;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int list_cocktail_name=0x7f060003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int list_cocktail=0x7f040000;
    }
}
