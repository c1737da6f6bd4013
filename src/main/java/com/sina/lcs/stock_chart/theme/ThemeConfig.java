/*
 * Holds every colour, text size and resource id that the stock chart's views read, as one
 * ThemeConfig per theme, with the static field themeConfig pointing at the one in use. The
 * top-level Builder builds that instance from eight sections. Kline, LineType, IndexType and
 * IndexSetting fill themselves through their own Builder classes, and Common, AVG, MarkerView and
 * IndividualDetailConfig through their constructors. Each section switches on the Theme and
 * assigns only its theme-dependent fields; fields with initializers keep those values in both
 * themes unless a branch overwrites them. Views such as KLineLeftYAxisRenderer read
 * ThemeConfig.themeConfig while drawing, so a call to setThemeConfig shows at their next draw.
 */
package com.sina.lcs.stock_chart.theme;

import android.graphics.Color;

import com.sina.lcs.quotation.R;

/**
 * 图表主题配置类
 * The stock chart's theme: the chart library's settings (same colours as com.nortevio.chart's
 * ThemeConfig) and the stock chart's own ones: common quote colours, the minute chart, the
 * marker views and the detail tabs.
 */
public class ThemeConfig {
    /**
     * Rise, fall, normal and equal colours come in pairs: the _BLACK member serves the BLACK theme
     * and the plain one serves WHITE, and the sections copy them into their own fields.
     * COLOR_EQUAL_BLACK and COLOR_EQUAL hold the same value, so anything coloured with either
     * looks alike in both themes.
     */
    public static final int COLOR_RISE_BLACK = 0xFFF52D4F;
    public static final int COLOR_RISE = 0xFFF0082C;
    public static final int COLOR_FALL_BLACK = 0xFF36BB70;
    public static final int COLOR_FALL = 0xFF2FA931;
    public static final int COLOR_NORMAL_BLACK = 0xFF787E8C;
    public static final int COLOR_NORMAL = 0xFF6A788F;
    public static final int COLOR_EQUAL_BLACK = 0xFF2A4159;
    public static final int COLOR_EQUAL = 0xFF2A4159;
    /**
     * Every section switches over these two constants and has no default branch. A new constant
     * would therefore leave each section's switched fields at 0, and a null theme throws a
     * NullPointerException from the first switch.
     */
    public enum Theme{
        BLACK,
        WHITE
    }

    /**
     * Replaces the shared instance with a freshly built one instead of changing the old one. Code
     * that kept a reference to the previous ThemeConfig, or to one of its sections, still sees the
     * old colours, so readers must fetch ThemeConfig.themeConfig again each time they use it.
     */
    public static void setThemeConfig(Theme theme) {
        themeConfig = new Builder(theme).build();
    }

    /**
     * Set to the WHITE theme during class initialisation, so the chart has a theme before
     * setThemeConfig is ever called. The COLOR_ constants are compile-time constants, so the
     * builders already see their values while this initializer runs. The field is public and not
     * final, so any code may also assign it directly.
     */
    public static ThemeConfig themeConfig = new Builder(Theme.WHITE).build();
    /**
     * The top-level build() always fills all eight of these, so none is null on an instance it
     * returns.
     */
    public Kline kline;
    public LineType lineType;
    public IndexType indexType;
    public IndexSetting indexSetting;
    public Common common;
    public AVG avg;
    public MarkerView markerView;
    public IndividualDetailConfig individualDetailConfig;

    /**
     * Colours shared by the stock chart's views: rise, fall and flat prices, the fund-flow bar of
     * the GKP index, the text of the period menus and the "network lost" bar.
     */
    public static class Common {
        public int up_color;
        public int down_color;
        public int eq_color;
        public int gkp_zjlx_des;
        public int line_min_change_text_color;
        public int net_remind_background;
        public int net_remind_image;

