/*
 * Bottom action bar for a quote detail screen that inflates one of three layouts depending on the
 * market of the Stock passed to setStock: initHkUsBotoom's bar for any non-HS stock, an index bar
 * for HS indexes, and a full stock bar for other HS stocks. Taps go through onClick or per-button
 * listeners to event reports, and then to OnBottomBarCallback, the navigator or a bottom dialog
 * built in showPopWindow. For non-index stocks, setStock also builds a market-specific index view
 * holder whose price updates feed setIndexInfo and whose pop is toggled through the callback. Call
 * setStock before the other setters, because most view fields stay null until it inflates a
 * layout, and call setActivity before the dialog can appear.
 */
package com.sina.lcs.quotation.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.FdStockUtils;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.view.DKNotifyPop;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.view.HKIndexesAvgLineViewHolder;
import com.sina.lcs.view.HSIndexesAvgLineViewHolder;
import com.sina.lcs.view.IndexesAvgLineViewHolder;
import com.sina.lcs.view.USIndexesAvgLineViewHolder;
import com.pelrezo.framework.util.ToastUtil2;

@NBSInstrumented
public class QuotationDetailBottomBar extends FrameLayout implements View.OnClickListener {


    /**
     * Tag values stored on tv_add_or_more; onClick reads the tag to decide whether a tap adds the
     * stock to the watchlist or opens the more dialog.
     */
    private static final String TAG_MORE = "more";
    private static final String TAG_ADD = "add";
    /**
     * Views of the HS index bar; they are assigned only by initHsIndexBottom and stay null for
     * other markets.
     */
    private LinearLayout ll_index_share;
    private LinearLayout ll_index_add_optional;
    private LinearLayout hsindex_bottom_container;
    private LinearLayout ll_bottom_container;

    /**
     * Views of the HK/US bar; they are assigned only by initHkUsBotoom, so code that touches them
     * must first check the market or test for null.
     */
    private ImageView iv_popup_arrow_hk;
    private ImageView iv_popup_arrow;
    private TextView lcs_gmg_tv_hs;
    private TextView lcs_gmg_tv_currentPrice;
    private LinearLayout hkus_bottom_container;
    private View hkus_more_line;
    private LinearLayout tv_index_layout;
    private LinearLayout llPopupContainer;
    private TextView tv_index_more;
    private TextView tv_index_name;
    private TextView tv_index_price;


    /**
     * Views of the HS stock bar; they are assigned only by initBottom.
     */
    private TextView tvSimilar;
    private TextView tv_dk;
    private TextView tvCustomChooseStock;
    private TextView tvMore;
    private TextView tv_add_or_more;
    private OnBottomBarCallback onBottomBarCallback;
    private Activity activity;
    private Stock stock;

    /**
     * Local open/closed flag for the index pop; showOrHideAvgLineViewHolder flips it, and the
     * callback does the real showing and hiding.
     */
    private boolean isShowIndexPop = false;
    /**
     * Non-null only while a DK notify pop exists; its dismiss listener resets the field to null.
     */
    private DKNotifyPop dkNotifyPop;
    private TextView ivTrade;
    private DayKSignalModel.MagicalRangeBean magical_range;
    /**
     * Score set by setScore; a value above 0 enables the score page from ivTrade and makes
     * hasScore return true.
     */
    private int mScore = 0;

    /**
     * Created in setStock for non-index stocks and handed to the callback when the index pop is
     * shown or dismissed.
     */
    private IndexesAvgLineViewHolder indexesAvgLineViewHolder;


    public QuotationDetailBottomBar(@NonNull Context context) {
        this(context, null);
    }

