/*
 * Controls the feature buttons shown under a daily K-line chart. The signal and trend buttons
 * report a click event and forward it to a listener. The band button opens a web popup and is
 * styled as locked or unlocked from the bean's is_subscription flag. A scrolling floating notice
 * promotes the band feature. Whether the notice shows is decided by showFloatingNotify, which
 * reads a comma-separated list of close timestamps stored in preferences; closeFloating appends to
 * that list. init or refresh must run first, because they set magicalRangeBean and
 * needShowFloatingNotify, which onLineTypeChange reads later.
 */
package com.sina.lcs.quotation.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.view.MiracleBandPop;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.LineType;
import com.pelrezo.framework.util.PrefUtil;

public class DayKFeaturesPresenter {
    private MiracleBandPop miracleBandPop;
    private TextView tv_miracle_band_notify;
    private TextView tv_miracle_band;
    private TextView tvOpenSignalPop;
    private TextView tvOpenTrendPop;
    private View v_miracle_band_notify_bg;
    private ImageView iv_miracle_band_notify_cancel;
    private View parent;
    private String symbol;
    private String stockName;

    private DayKSignalModel.MagicalRangeBean magicalRangeBean;
    /**
     * Computed in init, cleared when the notice is closed or opened, and read by onLineTypeChange
     * to decide whether to show the notice again.
     */
    private boolean needShowFloatingNotify = false;

    private DayKFeaturesPresenterListener dayKFeaturesPresenterListener;