        Common(Theme theme) {
            // A drawable resource id, not a colour. It is set before the switch because neither
            // theme changes it.
            net_remind_image = R.drawable.stockchart_net_remind;
            switch (theme) {
                case BLACK:
                    // up_color and down_color take the same constants as the K-line candles and
                    // the marker values of this theme, so all three agree. eq_color takes the
                    // NORMAL constant, not the EQUAL one that candle_immobile_color uses.
                    up_color = COLOR_RISE_BLACK;
                    down_color = COLOR_FALL_BLACK;
                    eq_color = COLOR_NORMAL_BLACK;
                    gkp_zjlx_des = 0xFF4A90E2;
                    line_min_change_text_color = 0xFFB8BDC8;
                    net_remind_background = 0xFF3A2A2A;
                    break;
                case WHITE:
                    up_color = COLOR_RISE;
                    down_color = COLOR_FALL;
                    eq_color = COLOR_NORMAL;
                    gkp_zjlx_des = 0xFF4A90E2;
                    line_min_change_text_color = 0xFF333333;
                    net_remind_background = 0xFFFFF1E6;
                    break;
            }
        }
    }

    /**
     * 分时图的配置类
     */
    public static class AVG {
        public int grid_color;
        public int left_axis_label_color;
        public int bottom_axis_label_color;
        public int bottom_axis_line_color;
        public int high_light_color;
        public int high_light_label_bg_color;
        public int high_light_label_color;

        /**
         * AVG declares no initializers, so each field must be assigned in every branch. A field
         * left out would stay 0, which as an Android colour int is fully transparent.
         */
        AVG(Theme theme) {
            switch (theme) {
                case BLACK:
                    grid_color = 0xFF2B3040;
                    left_axis_label_color = 0xFF787E8C;
                    bottom_axis_label_color = 0xFF787E8C;
                    bottom_axis_line_color = 0xFF2B3040;
                    high_light_color = 0xFFB8BDC8;
                    high_light_label_bg_color = 0xFF3D4456;
                    high_light_label_color = 0xFFFFFFFF;
                    break;
                case WHITE:
                    grid_color = 0xFFEEEEEE;
                    left_axis_label_color = 0xFF999999;
                    bottom_axis_label_color = 0xFF999999;
                    bottom_axis_line_color = 0xFFEEEEEE;
                    high_light_color = 0xFF666666;
                    high_light_label_bg_color = 0xFF6A788F;
                    high_light_label_color = 0xFFFFFFFF;
                    break;
            }
        }
    }

    /**
     * The boxes that show the values under the cross line.
     */
    public static class MarkerView {
        public int background;
        public int border_color;
        public int title_color;
        public int label_color;
        public int value_up_color;
        public int value_down_color;
        public int value_eq_color;

        /**
         * The up and down values follow the theme's rise and fall constants. value_eq_color takes
         * a literal in BLACK but the shared COLOR_EQUAL in WHITE, so changing COLOR_EQUAL affects
         * only the WHITE theme's markers.
         */
        MarkerView(Theme theme) {
            switch (theme) {
                case BLACK:
                    background = 0xE6202431;
                    border_color = 0xFF3D4456;
                    title_color = 0xFFB8BDC8;
                    label_color = 0xFF787E8C;
                    value_up_color = COLOR_RISE_BLACK;
                    value_down_color = COLOR_FALL_BLACK;
                    value_eq_color = 0xFFB8BDC8;
                    break;
                case WHITE:
                    background = 0xE6FFFFFF;
                    border_color = 0xFFDDDDDD;
                    title_color = 0xFF333333;
                    label_color = 0xFF999999;
                    value_up_color = COLOR_RISE;
                    value_down_color = COLOR_FALL;
                    value_eq_color = COLOR_EQUAL;
                    break;
            }
        }
    }

    /**
     * The tabs beside the minute chart (order book, trades, fund flow).
     */
    public static class IndividualDetailConfig {
        public int tabTextColorNormal;
        public int tabTextColorChecked;
        public int tabBackGroundNormal;
        public int tabBacgGroundChecked;
        public int neutralColor;

