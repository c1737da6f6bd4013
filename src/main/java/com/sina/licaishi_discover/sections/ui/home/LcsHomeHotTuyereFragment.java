/*
 * Shows a horizontal row of hot-topic cards and a matching row of "#name" tabs, loaded from
 * getTuyereHotList with the "home" key. reloadData fetches the list, and a non-empty reply goes to
 * updateData, which resizes the card row, rebuilds the tabs, selects tab 0 and fills each card.
 * Tapping a tab highlights it, scrolls both rows to its index and sends a click report with the
 * tab text. After the first good reply a RepeatingTask repeats the fetch; onResume starts it, and
 * onPause or stopTimeLoad stops it.
 */
package com.sina.licaishi_discover.sections.ui.home;

import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.LcsHomeAPI;
import com.sina.licaishi_discover.model.QuotationHotTuyereModel;
import com.sina.licaishi_discover.sections.view.HotTuyereQuotationView;
import com.sina.licaishi_discover.sections.view.ReboundHScrollView;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.base.util.NetworkUtil2;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RepeatingTask;
import com.pelrezo.framework.util.ScreenUtil;

import java.util.HashMap;
import java.util.List;

public class LcsHomeHotTuyereFragment extends BaseFragment {

    /**
     * Null until the first non-empty reply, so the lifecycle calls do nothing before then; it is
     * assigned only once.
     */
    private RepeatingTask timerLoaderObserver;
    private LinearLayout lltabtitle;
    private LinearLayout containerView;
    private HorizontalScrollView scrollView;
    private ReboundHScrollView reboundscrollview;

    /**
     * Compares each tab's index with the given tab's tag, which updateData sets to its index. The
     * match gets the selected color and background, and all other tabs get the unselected ones.
     */
    private void setTextViewBg(TextView textView) {
        for (int i = 0; i < lltabtitle.getChildCount(); i++) {
            TextView childAt = (TextView) lltabtitle.getChildAt(i);
            if (i == (Integer) textView.getTag()) {
                childAt.setTextColor(getResources().getColor(R.color.text_color_FF2F25));
                childAt.setBackground(getResources().getDrawable(R.drawable.bg_hottuyere_index));
            } else {
                childAt.setTextColor(getResources().getColor(R.color.text_color_8D8F97));
                childAt.setBackground(getResources().getDrawable(R.drawable.bg_hottuyere_index_unselect));
            }
        }
    }

    /**
     * Set by the first completed updateData and never reset. While it is false, an error or empty
     * reply hides the view; after that, the last shown cards stay.
     */
    private boolean hasData = false;

    /**
     * Reuses card views and only removes the surplus or adds the shortfall, while the tab row is
     * rebuilt on every call. For 2 cards and 4 models, two new cards are added and all four are
     * refilled. Any exception ends the update where it occurs and leaves hasData and visibility
     * unchanged.
     */
    private void updateData(List<QuotationHotTuyereModel> result) {
        try {
            int childCount = containerView.getChildCount();
            if (result.size() != childCount) {
                if (result.size() < childCount) {
                    // Removes from the end backwards so the lower indices do not shift during
                    // removal.
                    for (int i = childCount - 1; i >= result.size(); i--) {
                        containerView.removeViewAt(i);
                    }
                } else {
                    while (childCount < result.size()) {
                        HotTuyereQuotationView hotTuyereQuotationView = new HotTuyereQuotationView(getContext());
                        // New cards are 200dp by 220dp; their margins are set just below.
                        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int) ScreenUtil.dpToPx(getContext(), 200), (int) ScreenUtil.dpToPx(getContext(), 220));
                        containerView.addView(hotTuyereQuotationView, ll);
                        childCount++;
                    }

                }

                // Margins depend only on the index and the card count, so they are reset only when
                // the count changes: 14dp at the outer edges and 12dp between neighbours.
                for (int i = 0; i < containerView.getChildCount(); i++) {
                    View card = containerView.getChildAt(i);
                    LinearLayout.LayoutParams cardLp = (LinearLayout.LayoutParams) card.getLayoutParams();
                    cardLp.leftMargin = (int) ScreenUtil.dpToPx(getContext(), i == 0 ? 14 : 6);
                    // With one card only the i == 0 case applies, giving 14dp left and 6dp right.
                    // With three cards, card 2 is last and gets 14dp right.
                    cardLp.rightMargin = (int) ScreenUtil.dpToPx(getContext(), (i != 0 && i == containerView.getChildCount() - 1) ? 14 : 6);
                    card.setLayoutParams(cardLp);
                }
            }

