package com.hss01248.image;

public final class R {
    private R() {}

    public static final class attr {
        public static final int assetName = 2130968622;
        public static final int circleThicknessRatio = 2130968664;
        public static final int endColor = 2130968719;
        public static final int initScaleType = 2130968768;
        public static final int optimizeDisplay = 2130968863;
        public static final int panEnabled = 2130968869;
        public static final int ppvBackgroundColor = 2130968881;
        public static final int ppvCounterclockwise = 2130968882;
        public static final int ppvImage = 2130968883;
        public static final int ppvInverted = 2130968884;
        public static final int ppvMax = 2130968885;
        public static final int ppvProgress = 2130968886;
        public static final int ppvProgressColor = 2130968887;
        public static final int ppvProgressFillType = 2130968888;
        public static final int ppvShowStroke = 2130968889;
        public static final int ppvShowText = 2130968890;
        public static final int ppvStartAngle = 2130968891;
        public static final int ppvStrokeColor = 2130968892;
        public static final int ppvStrokeWidth = 2130968893;
        public static final int ppvTypeface = 2130968894;
        public static final int quickScaleEnabled = 2130968901;
        public static final int src = 2130968927;
        public static final int startColor = 2130968930;
        public static final int tileBackgroundColor = 2130968983;
        public static final int zoomEnabled = 2130969020;

        private attr() {}
    }

    public static final class color {
        public static final int default_background_color = 2131099706;
        public static final int default_progress_color = 2131099707;
        public static final int default_stroke_color = 2131099708;
        public static final int default_text_color = 2131099709;
        private color() {}
    }

    public static final class drawable {
        public static final int ic_broken_image_black_48dp = 2131230845;
        public static final int ic_crop_original_black_48dp = 2131230847;
        public static final int ic_sms_failed_black_48dp = 2131230850;
        public static final int imageloader_failure_image_104 = 2131230853;
        public static final int imageloader_failure_image_144 = 2131230854;
        public static final int imageloader_loading_50 = 2131230855;
        public static final int imageloader_loading_81 = 2131230856;
        public static final int imageloader_loading_ios_112 = 2131230857;
        public static final int imageloader_loading_ios_50 = 2131230858;
        public static final int imageloader_placeholder_125 = 2131230859;
        public static final int imageloader_placeholder_250 = 2131230860;
        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 2131689514;
        private string() {}
    }

    public static final class id {
        public static final int auto = 2131296306;
        public static final int center = 2131296319;
        public static final int centerCrop = 2131296320;
        public static final int centerInside = 2131296321;
        public static final int progressBar00 = 2131296432;
        public static final int progressview = 2131296435;
        public static final int radial = 2131296436;
        public static final int tv_progress = 2131296515;
        private id() {}
    }

    public static final class layout {
        public static final int error_view = 2131427380;
        public static final int error_view_dark = 2131427381;
        public static final int progress = 2131427404;
        public static final int ui_progress_pie_indicator = 2131427416;
        public static final int ui_progress_pie_indicator_new = 2131427417;
        public static final int ui_progress_pie_indicator_new_dark = 2131427418;

        public static final int view_placeholder = 2131427419;
        public static final int view_placeholder_dark = 2131427420;
        private layout() {}
    }

    public static final class anim {
        public static final int imageloader_rotate = 2130771984;
        private anim() {}
    }

    public static final class styleable {
        public static final int[] BigImageView = new int[] {
                R.attr.initScaleType, R.attr.optimizeDisplay } ;
        public static final int BigImageView_initScaleType = 0;
        public static final int BigImageView_optimizeDisplay = 1;

        public static final int[] CircleLoadingView = new int[] {
                R.attr.circleThicknessRatio, R.attr.endColor, R.attr.startColor };
        public static final int CircleLoadingView_circleThicknessRatio = 0;
        public static final int CircleLoadingView_endColor = 1;
        public static final int CircleLoadingView_startColor = 2;

        public static final int[] ProgressPieView = new int[] { 16842901, 16842904,
                16843087, R.attr.ppvBackgroundColor, R.attr.ppvCounterclockwise,
                R.attr.ppvImage, R.attr.ppvInverted, R.attr.ppvMax, R.attr.ppvProgress,
                R.attr.ppvProgressColor, R.attr.ppvProgressFillType, R.attr.ppvShowStroke,
                R.attr.ppvShowText, R.attr.ppvStartAngle, R.attr.ppvStrokeColor,
                R.attr.ppvStrokeWidth, R.attr.ppvTypeface };
        public static final int ProgressPieView_android_textSize = 0;
        public static final int ProgressPieView_android_textColor = 1;
        public static final int ProgressPieView_android_text = 2;
        public static final int ProgressPieView_ppvBackgroundColor = 3;
        public static final int ProgressPieView_ppvCounterclockwise = 4;
        public static final int ProgressPieView_ppvImage = 5;
        public static final int ProgressPieView_ppvInverted = 6;
        public static final int ProgressPieView_ppvMax = 7;
        public static final int ProgressPieView_ppvProgress = 8;
        public static final int ProgressPieView_ppvProgressColor = 9;
        public static final int ProgressPieView_ppvProgressFillType = 10;
        public static final int ProgressPieView_ppvShowStroke = 11;
        public static final int ProgressPieView_ppvShowText = 12;
        public static final int ProgressPieView_ppvStartAngle = 13;
        public static final int ProgressPieView_ppvStrokeColor = 14;
        public static final int ProgressPieView_ppvStrokeWidth = 15;
        public static final int ProgressPieView_ppvTypeface = 16;

        public static final int[] SubsamplingScaleImageView = new int[] {
                R.attr.assetName, R.attr.panEnabled, R.attr.quickScaleEnabled,
                R.attr.src, R.attr.tileBackgroundColor, R.attr.zoomEnabled };
        public static final int SubsamplingScaleImageView_assetName = 0;
        public static final int SubsamplingScaleImageView_panEnabled = 1;
        public static final int SubsamplingScaleImageView_quickScaleEnabled = 2;
        public static final int SubsamplingScaleImageView_src = 3;
        public static final int SubsamplingScaleImageView_tileBackgroundColor = 4;
        public static final int SubsamplingScaleImageView_zoomEnabled = 5;
        private styleable() {}
    }
}
