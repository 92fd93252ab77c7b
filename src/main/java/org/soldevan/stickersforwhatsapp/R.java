package org.soldevan.stickersforwhatsapp;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f040002;
        public static final int padding_medium=0x7f040001;
        public static final int padding_small=0x7f040000;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int adView=0x7f080001;
        public static final int imageView=0x7f080000;
        public static final int menu_settings=0x7f080002;
    }
    public static final class layout {
        public static final int imagegrid=0x7f030000;
        public static final int listitem=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int externalUnavailable=0x7f050003;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
    public static final class styleable {
        public static final int[] Galeria1 = {
            0x0101004c
        };
        public static final int Galeria1_android_galleryItemBackground = 0;
    };
}