            // Tags are reassigned from 0 so setTextViewBg and the scroll methods can use them as
            // indices.
            lltabtitle.removeAllViews();
            for (int i=0;i<result.size();i++) {
                final TextView tabtitle = new TextView(getContext());
                String name = result.get(i).getName();
                // A name over 10 characters is cut to its first 10, so the tab shows "#" plus at
                // most 10 characters.
                if (name.length() > 10) {
                    name = name.substring(0, 10);
                }
                tabtitle.setText("#" + name);
                tabtitle.setTag(i);
                tabtitle.setTextSize(14);
                tabtitle.setPadding((int) ScreenUtil.dpToPx(getContext(), 7), (int) ScreenUtil.dpToPx(getContext(), 3.5f), (int) ScreenUtil.dpToPx(getContext(), 7), (int) ScreenUtil.dpToPx(getContext(), 4.5f));
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The outer tabs are flush with the row ends, and inner sides get 7.5dp each, so
                // neighbours sit 15dp apart. A single tab takes the first branch: 0dp left and
                // 7.5dp right.
                if (i == 0) {
                    ll.leftMargin = (int) ScreenUtil.dpToPx(getContext(), 0);
                    ll.rightMargin = (int) ScreenUtil.dpToPx(getContext(), 7.5f);
                } else if (i == result.size() - 1) {
                    ll.leftMargin = (int) ScreenUtil.dpToPx(getContext(), 7.5f);
                    ll.rightMargin = (int) ScreenUtil.dpToPx(getContext(), 0);
                } else {
                    ll.leftMargin = (int) ScreenUtil.dpToPx(getContext(), 7.5f);
                    ll.rightMargin = (int) ScreenUtil.dpToPx(getContext(), 7.5f);
                }
                tabtitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        setTextViewBg(tabtitle);
                        onMeasuretoScroll((Integer) tabtitle.getTag());
                        onMeasuretoScroll2((Integer) tabtitle.getTag());

                        // The report carries the tab's displayed text, including the "#" prefix
                        // and any truncation.
                        ReportEvent reportEvent = new ClickEvent();
                        reportEvent.setEventName("首页_风口热点_tab");
                        reportEvent.setContent(tabtitle.getText().toString());
                        reportEvent.report();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                lltabtitle.addView(tabtitle, ll);
            }

            // Resets the selection and both scroll positions to the start after each refresh.
            // Index 0 reads no measured widths, so this works before the new views are laid out.
            setTextViewBg((TextView) lltabtitle.getChildAt(0));
            onMeasuretoScroll(0);
            onMeasuretoScroll2(0);

            for (int i=0;i<result.size();i++) {
                HotTuyereQuotationView hotTuyereQuotationView = (HotTuyereQuotationView) containerView.getChildAt(i);
                QuotationHotTuyereModel model = result.get(i);
                if (model != null && hotTuyereQuotationView != null) {
                    // Ranks start at 1, and the shared model object is changed.
                    model.rankIndex = i + 1;
                    hotTuyereQuotationView.updateData(model);
                }
            }
            // Reached only when every step above finished, so a failed update does not mark data
            // as present.
            hasData = true;
            if (getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_home_fragment_hot_tuyere;
    }