        /**
         * All five fields are assigned in both branches, each from a literal colour. None draws on
         * the shared COLOR_ constants, so changing those constants leaves these tabs as they are.
         */
        IndividualDetailConfig(Theme theme) {
            switch (theme) {
                case BLACK:
                    tabTextColorNormal = 0xFF787E8C;
                    tabTextColorChecked = 0xFFFFFFFF;
                    tabBackGroundNormal = 0xFF3D4456;
                    tabBacgGroundChecked = 0xFF202431;
                    neutralColor = 0xFF787E8C;
                    break;
                case WHITE:
                    tabTextColorNormal = 0xFF666666;
                    tabTextColorChecked = 0xFF333333;
                    tabBackGroundNormal = 0xFFF5F5F5;
                    tabBacgGroundChecked = 0xFFFFFFFF;
                    neutralColor = 0xFFB1B9C8;
                    break;
            }
        }
    }

    /**
     * K线图的配置类
     */
    public static class Kline {
        public int background;
        public int axis_label_color_up;
        public int axis_label_color;
        public int axis_label_color_below;
        /**
         * The initial 9 lasts only on a Kline made with new Kline() directly: Kline.Builder sets
         * this and bottom_axis_label_size to 11 in both themes.
         */
        public int axis_label_size = 9;

        public int bottom_axis_label_color;
        public int bottom_axis_label_size = 9;
        public int bottom_axis_line_color;

        public int grid_color;
        public int border_color;
        public int candle_increasing_color;
        public int candle_weex_increasing_color;
        public int candle_decreasing_color;
        public int candle_immobile_color;
        public int candle_dash_color;
        public int avg_line_color;
        public int close_line_color;
        public int volume_line_color;
        public int volume_label_color;
        /**
         * No branch of Kline.Builder touches this field, so it stays 13 in both themes.
         */
        public int line_label_text_size = 13;

        public int high_light_color;
        public int high_light_text;
        public int high_light_bg;
        public int high_light_frame;
        public int index_a;
        public int index_b;
        public int index_c;
        public int index_d;
        public int index_e;
        public int index_f;
        public int index_g;

        /*
         * The stock chart's additions, the same in both themes: the price labels on the left
         * axis and the label of the cross line's price.
         */
        public int left_axis_label_color = 0xFF999999;
        public int high_light_label_bg_color = 0xFF6A788F;
        public int high_light_label_color = 0xFFFFFFFF;

        /**
         * Package-private and reached through the top-level build(). Each build() call makes a new
         * Kline, so two builds never share one instance.
         */
        static class Builder {
            private final Theme theme;

            Builder(Theme theme) {
                this.theme = theme;
            }