    public QuotationDetailBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotationDetailBottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the outer layout is inflated here; the market-specific bar waits in a ViewStub
        // until setStock knows the market.
        init();
    }


    private void init() {
        // Attaches the inflated layout directly to this FrameLayout, so the ViewStubs below can be
        // found with findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_quotation_hs_detail_bottom_bar, this, true);
    }


    /**
     * Builds the HS stock bar: it wires the click handlers and sizes the top icons of the text
     * buttons.
     */
    private void initBottom() {
        // A ViewStub removes itself from the hierarchy once it is inflated, so a repeated call
        // finds null here and skips; the layout is therefore inflated only once.
        if (findViewById(R.id.vs_bottom) != null) {
            ((ViewStub) findViewById(R.id.vs_bottom)).inflate();
            ll_bottom_container = ((LinearLayout) findViewById(R.id.hs_bottom_container));

            llPopupContainer = (LinearLayout) findViewById(R.id.ll_popup_container);
            tvSimilar = (TextView) findViewById(R.id.tv_similar);
            tv_dk = (TextView) findViewById(R.id.tv_bull_bear);

            tvCustomChooseStock = (TextView) findViewById(R.id.tv_custom_choose_stock);
            tvMore = (TextView) findViewById(R.id.tv_more);
            ivTrade = (TextView) findViewById(R.id.iv_trade);
            iv_popup_arrow = ((ImageView) findViewById(R.id.iv_popup_arrow));
            tv_index_name = ((TextView) findViewById(R.id.tv_index_name));
            tv_index_price = ((TextView) findViewById(R.id.tv_index_price));

            tvSimilar.setOnClickListener(this);
            tv_dk.setOnClickListener(this);
            tvMore.setOnClickListener(this);
            llPopupContainer.setOnClickListener(this);
            // The diagnosis button has its own lambda because its target depends on magical_range,
            // the market type and mScore rather than on the callback.
            ivTrade.setOnClickListener(v -> {
                // The default path is taken when there is no range, when is_subscription is
                // nonzero or when no route exists. For example, is_subscription 1 reports the
                // click and opens the AI or score page. Otherwise the route is serialized to JSON
                // and given to the navigator's banner handler.
                if (magical_range == null || magical_range.getIs_subscription() != 0 || magical_range.getRoute() == null) {
                    ClickEvent event = new ClickEvent();
                    event.setEventName("个股详情页_点击诊股按钮");
                    EventReporter.report(event);
                    // Indexes open the AI and trend page, while stocks open the score page only if
                    // a positive score has arrived through setScore; otherwise a toast is shown.
                    if (QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX) {
                        QuotationHelper.getInstance().getNavigator().turnToAIandTrendNewActivity(getContext());
                    } else {
                        if (mScore > 0) {
                            // The stock symbol is appended as a query parameter of the score page
                            // address.
                            String url = "http://score.example/FE_vue_wap/investingStock.html#/stockDetail?symbol=" + stock.symbol;
                            QuotationHelper.getInstance().getNavigator().turnToAiScoreActivity(getContext(), url, stock.name);
                        } else {
                            ToastUtil2.showToast("该股暂无知了评分");
                        }
                    }
                } else {
                    QuotationHelper.getInstance().getNavigator().setBannerClickListener(getContext(), ivTrade, JSON.toJSONString(magical_range.getRoute()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Icon sizes in pixels for compound drawables, which need explicit bounds before
            // setCompoundDrawables or they draw at zero size.
            int iconWH = convertDpToPx(getContext(), 18);
            int iconWH1 = convertDpToPx(getContext(), 16);
            tvCustomChooseStock.setOnClickListener(this);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.lcs_quotation_custom_add);
            drawableLeft.setBounds(0, 0, iconWH1, iconWH1);
            // The drawable goes in the top slot, so the icon sits above the button text.
            tvCustomChooseStock.setCompoundDrawables(null, drawableLeft, null, null);

            Drawable simDrawable = getResources().getDrawable(R.drawable.lcs_quotation_similar_icon);
            simDrawable.setBounds(0, 0, iconWH, iconWH);
            tvSimilar.setCompoundDrawables(null, simDrawable, null, null);

            Drawable scoreDrawable = getResources().getDrawable(R.drawable.lcs_quotation_custom_score);
            scoreDrawable.setBounds(0, 0, iconWH, iconWH);
            ivTrade.setCompoundDrawables(null, scoreDrawable, null, null);

            Drawable dkDrawable = getResources().getDrawable(R.drawable.icon_dk);
            dkDrawable.setBounds(0, 0, iconWH, iconWH);
            tv_dk.setCompoundDrawables(null, dkDrawable, null, null);
        }
    }


    /**
     * Builds the HK/US bar; it reads stock, so setStock has to assign the field before it calls
     * this method.
     */
    private void initHkUsBotoom() {
        if (findViewById(R.id.vs_hkus_bottom) != null) {
            ((ViewStub) findViewById(R.id.vs_hkus_bottom)).inflate();
            hkus_bottom_container = ((LinearLayout) findViewById(R.id.hkus_bottom_container));
            lcs_gmg_tv_hs = ((TextView) findViewById(R.id.lcs_gmg_tv_hs));
            lcs_gmg_tv_currentPrice = ((TextView) findViewById(R.id.lcs_gmg_tv_currentPrice));
            iv_popup_arrow_hk = ((ImageView) findViewById(R.id.iv_popup_arrow_hk));
            hkus_more_line = findViewById(R.id.hkus_more_line);
            tv_index_layout = ((LinearLayout) findViewById(R.id.tv_index_layout));

            // The index name and price entry is hidden when the stock is itself an index, and for
            // other stocks it becomes a tap target that toggles the index pop.
            if (QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX) {
                tv_index_layout.setVisibility(View.GONE);
            } else {
                tv_index_layout.setVisibility(View.VISIBLE);
                tv_index_layout.setOnClickListener(this);
            }

            tv_add_or_more = ((TextView) findViewById(R.id.tv_add_or_more));
            // Setting add style here also sets the TAG_ADD tag, so the tag is never null by the
            // time onClick reads it.
            changeToAddStyle();
            tv_add_or_more.setOnClickListener(this);
        }
    }

    /**
     * 初始化沪深指数底部
     */
    private void initHsIndexBottom() {
        // The same ViewStub check as in initBottom keeps the inflation to a single pass.
        if (findViewById(R.id.vs_hs_bottom) != null) {
            ((ViewStub) findViewById(R.id.vs_hs_bottom)).inflate();


            hsindex_bottom_container = ((LinearLayout) findViewById(R.id.hsindex_bottom_container));
            ll_index_share = (LinearLayout) findViewById(R.id.ll_index_share);
            ll_index_add_optional = (LinearLayout) findViewById(R.id.ll_index_add_optional);
            tv_index_more = ((TextView) findViewById(R.id.tv_index_more));

            ll_index_share.setOnClickListener(this);
            ll_index_add_optional.setOnClickListener(this);
            tv_index_more.setOnClickListener(this);
            // 20 dp is converted to pixels for the top icon of the more button.
            int iconWH = convertDpToPx(getContext(), 20);
            Drawable drawable = getResources().getDrawable(R.drawable.btn_stock_bottom_dialog);
            drawable.setBounds(0, 0, iconWH, iconWH);
            tv_index_more.setCompoundDrawables(null, drawable, null, null);

        }
    }

    /**
     * Converts dp to pixels with the display density and truncates the result to an int. For
     * example, 18 dp at density 2.0 gives 36 px, and 16 dp at density 1.5 gives 24 px.
     */
    public int convertDpToPx(Context context, int i) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) i, context.getResources().getDisplayMetrics());
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The instrumentation enter call opens a pairing, and every exit path, including the early
        // return below, has to call onClickEventExit and trackViewOnClick.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.ll_index_share) {
            if (onBottomBarCallback != null) {
                onBottomBarCallback.share();
            }
        } else if (v.getId() == R.id.tv_similar) {
            ClickEvent event = new ClickEvent();
            event.setEventName("个股详情页_点击预测");
            EventReporter.report(event);
            QuotationHelper.getInstance().getNavigator().showSimilarAndWX(getActivity(), stock.symbol);

        } else if (v.getId() == R.id.tv_custom_choose_stock || (v.getId() == R.id.tv_add_or_more && v.getTag().equals(TAG_ADD)) || v.getId() == R.id.ll_index_add_optional) {
            ClickEvent event = new ClickEvent();
            event.setEventName("个股详情页_添加自选");
            EventReporter.report(event);

            if (onBottomBarCallback != null) {
                onBottomBarCallback.onClickAddChoose(v);
            }

        } else if (v.getId() == R.id.ll_popup_container || v.getId() == R.id.tv_index_layout) {
            // Without an index holder there is nothing to toggle, so the method returns early
            // after it closes the instrumentation pair.
            if (indexesAvgLineViewHolder == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            showOrHideAvgLineViewHolder();
        } else if ((v.getId() == R.id.tv_index_more || (v.getId() == R.id.tv_add_or_more && v.getTag().equals(TAG_MORE)))) {
            ClickEvent event = new ClickEvent();
            event.setEventName("个股详情页_功能");
            event.setStockName(stock.name);
            event.setStockSymbol(stock.symbol);
            EventReporter.report(event);
            // Passes true only when the tap came from tv_index_more.
            showPopWindow(v.getId() == R.id.tv_add_or_more ? false : true);

        } else if (v.getId() == R.id.tv_more) {
            ClickEvent event = new ClickEvent();
            event.setEventName("个股详情_模拟交易按钮");
            EventReporter.report(event);
            showPopWindow(false);
        } else if (v.getId() == R.id.tv_add_or_more) {
            if (((String) tv_add_or_more.getTag()).equals(TAG_MORE)) {
                showPopWindow(v.getId() == R.id.tv_add_or_more ? false : true);
            } else {
                ClickEvent event = new ClickEvent();
                event.setEventName("个股详情页_添加自选");
                EventReporter.report(event);
                if (onBottomBarCallback != null) {
                    onBottomBarCallback.onClickAddChoose(v);
                }
            }
        } else if (v.getId() == R.id.tv_bull_bear) {
            ClickEvent event = new ClickEvent();
            event.setEventName("个股详情页_多空入口");
            // The stock name and symbol come from the callback here rather than from stock, and
            // they fall back to empty strings when no callback is set.
            event.setStockName(onBottomBarCallback == null ? "" : onBottomBarCallback.getStockName());
            event.setStockSymbol(onBottomBarCallback == null ? "" : onBottomBarCallback.getStockSymbol());

            EventReporter.report(event);
            if (onBottomBarCallback != null) {
                onBottomBarCallback.onClickDK(v);
            }

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Looks up the system navigation-bar background view in the activity; if the view is absent,
     * the method treats the bar as hidden.
     */
    public boolean isNavigationBarShown(Activity activity) {
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        if (view == null) {
            return false;
        }
        int visibility = view.getVisibility();
        return visibility != View.GONE && visibility != View.INVISIBLE;
    }

    /**
     * Returns the system bar height only while the bar is visible, and 0 otherwise.
     */
    public int getCurrentNavigationBarHeight(Activity activity) {
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }

    /**
     * Reads the platform dimension resource navigation_bar_height; it returns 0 when the
     * identifier is not found, because getIdentifier then gives 0.
     */
    public int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Shows a bottom-sheet style dialog of extra actions. It does nothing unless setActivity
     * supplied an activity that is neither finishing nor destroyed, which avoids showing a window
     * for a dead activity.
     */
    private void showPopWindow(boolean isShowMore) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            AlertDialog dialog = new AlertDialog.Builder(getContext()).create();

            View layout = LayoutInflater.from(getContext()).inflate(R.layout.lcs_quotation_dialog_stock_detail, null);

            dialog.setCanceledOnTouchOutside(true);

            // The dialog is shown before its window is configured, because an AlertDialog installs
            // its own content when first shown; calling setContentView afterwards replaces it with
            // this layout.
            dialog.show();

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.lcs_quotation_share_dialog_style);
            window.setContentView(layout);

            window.setBackgroundDrawableResource(R.drawable.bg_rect_r16dp_ffffff);
            View decorView = window.getDecorView();
            // Removing the decor padding and using MATCH_PARENT width makes the rounded sheet span
            // the full screen width at the bottom.
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);


            View view = layout.findViewById(R.id.lin_stock_share);
            view.setVisibility(stock.isHkExchange() ? GONE : GONE);

            // One set of rows or the other is shown: watchlist rows (choose, delete, set top) for
            // non-HS stocks and HS indexes, and mock-trade rows (buy, sell, cancel) for other HS
            // stocks.
            boolean isHkOrIndex = isHkOrIndexStock();

            layout.findViewById(R.id.lin_btn_bottom_similar).setVisibility(GONE);

            layout.findViewById(R.id.lin_btn_bottom_buy).setVisibility(isHkOrIndex ? GONE : VISIBLE);
            layout.findViewById(R.id.lin_btn_bottom_sell).setVisibility(isHkOrIndex ? GONE : VISIBLE);
            layout.findViewById(R.id.lin_btn_bottom_cancel).setVisibility(isHkOrIndex ? GONE : VISIBLE);
            layout.findViewById(R.id.lin_stock_choose).setVisibility(isHkOrIndex ? VISIBLE : GONE);
            layout.findViewById(R.id.lin_stock_delete).setVisibility(isHkOrIndex ? VISIBLE : GONE);
            layout.findViewById(R.id.lin_stock_setting_top).setVisibility(isHkOrIndex ? View.VISIBLE : GONE);


            layout.findViewById(R.id.lin_stock_share).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onBottomBarCallback != null) {
                        onBottomBarCallback.share();
                    }
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            layout.findViewById(R.id.lin_btn_bottom_similar).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ClickEvent event = new ClickEvent();
                    event.setEventName("个股详情页_功能_走势预测");
                    event.setStockName(stock.name);
                    event.setStockSymbol(stock.symbol);
                    EventReporter.report(event);
                    QuotationHelper.getInstance().getNavigator().showSimilarAndWX(getActivity(), stock.symbol);
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            layout.findViewById(R.id.lin_btn_bottom_buy).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onBottomBarCallback != null) {
                        ClickEvent event = new ClickEvent();
                        event.setEventName("个股详情_模拟交易_模拟买入");
                        EventReporter.report(event);
                        // The dealType codes are 0 for the buy row, 1 for the sell row and 2 for
                        // the cancel-order row; the event is reported only when a callback exists.
                        onBottomBarCallback.onMockTrade(0);
                    }

                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            layout.findViewById(R.id.lin_btn_bottom_sell).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onBottomBarCallback != null) {
                        ClickEvent event = new ClickEvent();
                        event.setEventName("个股详情_模拟交易_模拟卖出");
                        EventReporter.report(event);

                        onBottomBarCallback.onMockTrade(1);
                    }
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            layout.findViewById(R.id.lin_btn_bottom_cancel).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onBottomBarCallback != null) {
                        ClickEvent event = new ClickEvent();
                        event.setEventName("个股详情_模拟交易_撤单");
                        EventReporter.report(event);
                        onBottomBarCallback.onMockTrade(2);
                    }
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            layout.findViewById(R.id.lin_stock_choose).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onBottomBarCallback != null) {
                        onBottomBarCallback.updateSelfChoose();
                    }
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            layout.findViewById(R.id.lin_stock_delete).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onBottomBarCallback != null) {
                        onBottomBarCallback.delCustomChoose();
                    }
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            layout.findViewById(R.id.lin_stock_setting_top).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onBottomBarCallback != null) {
                        onBottomBarCallback.setTop();
                    }
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            layout.findViewById(R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The cancel event is reported only in the mock-trade variant, which is
                    // detected by whether the buy row is visible.
                    if (layout.findViewById(R.id.lin_btn_bottom_buy).getVisibility() == VISIBLE) {
                        ClickEvent event = new ClickEvent();
                        event.setEventName("个股详情_模拟交易_取消");
                        EventReporter.report(event);
                    }
                    // The check avoids dismissing a dialog that is no longer showing.
                    if (dialog.isShowing()) dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * Returns true for any stock not on the HS exchange and for an HS index; it returns false for
     * other HS stocks and when stock is null.
     */
    private boolean isHkOrIndexStock() {
        boolean is = false;
        if (stock != null) {
            if (!stock.isHsExchange()) {
                is = true;
            } else if (QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX) {
                is = true;
            }
        }
        return is;
    }

    /**
     * 行情详情底部栏回调
     */
    public interface OnBottomBarCallback {
        /**
         * onMockTrade receives 0, 1 or 2 from the dialog's buy, sell and cancel rows.
         */
        void onClickAddChoose(View view);

        void onClickDK(View view);

        void share();

        void toQuestion();

        void onMockTrade(int dealType);

        void updateSelfChoose();

        void delCustomChoose();

        void setTop();

        String getStockName();

        String getStockSymbol();

        /**
         * These two calls receive the holder created in setStock; the bar only tracks the open or
         * closed state, and the implementer shows or removes the view.
         */
        void onShowIndexPop(IndexesAvgLineViewHolder viewHolder);

        void onDismissIndexPop(IndexesAvgLineViewHolder viewHolder);

    }

    public void setOnBottomBarCallback(OnBottomBarCallback onBottomBarCallback) {
        this.onBottomBarCallback = onBottomBarCallback;
    }


    /**
     * Reflects whether the stock is already in the watchlist on whichever bar is inflated. It
     * expects setStock to have run first, because each branch touches views that only one bar has.
     */
    public void setChooseBtn(boolean isExist) {
        if (stock != null && !stock.isHsExchange()) {
            // For non-HS stocks, a stock already in the watchlist switches tv_add_or_more to more
            // style and its TAG_MORE tag, which reroutes later taps to the dialog.
            if (isExist) {
                changeToMoreStyle();
            } else {
                changeToAddStyle();
            }
        } else {
            if (stock != null && stock.isHsExchange() && QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX) {
                // For HS indexes, the add button and the more button swap visibility, so only one
                // is shown.
                if (isExist) {
                    ll_index_add_optional.setVisibility(View.GONE);
                    tv_index_more.setVisibility(View.VISIBLE);
                } else {
                    ll_index_add_optional.setVisibility(View.VISIBLE);
                    tv_index_more.setVisibility(View.GONE);
                }
            } else {


                int iconWH1 = convertDpToPx(getContext(), 16);
                // For other HS stocks, the same button switches between remove and add, with the
                // text and icon changed together.
                if (isExist) {
                    Drawable drawableLeft = getResources().getDrawable(R.drawable.lcs_quotation_custom_delete);
                    drawableLeft.setBounds(0, 0, iconWH1, iconWH1);
                    tvCustomChooseStock.setText("删自选");
                    tvCustomChooseStock.setCompoundDrawables(null, drawableLeft, null, null);
                } else {
                    Drawable drawableLeft1 = getResources().getDrawable(R.drawable.lcs_quotation_custom_add);
                    drawableLeft1.setBounds(0, 0, iconWH1, iconWH1);
                    tvCustomChooseStock.setText("自选");
                    tvCustomChooseStock.setCompoundDrawables(null, drawableLeft1, null, null);
                }

            }

        }

    }

    /**
     * Also hides the divider beside the button; changeToMoreStyle shows it again.
     */
    private void changeToAddStyle() {
        tv_add_or_more.setText("+自选");
        tv_add_or_more.setBackgroundColor(Color.parseColor("#337efd"));
        tv_add_or_more.setCompoundDrawables(null, null, null, null);
        tv_add_or_more.setTextColor(Color.WHITE);
        tv_add_or_more.setTag(TAG_ADD);
        hkus_more_line.setVisibility(INVISIBLE);
    }

    private void changeToMoreStyle() {
        tv_add_or_more.setText("更多");
        tv_add_or_more.setBackgroundColor(Color.TRANSPARENT);
        Drawable drawable = getResources().getDrawable(R.drawable.lcs_quotation_more_icon);
        int wh = convertDpToPx(getContext(), 16);
        drawable.setBounds(0, 0, wh, wh);
        tv_add_or_more.setCompoundDrawables(null, drawable, null, null);
        tv_add_or_more.setTextColor(Color.parseColor("#808080"));
        // The tag, not the text, is what onClick checks to route taps.
        tv_add_or_more.setTag(TAG_MORE);

        hkus_more_line.setVisibility(VISIBLE);

    }

    /**
     * Stores the stock and inflates the bar for its market: non-HS gives the HK/US bar, an HS
     * index gives the index bar, and any other HS stock gives the stock bar.
     */
    public void setStock(Stock stock) {
        this.stock = stock;
        if (stock != null) {
            if (!stock.isHsExchange()) {
                initHkUsBotoom();
            } else {
                if (QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX) {
                    initHsIndexBottom();
                } else {
                    initBottom();
                }

            }
            // Indexes get no index holder; other stocks get the holder matching their exchange,
            // checked in the order HS, HK, US.
            if (QuoteUtil.getQuotationType(stock.getMarketCode()) != QuotationType.INDEX) {
                if (stock.isHsExchange()) {
                    // The holder reports a selected index by position, and NAMES[position] gives
                    // the label. The change is last price minus previous price; for example,
                    // 3050.5 and 3000 give 50.5, which sets the price color.
                    indexesAvgLineViewHolder = new HSIndexesAvgLineViewHolder(getContext(), (position, mkt, priceIndexData) -> {
                        if (priceIndexData == null) return;
                        setIndexInfo(HSIndexesAvgLineViewHolder.NAMES[position], priceIndexData.getLastPrice(), (float) (priceIndexData.getLastPrice() - priceIndexData.getPrePrice()));
                    });
                } else if (stock.isHkExchange()) {
                    indexesAvgLineViewHolder = new HKIndexesAvgLineViewHolder(getContext(), (position, mkt, priceIndexData) -> {
                        if (priceIndexData == null) return;
                        setIndexInfo(HKIndexesAvgLineViewHolder.NAMES[position], priceIndexData.getLastPrice(), (float) (priceIndexData.getLastPrice() - priceIndexData.getPrePrice()));
                    });
                } else if (stock.isUsExchange()) {
                    indexesAvgLineViewHolder = new USIndexesAvgLineViewHolder(getContext(), (position, mkt, priceIndexData) -> {
                        if (priceIndexData == null) return;
                        setIndexInfo(USIndexesAvgLineViewHolder.NAMES[position], priceIndexData.getLastPrice(), (float) (priceIndexData.getLastPrice() - priceIndexData.getPrePrice()));
                    });
                }
                // A start-activity request from the holder runs the same toggle as a tap, so the
                // bar's open or closed flag stays in step.
                indexesAvgLineViewHolder.setOnStartActivityListener(() -> showOrHideAvgLineViewHolder());
            }
        }
    }

    public void setStockName(String stockName) {
        if (this.stock != null) {
            // The Stock passed to setStock is modified in place, so the caller's object sees the
            // new name too.
            this.stock.name = stockName;
        }
    }

    /**
     * Shows an index name and price on the current bar, with the text color chosen by FdStockUtils
     * from the sign and size of rate.
     */
    public void setIndexInfo(String stockName, double currentPrice, float rate) {

        int colorRes = FdStockUtils.getPriceColor(getContext(), rate);
        if (stock != null && !stock.isHsExchange()) {

            // Returns quietly if the HK/US bar has not been inflated yet.
            if (lcs_gmg_tv_hs == null) {
                return;
            }
            String cp = FdStockUtils.formatNum(currentPrice, false, 2);
            lcs_gmg_tv_currentPrice.setText(cp);
            lcs_gmg_tv_currentPrice.setTextColor(colorRes);
            lcs_gmg_tv_hs.setText(stockName);
        } else {
            // HS indexes have no index entry on their bar, so nothing is updated for them.
            if (stock != null && stock.isHsExchange() && QuoteUtil.getQuotationType(stock.getMarketCode()) != QuotationType.INDEX) {
                if (tv_index_name == null) {
                    return;
                }
                String cp = FdStockUtils.formatNum(currentPrice, false, 2);
                tv_index_price.setText(cp);
                tv_index_price.setTextColor(colorRes);
                tv_index_name.setText(stockName);
            }
        }
    }


    /**
     * Only the score is kept; the boolean argument is not stored.
     */
    public void setScore(int score, boolean is) {
        this.mScore = score;
    }

    /**
     * Each arrow is null unless its own bar was inflated, so on any screen at most one of the two
     * is updated.
     */
    public void setIndexArrowDirection(boolean isShow) {
        if (iv_popup_arrow != null)
            iv_popup_arrow.setImageResource(isShow ? R.drawable.lcs_quotation_343233_arrow_up : R.drawable.lcs_quotation_343233_arrow_down);
        if (iv_popup_arrow_hk != null)
            iv_popup_arrow_hk.setImageResource(isShow ? R.drawable.lcs_quotation_discount_arrow : R.drawable.lcs_quotation_arrow_default);
    }


    /**
     * Needs the HS stock bar (llPopupContainer, tv_dk), a callback and a stock, because all of
     * them are dereferenced here.
     */
    public void showDKNotifyPop(Activity activity) {
        dkNotifyPop = new DKNotifyPop(activity, onBottomBarCallback.getStockName(), stock.symbol, new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (onBottomBarCallback != null) {
                    onBottomBarCallback.onClickDK(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dkNotifyPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field lets isShowingDKNotifyPop and the delayed task see that no
                // pop exists.
                dkNotifyPop = null;
            }
        });
        // The x offset puts the pop's center at the width of llPopupContainer plus half of tv_dk's
        // width, measured from the bar's left edge. For example, 200 + 120/2 - 300/2 = 110. A y
        // offset of minus the bar height lifts the drop-down to the bar's top edge, and 30 more
        // pixels moves it above the bar.
        dkNotifyPop.showAsDropDown(this, llPopupContainer.getMeasuredWidth() + tv_dk.getMeasuredWidth() / 2 - dkNotifyPop.getWidth() / 2, -getHeight() - 30);

        // After 5000 ms the pop is allowed to dismiss, but only if it is still showing.
        tv_dk.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dkNotifyPop != null && dkNotifyPop.isShowing()) {
                    dkNotifyPop.allowDismiss();
                }
            }
        }, 5000L);
    }

    /**
     * Calls allowDismiss rather than a direct dismiss, the same call the 5-second timer makes.
     */
    public void dismissDKNotifyPop() {
        if (dkNotifyPop != null && dkNotifyPop.isShowing()) {
            dkNotifyPop.allowDismiss();
        }
    }

    public boolean isShowingDKNotifyPop() {
        return dkNotifyPop != null && dkNotifyPop.isShowing();
    }

    public boolean hasScore() {
        return mScore > 0;
    }

    public void setMagicalRange(DayKSignalModel.MagicalRangeBean bean) {
        this.magical_range = bean;
    }


    public void setActivity(Activity mActivity) {
        this.activity = mActivity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The flag flips before the callback runs; if no callback is set, neither the flag nor the
     * view changes.
     */
    public void showOrHideAvgLineViewHolder() {
        if (onBottomBarCallback != null) {
            if (isShowIndexPop) {
                isShowIndexPop = false;
                onBottomBarCallback.onDismissIndexPop(indexesAvgLineViewHolder);
            } else {
                isShowIndexPop = true;
                onBottomBarCallback.onShowIndexPop(indexesAvgLineViewHolder);
            }
        }
    }

    /**
     * Passes the teardown on to the index holder, if one was created in setStock.
     */
    public void onDestroyView() {
        if (indexesAvgLineViewHolder != null) {
            indexesAvgLineViewHolder.onDestroyView();
        }
    }

}