    @Override
    public void initData() {
        // The views are looked up once here; updateData and the scroll methods need these fields
        // to be set.
        mAllContentLayout.setBackgroundColor(Color.TRANSPARENT);
        containerView = (LinearLayout) findViewById(R.id.ll_container);
        lltabtitle = (LinearLayout) findViewById(R.id.ll_tabtitle);
        scrollView = ((HorizontalScrollView) findViewById(R.id.scroll_view));
        reboundscrollview = ((ReboundHScrollView) findViewById(R.id.reboundscrollview));
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉最外层布局滑动的水波纹
    }

    /**
     * Scrolls the card row by the summed measured widths of the cards before tabpos, without their
     * margins. For tabpos 2 this is the widths of cards 0 and 1. A tabpos past the last card
     * returns without scrolling.
     */
    public void onMeasuretoScroll(int tabpos) {
        if (tabpos > containerView.getChildCount() - 1) {
            return;
        }
        int x = 0;
        for (int i = 0; i < tabpos; i++) {
            x += containerView.getChildAt(i).getMeasuredWidth();
        }
        scrollView.smoothScrollTo(x, 0);
    }

    /**
     * Scrolls the tab row by the summed measured widths of the tabs before tabpos, without
     * margins. Tab widths follow their text, so the steps differ, and a tabpos past the last tab
     * does nothing.
     */
    public void onMeasuretoScroll2(int tabpos) {

        if (tabpos > lltabtitle.getChildCount() - 1) {
            return;
        }
        int x = 0;
        for (int i = 0; i < tabpos; i++) {
            x += lltabtitle.getChildAt(i).getMeasuredWidth();
        }


        reboundscrollview.smoothScrollTo(x, 0);
    }

    @Override
    public void onPause() {
        // Stopping here and restarting in onResume keeps the timed reload from running while the
        // fragment is paused.
        super.onPause();
        if (timerLoaderObserver != null) {
            timerLoaderObserver.stop();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (timerLoaderObserver != null) {
            timerLoaderObserver.start();
        }
    }

    @Override
    public void reloadData() {
        // Builds a fresh request with the common parameters and the "home" key on each call; the
        // timer's ticks call this same method.
        DataViewModel mDataViewModel = DataViewModel.build(getActivity());
        HashMap<String, String> map = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(getActivity()).getCommenParams();
        LcsHomeAPI lcsHomeAPI = ApiClientFactory.create(LcsHomeAPI.class, Domain.APP);
        mDataViewModel.loadAutoSwitchThread(lcsHomeAPI.getTuyereHotList("home",map), new DataCallback<List<QuotationHotTuyereModel>, DataWrapper<List<QuotationHotTuyereModel>>>() {


            @Override
            public void onError(int errorCode, String errorMsg) {

                if (!hasData) {
                    if (getView() != null) {
                        getView().setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onSuccess(DataWrapper<List<QuotationHotTuyereModel>> result) {
                // A null wrapper, null data or an empty list falls through to the same hiding rule
                // as onError.
                if (result != null && result.data != null && result.data.size() != 0) {

                    updateData(result.data);
                    // Reload every 15 seconds while online and the view is visible
                    if (null == timerLoaderObserver) {
                        // Built only on the first good reply; later replies see the field set and
                        // keep the existing timer.
                        timerLoaderObserver = new RepeatingTask(() -> {
                                if (!NetworkUtil2.isNetworkAvailable(getActivity())) {
                                    return;
                                }
                                if (getView() != null && getView().getVisibility() == View.VISIBLE) {
                                    reloadData();
                                }
                            }, 15 * 1000);
                    }
                } else {

                    // Hides the view only when nothing has ever been shown; otherwise the previous
                    // cards remain.
                    if (!hasData) {
                        if (getView() != null) {
                            getView().setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stops polling without clearing the field, so a later onResume restarts the same timer.
     */
    public void stopTimeLoad() {
        if (null != timerLoaderObserver) {
            timerLoaderObserver.stop();
        }
    }

    public List<QuotationHotTuyereModel> list;


}