            public Kline build() {
                Kline kline = new Kline();
                // Both branches assign the same fields and differ only in the rise, fall, equal
                // and normal constants they take and in one local's name. An edit to one branch
                // needs the matching edit in the other, or the themes drift apart.
                switch (this.theme) {
                    case BLACK:
                        kline.background = Color.WHITE;
                        kline.axis_label_color_up = COLOR_RISE_BLACK;
                        kline.axis_label_color = COLOR_EQUAL_BLACK;
                        kline.axis_label_color_below = COLOR_FALL_BLACK;
                        kline.axis_label_size = 11;

                        kline.bottom_axis_label_color = COLOR_NORMAL_BLACK;
                        kline.bottom_axis_label_size = 11;
                        // One parsed value feeds the bottom axis line, the grid and the border, so
                        // all three always match within this theme. Color.parseColor throws
                        // IllegalArgumentException on a string it cannot read; when the default
                        // theme is built, that would stop ThemeConfig from initialising.
                        int lineColor = Color.parseColor("#E1E7F1");
                        kline.bottom_axis_line_color = lineColor;

                        kline.grid_color = lineColor;
                        kline.border_color = lineColor;
                        kline.candle_weex_increasing_color = Color.parseColor("#EF5151");
                        kline.candle_increasing_color = COLOR_RISE_BLACK;
                        kline.candle_decreasing_color = COLOR_FALL_BLACK;
                        kline.candle_immobile_color = COLOR_EQUAL_BLACK;
                        kline.candle_dash_color = Color.parseColor("#E1E7F1");
                        kline.avg_line_color = Color.parseColor("#FF7400");
                        kline.close_line_color = Color.parseColor("#2184FF");
                        kline.volume_line_color = Color.parseColor("#2987ee");
                        kline.volume_label_color = COLOR_EQUAL_BLACK;
                        kline.high_light_color = Color.parseColor("#4a4a4a");
                        kline.high_light_text = Color.WHITE;
                        kline.high_light_bg = COLOR_EQUAL_BLACK;
                        kline.high_light_frame = Color.parseColor("#e0e0e0");
                        kline.index_a = Color.parseColor("#2A4159");
                        kline.index_b = Color.parseColor("#FFC23A");
                        kline.index_c = Color.parseColor("#D44DA7");
                        kline.index_d = Color.parseColor("#15B5A0");
                        kline.index_e = Color.parseColor("#FF7400");
                        kline.index_f = Color.parseColor("#FD5151");
                        kline.index_g = Color.parseColor("#12D8FF");
                        break;
                    case WHITE:
                        kline.background = Color.WHITE;
                        kline.axis_label_color_up = COLOR_RISE;
                        kline.axis_label_color = COLOR_EQUAL;
                        kline.axis_label_color_below = COLOR_FALL;
                        kline.axis_label_size = 11;

                        kline.bottom_axis_label_color = COLOR_NORMAL;
                        kline.bottom_axis_label_size = 11;
                        // Plays the same part as lineColor in the BLACK branch: one value for the
                        // bottom axis line, the grid and the border.
                        int light_line_color = Color.parseColor("#E1E7F1");
                        kline.bottom_axis_line_color = light_line_color;

                        kline.grid_color = light_line_color;
                        kline.border_color = light_line_color;
                        kline.candle_weex_increasing_color = Color.parseColor("#EF5151");
                        kline.candle_increasing_color = COLOR_RISE;
                        kline.candle_decreasing_color = COLOR_FALL;
                        kline.candle_immobile_color = COLOR_EQUAL;
                        kline.candle_dash_color = Color.parseColor("#E1E7F1");
                        kline.avg_line_color = Color.parseColor("#FF7400");
                        kline.close_line_color = Color.parseColor("#2184FF");
                        kline.volume_line_color = Color.parseColor("#2987ee");
                        kline.volume_label_color = COLOR_EQUAL;
                        kline.high_light_color = Color.parseColor("#4a4a4a");
                        kline.high_light_text = Color.WHITE;
                        kline.high_light_bg = COLOR_EQUAL;
                        kline.high_light_frame = Color.parseColor("#e0e0e0");
                        kline.index_a = Color.parseColor("#2A4159");
                        kline.index_b = Color.parseColor("#FFC23A");
                        kline.index_c = Color.parseColor("#D44DA7");
                        kline.index_d = Color.parseColor("#15B5A0");
                        kline.index_e = Color.parseColor("#FF7400");
                        kline.index_f = Color.parseColor("#FD5151");
                        kline.index_g = Color.parseColor("#12D8FF");
                        break;
                }
                return kline;
            }
        }
    }

    /**
     * 日周月年图的配置类
     */
    public static class LineType {
        /**
         * The builder sets only colours. unselect_text_size and selected_text_size keep 13, and
         * the fields from text_color on keep their initial values in both themes.
         */
        public int background;
        public int selected_background;
        public int unselect_text_color;
        public int unselect_text_size = 13;
        public int selected_text_color;
        public int selected_text_size = 13;
        public int border_color;

        /* The stock chart's additions, the same in both themes (widths in dp). */
        public int text_color = 0xFF666666;
        public int selected_border_color = 0xFF337EFD;
        public int border_width = 1;

        static class Builder {
            private final Theme theme;

            Builder(Theme theme) {
                this.theme = theme;
            }

            public LineType build() {
                LineType lineType = new LineType();
                switch (this.theme) {
                    // Both themes make background and border_color Color.TRANSPARENT. The selected
                    // background and the selected text take the theme's rise constant, while
                    // unselect_text_color takes COLOR_EQUAL in both branches.
                    case BLACK:
                        lineType.background = Color.TRANSPARENT;
                        lineType.selected_background = COLOR_RISE_BLACK;

                        lineType.unselect_text_color = COLOR_EQUAL;
                        lineType.selected_text_color = COLOR_RISE_BLACK;

                        lineType.border_color = Color.TRANSPARENT;
                        break;
                    case WHITE:
                        lineType.background = Color.TRANSPARENT;
                        lineType.selected_background = COLOR_RISE;

                        lineType.unselect_text_color = COLOR_EQUAL;
                        lineType.selected_text_color = COLOR_RISE;

                        lineType.border_color = Color.TRANSPARENT;
                        break;
                }
                return lineType;
            }
        }
    }