    public DayKFeaturesPresenter(final Activity activity, final String symbol, final String stockName, View parent, boolean fullScreen) {
        this.symbol = symbol;
        this.stockName = stockName;
        this.parent = parent;
        iv_miracle_band_notify_cancel = parent.findViewById(R.id.iv_miracle_band_notify_cancel);
        tv_miracle_band_notify = parent.findViewById(R.id.tv_miracle_band_notify);
        v_miracle_band_notify_bg = parent.findViewById(R.id.v_miracle_band_notify_bg);
        tv_miracle_band = parent.findViewById(R.id.tv_miracle_band);
        tvOpenSignalPop = parent.findViewById(R.id.tv_open_signal_pop);
        tvOpenTrendPop = parent.findViewById(R.id.tv_open_trend_pop);
        miracleBandPop = new MiracleBandPop(activity, stockName, symbol, fullScreen);
        // Dismissing the popup hides the shadow frame, which showMiracleBandPop shows before
        // opening the popup.
        miracleBandPop.setOnDismissListener(() -> {if (dayKFeaturesPresenterListener != null) dayKFeaturesPresenterListener.hideShadowFrame();});
        tvOpenSignalPop.setOnClickListener(v -> {
            EventReporter.report(new ClickEvent().setEventName("个股详情页_功能区_买卖信号"));
            if (dayKFeaturesPresenterListener != null) dayKFeaturesPresenterListener.onClickSignal();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvOpenTrendPop.setOnClickListener(v -> {
            EventReporter.report(new ClickEvent().setEventName("个股详情页_功能区_多空趋势"));
            if (dayKFeaturesPresenterListener != null) dayKFeaturesPresenterListener.onClickTrend();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A marquee scrolls only for a single-line TextView that is selected, so all of these
        // settings are needed for the notice text to move.
        tv_miracle_band_notify.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_miracle_band_notify.setSingleLine(true);
        tv_miracle_band_notify.setSelected(true);
        tv_miracle_band_notify.setFocusable(true);
        tv_miracle_band_notify.setFocusableInTouchMode(true);

        // Shared by the notice background and the locked band button. It reports an event that
        // depends on which view was clicked, then records a close so the notice counts as
        // dismissed. It then stops the notice from reappearing on a line-type change and opens the
        // popup.
        final View.OnClickListener v_miracle_band_notify_bg_click = v -> {
            if (v.getId() == R.id.tv_miracle_band) {
                EventReporter.report(new ClickEvent().setEventName("个股详情页_日k_波段乾坤").setStockSymbol(symbol).setStockName(stockName).setAction("待解锁"));
            } else if (v.getId() == R.id.v_miracle_band_notify_bg) {
                EventReporter.report(new ClickEvent().setEventName("个股详情页_日k_波段乾坤提示").setStockSymbol(symbol).setStockName(stockName).setAction("进入"));
            }
            closeFloating(v.getContext());
            needShowFloatingNotify = false;
            showMiracleBandPop();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        v_miracle_band_notify_bg.setOnClickListener(v_miracle_band_notify_bg_click);

        // When the flag is 0 the click takes the locked path through the shared handler, which
        // also records a notice close. Any other flag, or no bean at all, opens the popup
        // directly.
        tv_miracle_band.setOnClickListener(v -> {
            EventReporter.report(new ClickEvent().setEventName("个股详情页_功能区_波段乾坤"));
            if (null != magicalRangeBean) {
                if (magicalRangeBean.getIs_subscription() == 0) {
                    v_miracle_band_notify_bg_click.onClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    showMiracleBandPop();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            } else {
                showMiracleBandPop();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The cancel icon records a close just as opening does, but it does not open the popup.
        iv_miracle_band_notify_cancel.setOnClickListener(v -> {
            closeFloating(v.getContext());
            needShowFloatingNotify = false;
            EventReporter.report(new ClickEvent().setEventName("个股详情页_日k_波段乾坤提示").setStockSymbol(symbol).setStockName(stockName).setAction("关闭"));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Same as init, and it also reloads the popup's content.
     */
    public void refresh(Context context, DayKSignalModel.MagicalRangeBean magicalRangeBean, LineType lineType) {
        init(context, magicalRangeBean, lineType);
        if (miracleBandPop != null) {
            miracleBandPop.reload();
        }
    }

    public void init(Context context, DayKSignalModel.MagicalRangeBean magicalRangeBean, LineType lineType) {
        this.magicalRangeBean = magicalRangeBean;
        // The three buttons appear only on the daily line type; every other type hides them.
        if (lineType == LineType.k1d) {
            tvOpenSignalPop.setVisibility(View.VISIBLE);
            tvOpenTrendPop.setVisibility(View.VISIBLE);
            tv_miracle_band.setVisibility(View.VISIBLE);
        } else {
            tvOpenSignalPop.setVisibility(View.GONE);
            tvOpenTrendPop.setVisibility(View.GONE);
            tv_miracle_band.setVisibility(View.GONE);
        }

        // Without a bean only the button visibility is updated. The styling, the notice text and
        // the notice visibility keep their previous state.
        if (null == magicalRangeBean) {
            return;
        }
        if (magicalRangeBean.getIs_subscription() == 0) {
            Drawable locked = tv_miracle_band.getResources().getDrawable(R.drawable.icon_miracle_band_lock);
            float dp = tv_miracle_band.getResources().getDisplayMetrics().density;
            // Bounds are in pixels, taken from dp sizes. Example: at density 3 this is (int) 25.5
            // = 25 by 30 px.
            locked.setBounds(0, 0, (int) (8.5 * dp), (int) (10 * dp));
            tv_miracle_band.setCompoundDrawables(locked, null, null, null);
            tv_miracle_band.setTextColor(Color.parseColor("#333333"));
            tv_miracle_band.setBackgroundResource(R.drawable.miracle_band_locked_bg);
        } else {
            tv_miracle_band.setCompoundDrawables(null, null, null, null);
            tv_miracle_band.setTextColor(Color.parseColor("#3076FF"));
            tv_miracle_band.setBackgroundResource(R.drawable.day_k_features_bg);
        }

        tv_miracle_band_notify.setText(magicalRangeBean.getExplain());

        // This method can only hide the notice views. Showing them again is left to their existing
        // visibility or to onLineTypeChange.
        needShowFloatingNotify = showFloatingNotify(context);
        if (!needShowFloatingNotify) {
            v_miracle_band_notify_bg.setVisibility(View.GONE);
            iv_miracle_band_notify_cancel.setVisibility(View.GONE);
            tv_miracle_band_notify.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭波段乾坤悬浮提醒，并记录关闭时间
     */
    private void closeFloating(Context context) {
        // Appends the current time in milliseconds to the stored list. For example, an empty value
        // becomes "t1", and a later close turns "t1" into "t1,t2".
        long cur = System.currentTimeMillis();
        final String PREF_CONST_KEY = "show_miracle_band_floating_notify_time";
        String old = (String) PrefUtil.get(context, PREF_CONST_KEY, "");
        if (old.isEmpty()) {
            //第一次
            PrefUtil.put(context, PREF_CONST_KEY, Long.toString(cur));
        } else {
            PrefUtil.put(context, PREF_CONST_KEY, old + "," + cur);
        }

        tv_miracle_band_notify.setVisibility(View.GONE);
        v_miracle_band_notify_bg.setVisibility(View.GONE);
        iv_miracle_band_notify_cancel.setVisibility(View.GONE);
    }

    /**
     * 是否展示波段乾坤悬浮提醒
     */
    private boolean showFloatingNotify(Context context) {
        // When the stored version differs from the current one, the close record is cleared. So
        // after a version change the next call behaves as if the notice had never been closed.
        final String APP_VERSION_KEY = "miracle_band_last_version";
        final String PREF_CONST_KEY = "show_miracle_band_floating_notify_time";
        //获取本地app版本号
        String version = QuotationHelper.getInstance().getNavigator().getMainModuleAppVersion(context);
        //上一次app版本号
        String oldVersion = (String) PrefUtil.get(context, APP_VERSION_KEY, "");
        // The version is stored and the close record cleared whenever the stored version differs
        // from the current one.
        if (!version.equals(oldVersion)) {
            //版本变化时更新版本号并清除记录
            PrefUtil.put(context, APP_VERSION_KEY, version);
            PrefUtil.put(context, PREF_CONST_KEY, "");
        }
        // The version check above runs even when there is no bean.
        if (null == magicalRangeBean) {
            return false;
        }
        if (magicalRangeBean.getIs_subscription() == 1) {
            //已经购买不展示
            return false;
        }
        //获取弹/关闭浮窗的时间
        String old = (String) PrefUtil.get(context, PREF_CONST_KEY, "");
        if (old.isEmpty()) {
            //第一次
            return true;
        } else {
            //非第一次
            String[] array = old.split(",");
            // After four recorded closes the notice is not shown again until the close record is
            // cleared.
            if (array.length >= 4) {
                //存在4次时间，不再展示
                return false;
            }
            try {
                // Dividing by 86400000, the number of milliseconds in a day, gives a day count
                // since the epoch in UTC. The comparisons below therefore work by UTC day, not by
                // local day.
                long recordTime = Long.parseLong(array[array.length - 1]) / 86400000;  //最后的一次关闭/显示时间
                long curTime = System.currentTimeMillis() / 86400000;
                // With 2 or 3 records the notice shows only on a different UTC day from the last
                // close. With exactly 1 record it shows only on the same UTC day as that close.
                if (array.length >= 2) {
                    //存在2/3次显示记录
                    if (recordTime != curTime) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    //只存在一次记录
                    if (recordTime == curTime) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } catch (NumberFormatException nfe) {
                // If the last entry cannot be parsed as a number, the notice is shown.
                return true;
            }
        }
    }

    /**
     * The shadow is shown first. The web cache is then cleared and the URL loaded on every open,
     * and the popup is anchored to the bottom of the parent view.
     */
    private void showMiracleBandPop() {
        if (dayKFeaturesPresenterListener != null) {
            dayKFeaturesPresenterListener.showShadowFrame();
        }

        if (miracleBandPop != null) {
            miracleBandPop.clearWebCache();
            miracleBandPop.loadUrl();
            miracleBandPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sets the unlocked look without changing magicalRangeBean, so a later init or
     * onLineTypeChange styles the button again from the bean's flag.
     */
    public void gotPermission() {
        tv_miracle_band.setCompoundDrawables(null, null, null, null);
        tv_miracle_band.setBackgroundResource(R.drawable.day_k_features_bg);
        tv_miracle_band.setTextColor(Color.parseColor("#3076FF"));
    }

    /**
     * 处理关键点点击事件
     */
    public void handleTheKeyPointClickEvent(DayKSignalModel.MagicalRangeBean.BeatDateBean beatDateBean) {
        // Opens the same popup as the band button; the key-point bean does not change what is
        // shown.
        showMiracleBandPop();
    }

    public DayKSignalModel.MagicalRangeBean getMagicalRangeBean() {
        return magicalRangeBean;
    }

    public boolean isLock(Context context) {
        // The feature counts as locked when no bean is loaded, or when the flag is anything other
        // than 1.
        return null == magicalRangeBean || magicalRangeBean.getIs_subscription() != 1;
    }

    public void setDayKFeaturesPresenterListener(DayKFeaturesPresenterListener dayKFeaturesPresenterListener) {
        this.dayKFeaturesPresenterListener = dayKFeaturesPresenterListener;
    }

    public void onLineTypeChange(LineType lineType) {
        if (lineType == LineType.k1d) {
            tv_miracle_band.setVisibility(View.VISIBLE);
            tvOpenSignalPop.setVisibility(View.VISIBLE);
            tvOpenTrendPop.setVisibility(View.VISIBLE);
            // The notice comes back only if init decided to show it and it has not been closed or
            // opened since.
            if (needShowFloatingNotify) {
                v_miracle_band_notify_bg.setVisibility(View.VISIBLE);
                iv_miracle_band_notify_cancel.setVisibility(View.VISIBLE);
                tv_miracle_band_notify.setVisibility(View.VISIBLE);
            }
            if (null != magicalRangeBean) {
                if (magicalRangeBean.getIs_subscription() == 0) {
                    Drawable locked = tv_miracle_band.getResources().getDrawable(R.drawable.icon_miracle_band_lock);
                    float dp = tv_miracle_band.getResources().getDisplayMetrics().density;
                    locked.setBounds(0, 0, (int) (8.5 * dp), (int) (10 * dp));
                    tv_miracle_band.setCompoundDrawables(locked, null, null, null);
                    tv_miracle_band.setTextColor(Color.parseColor("#333333"));
                    tv_miracle_band.setBackgroundResource(R.drawable.miracle_band_locked_bg);
                } else {
                    tv_miracle_band.setCompoundDrawables(null, null, null, null);
                    tv_miracle_band.setTextColor(Color.parseColor("#3076FF"));
                    tv_miracle_band.setBackgroundResource(R.drawable.day_k_features_bg);
                }
            }
        } else {
            tv_miracle_band.setVisibility(View.GONE);
            tvOpenSignalPop.setVisibility(View.GONE);
            tvOpenTrendPop.setVisibility(View.GONE);
            v_miracle_band_notify_bg.setVisibility(View.GONE);
            iv_miracle_band_notify_cancel.setVisibility(View.GONE);
            tv_miracle_band_notify.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks for the host screen. The shadow calls come in pairs around the popup's lifetime.
     */
    public interface DayKFeaturesPresenterListener {
        void onClickTrend();

        void onClickSignal();

        void showShadowFrame();

        void hideShadowFrame();
    }
}