    /**
     * IndexChartView的导航索引类
     */
    public static class IndexType {
        /**
         * Only the two text colours depend on the theme. IndexType.Builder leaves every
         * initialised field below untouched.
         */
        public int text_unselect_color;
        public int text_selected_color;

        /* The stock chart's additions, the same in both themes (widths in dp). */
        public int text_color = 0xFF666666;
        public int background = 0xFFFFFFFF;
        public int selected_background = 0xFFFFFFFF;
        public int border_color = 0xFFEEEEEE;
        public int selected_border_color = 0xFF337EFD;
        public int border_width = 1;
        public int selected_border_width = 2;

        static class Builder {
            private final Theme theme;

            Builder(Theme theme) {
                this.theme = theme;
            }

            public IndexType build() {
                IndexType indexType = new IndexType();
                switch (this.theme) {
                    case BLACK:
                        indexType.text_unselect_color = COLOR_EQUAL_BLACK;
                        indexType.text_selected_color = COLOR_RISE_BLACK;
                        break;
                    case WHITE:
                        indexType.text_unselect_color = COLOR_EQUAL;
                        indexType.text_selected_color = COLOR_RISE;
                        break;
                }
                return indexType;
            }
        }
    }


    /**
     * K线图上方的指示条配置类
     */
    public static class IndexSetting {
        /**
         * background is the only field the builder sets; both branches give white, one through
         * Color.WHITE and one through Color.parseColor. Every dialog colour below keeps its
         * initial value.
         */
        public int background;

        /* The stock chart's additions (the index settings dialog), the same in both themes. */
        public int index_name_color = 0xFF333333;
        public int setting_name_color = 0xFF666666;
        public int setting_value_color = 0xFF333333;
        public int seek_bar_line_color = 0xFF337EFD;
        public int reset_btn_background = 0xFFF5F5F5;
        public int reset_btn_color = 0xFF333333;
        public int confirm_btn_background = 0xFF337EFD;
        public int confirm_btn_color = 0xFFFFFFFF;
        public int cancel_btn_background = 0xFFF5F5F5;
        public int cancel_btn_color = 0xFF333333;

        static class Builder {
            private final Theme theme;

            Builder(Theme theme) {
                this.theme = theme;
            }

            public IndexSetting build() {
                IndexSetting indexSetting = new IndexSetting();
                switch (this.theme) {
                    case BLACK:
                        indexSetting.background = Color.WHITE;
                        break;
                    case WHITE:
                        indexSetting.background = Color.parseColor("#ffffff");
                        break;
                }
                return indexSetting;
            }
        }
    }


    /**
     * Inside ThemeConfig an unqualified Builder means this class. That is why setThemeConfig uses
     * it directly while build() has to name the section builders as Kline.Builder,
     * LineType.Builder and so on.
     */
    static class Builder {
        private final Theme theme;

        Builder(Theme theme) {
            this.theme = theme;
        }

        /**
         * Each call creates new section objects, so the instance returned shares nothing with
         * earlier ones. The eight assignments are independent of one another, so their order does
         * not matter; a new section needs its own line here or it stays null.
         */
        public ThemeConfig build() {
            ThemeConfig themeConfig = new ThemeConfig();
            themeConfig.kline = new Kline.Builder(theme).build();
            themeConfig.lineType = new LineType.Builder(theme).build();
            themeConfig.indexType = new IndexType.Builder(theme).build();
            themeConfig.indexSetting = new IndexSetting.Builder(theme).build();
            themeConfig.common = new Common(theme);
            themeConfig.avg = new AVG(theme);
            themeConfig.markerView = new MarkerView(theme);
            themeConfig.individualDetailConfig = new IndividualDetailConfig(theme);
            return themeConfig;
        }
    }

    /**
     * Private, so a ThemeConfig can only come from Builder, whose build() fills every section
     * field before handing it out.
     */
    private ThemeConfig() {

    }


}
