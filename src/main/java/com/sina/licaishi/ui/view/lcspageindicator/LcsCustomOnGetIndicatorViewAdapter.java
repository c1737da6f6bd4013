/*
 * Builds the title views for a pager tab strip in which live, chat, service and video tabs can
 * open a drop-down list of sub-items when they have more than one entry. getTitleView reads the
 * indicator, tab data, tab names and dimming background from the abstract getters, creates an
 * LcsPageTabView and sets its click handler. A tap on another tab switches the ViewPager page,
 * while a tap on the current tab opens or closes the PopupWindow. initView and dynamicCreateView
 * fill the popup with one row per sub-item, and a row tap records the chosen row per tab and
 * reports the item id through childTabSelected.
 */
package com.sina.licaishi.ui.view.lcspageindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;
import com.sina.licaishi.commonuilib.indicator.callback.OnGetIndicatorViewAdapter;
import com.sina.licaishi.commonuilib.indicator.impl.IPagerIndicator;
import com.sina.licaishi.commonuilib.indicator.impl.IPagerTitleView;
import com.sina.licaishilibrary.model.PlannerInfoModel;

import java.util.ArrayList;
import java.util.List;

public abstract class LcsCustomOnGetIndicatorViewAdapter extends OnGetIndicatorViewAdapter {

    /**
     * Each entry of getTabList() is compared with these names to decide which TabBean list a tab
     * uses; a name matching none of them is built without reading the TabBean.
     */
    private static final String TAB_ZHIBO = "直播";
    private static final String TAB_CHAT = "聊天";
    private static final String TAB_VIDEO = "视频";
    private static final String TAB_SERVICE = "服务";
    private TabIndicator tabIndicator;
    private PlannerInfoModel.TabBean tabBean;
    private List<String> tabList;
    private Context context;
    private PopupWindow window;
    private LinearLayout ll;
    /**
     * Set by a popup row tap just before the popup is dismissed, so the dismiss listener can tell
     * a row choice from an outside touch; the listener clears it.
     */
    private boolean clickItem = false;
    /**
     * Maps a tab index to its checked popup row; a tab with no entry counts as row 0.
     */
    private SparseIntArray mPopSelectedByTab = new SparseIntArray();
    /**
     * Values passed to setArrowDirection: up while this tab's popup is open, down otherwise.
     */
    public static int ARROW_UP = 0;
    public static int ARROW_DOWN = 1;
    /**
     * These hold the low 32 bits of System.currentTimeMillis() at the latest dismiss and the
     * latest tab tap; their int difference is still correct for short intervals, because the
     * truncation and the subtraction both wrap modulo 2^32.
     */
    private int outFirstTime = 0;
    private int outSecondTime = 0;
    /**
     * True after the popup closed without a row tap, until restoreTabState or a row tap clears it.
     */
    private boolean hasDismiss = false;
    private View view_pop_background;
    /**
     * Compared with a tapped tab's index to choose between switching page and toggling the popup.
     */
    private int currentIndex;

    /**
     * Every getTitleView call reads these getters again, so the fields above hold values from the
     * most recent build.
     */
    public abstract TabIndicator getTabIndicator();

    public abstract PlannerInfoModel.TabBean getTabBean();

    public abstract View getPopBackGroundView();

    public abstract List<String> getTabList();

    public abstract void childTabSelected(int tabIndex, String id);

    public abstract String getSelectedId();

    private List<LcsPageTabView> lcsPageTabViewList = new ArrayList<>();

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return super.getIndicator(context);
    }

    @Override
    public void getSelectedIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // Without an indicator or context no title view is produced for this index.
        if (getTabIndicator() == null || context == null) {
            return null;
        }
        this.context = context;
        tabIndicator = getTabIndicator();
        tabBean = getTabBean();
        tabList = getTabList();
        view_pop_background = getPopBackGroundView();
        final LcsPageTabView simplePagerTitleView = new LcsPageTabView(context);
        // The label comes from the ViewPager adapter while the tab type comes from tabList at the
        // same index, so both must be in the same order and tabList must reach this index.
        String tabOptionName = tabIndicator.getPagerAdapter().getPageTitle(index).toString();
        simplePagerTitleView.setText(tabOptionName);
        simplePagerTitleView.setTextSize(tabIndicator.getmTextSize());
        simplePagerTitleView.setMiddleImageViewShow(false);
        simplePagerTitleView.setmNormalColor(Color.parseColor("#808080"));
        simplePagerTitleView.setmSelectedColor(Color.parseColor("#333333"));
        // A recognised tab whose TabBean list is null gets no view at all; with one item no arrow
        // shows, and only two or more let the tab open a popup.
        if (tabList.get(index).equals(TAB_ZHIBO)) {
            if (tabBean.getLive() == null) {
                return null;
            }
            simplePagerTitleView.setShowArrow(tabBean.getLive().size() > 1);
        }
        if (tabList.get(index).equals(TAB_CHAT)) {
            if (tabBean.getChat() == null) {
                return null;
            }
            //找到mPopSelectedByTab对应位置
            for (int i = 0; i < tabBean.getChat().size(); i++) {
                // TextUtils.equals also treats two nulls as equal. The first matching chat item
                // becomes the tab's checked row and shows the middle image when its type is
                // non-zero. With no match, any earlier entry for this tab stays, else row 0 is
                // used.
                if (TextUtils.equals(getSelectedId(), tabBean.getChat().get(i).getId())) {
                    mPopSelectedByTab.put(index, i);
                    simplePagerTitleView.setMiddleImageViewShow(tabBean.getChat().get(i).getType() != 0);
                    simplePagerTitleView.setmShowMiddleImageView(tabBean.getChat().get(i).getType() != 0);
                    break;
                }
            }
            simplePagerTitleView.setShowArrow(tabBean.getChat().size() > 1);
        }
        if (tabList.get(index).equals(TAB_SERVICE)) {
            if (tabBean.getService() == null) {
                return null;
            }
            simplePagerTitleView.setShowArrow(tabBean.getService().size() > 1);
        }
        if (tabList.get(index).equals(TAB_VIDEO)) {
            if (tabBean.getVideo() == null) {
                return null;
            }
            simplePagerTitleView.setShowArrow(tabBean.getVideo().size() > 1);
        }
        // The list is padded with null for tabs that returned null, and a rebuilt view replaces
        // the one stored at its index, so positions always match tab indices.
        while (lcsPageTabViewList.size() <= index) {
            lcsPageTabViewList.add(null);
        }
        lcsPageTabViewList.set(index, simplePagerTitleView);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Stamped before any branch so the 300 ms test below compares this tap with the
                // latest dismiss.
                outSecondTime = (int) System.currentTimeMillis();
                // Tapping another tab resets the dismiss tracking and switches the page; its arrow
                // points down, and a second tap on the same tab is needed to open the popup.
                if (currentIndex != index) {
                    restoreTabState();
                    tabIndicator.getViewPager().setCurrentItem(index);
                    currentIndex = index;
                    if (simplePagerTitleView.isShowArrow()) {
                        simplePagerTitleView.setArrowDirection(ARROW_DOWN);
                    }
                } else {
                    if (!simplePagerTitleView.isShowArrow()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // With outside touch enabled, a tap on this tab while its popup is open first
                    // dismisses the popup, setting hasDismiss and outFirstTime. If the click
                    // follows within 300 ms it is taken as that same tap, so the popup stays
                    // closed. Example: dismiss at 1000, click at 1150 gives 150, state is reset;
                    // click at 1500 gives 500 and the popup reopens.
                    if (hasDismiss && outSecondTime - outFirstTime <= 300 && (outSecondTime - outFirstTime) != 0) {
                        restoreTabState();
                    } else if (window != null && window.isShowing()) {
                        dismissPopWindow();
                    } else {
                        // Neither a just-dismissed popup nor an open one, so a fresh popup is
                        // built for this tab.
                        showPopwindow(simplePagerTitleView, index);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return simplePagerTitleView;
    }

    /**
     * Hides the middle image on every built tab except index, which shows it only when its stored
     * flag, set from a non-zero chat type, is true; empty slots from skipped tabs are passed over.
     */
    public void showOrHideMiddleIMageView(int index) {
        if (lcsPageTabViewList == null) {
            return;
        }
        for (int i = 0; i < lcsPageTabViewList.size(); i++) {
            if (lcsPageTabViewList.get(i) == null) {
                continue;
            }
            if (i != index) {
                lcsPageTabViewList.get(i).setMiddleImageViewShow(false);
            } else {
                if (lcsPageTabViewList.get(i).getmShowMiddleImageView()) {
                    lcsPageTabViewList.get(i).setMiddleImageViewShow(true);
                } else {
                    lcsPageTabViewList.get(i).setMiddleImageViewShow(false);
                }
            }
        }
    }


    /**
     * Needs the context saved by getTitleView. Each call creates a new PopupWindow and replaces
     * window, so dismissPopWindow and the row handlers only reach the latest one.
     */
    public void showPopwindow(final LcsPageTabView tabView, int tabIndex) {
        if (context == null) {
            return;
        }
        if (view_pop_background != null) {
            view_pop_background.setVisibility(View.VISIBLE);
        }
        tabView.setArrowDirection(ARROW_UP);
        View popView = LayoutInflater.from(context).inflate(R.layout.lcspage_pop, null, false);
        initView(popView, tabView, tabIndex);
        // Full width, as tall as the rows, and not focusable.
        window = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from a row tap, dismissPopWindow or an outside
                // touch.
                if (view_pop_background != null) {
                    view_pop_background.setVisibility(View.GONE);
                }
                outFirstTime = (int) System.currentTimeMillis();
                // A row tap leaves hasDismiss false, so the next tap on this tab opens the popup
                // instead of being absorbed as the closing tap.
                if (clickItem) {
                    clickItem = false;
                    hasDismiss = false;
                } else {
                    hasDismiss = true;
                }

                if (tabView.isShowArrow()) {
                    tabView.setArrowDirection(ARROW_DOWN);
                }
            }
        });
        window.showAsDropDown(tabView, 0, 0);
    }

    /**
     * 恢复状态
     */
    private void restoreTabState() {
        // Zeroing the times makes the next tap fail the 300 ms test until another dismiss sets
        // outFirstTime.
        hasDismiss = false;
        outFirstTime = 0;
        outSecondTime = 0;
    }

    public void dismissPopWindow() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }


    /**
     * Adds one row per item of the TabBean list matching the tab's name, in list order, marking
     * only the last so its divider is hidden. The lists are not null-checked here; getTitleView
     * gives no view to a tab whose list was null when built.
     */
    private void initView(View popView, final LcsPageTabView tabView, int tabIndex) {
        if (popView == null || tabView == null) {
            return;
        }

        // dynamicCreateView appends rows to this container, so it must be set from the newly
        // inflated popup before any row is made.
        ll = popView.findViewById(R.id.ll);
        if (tabList.get(tabIndex).equals(TAB_ZHIBO)) {
            List<PlannerInfoModel.TabBean.LiveBean> live = tabBean.getLive();
            for (int i = 0; i < live.size(); i++) {
                if (i != live.size() - 1) {
                    dynamicCreateView(tabIndex, i, live.get(i), false, tabView);
                } else {
                    dynamicCreateView(tabIndex, i, live.get(i), true, tabView);
                }
            }
        }
        if (tabList.get(tabIndex).equals(TAB_CHAT)) {
            List<PlannerInfoModel.TabBean.ChatBean> chat = tabBean.getChat();
            for (int i = 0; i < chat.size(); i++) {
                if (i != chat.size() - 1) {
                    dynamicCreateView(tabIndex, i, chat.get(i), false, tabView);
                } else {
                    dynamicCreateView(tabIndex, i, chat.get(i), true, tabView);
                }
            }

        }
        if (tabList.get(tabIndex).equals(TAB_SERVICE)) {
            List<PlannerInfoModel.TabBean.ServiceBean> service = tabBean.getService();
            for (int i = 0; i < service.size(); i++) {
                if (i != service.size() - 1) {
                    dynamicCreateView(tabIndex, i, service.get(i), false, tabView);
                } else {
                    dynamicCreateView(tabIndex, i, service.get(i), true, tabView);
                }
            }
        }
        if (tabList.get(tabIndex).equals(TAB_VIDEO)) {
            List<PlannerInfoModel.TabBean.VideoBean> video = tabBean.getVideo();
            for (int i = 0; i < video.size(); i++) {
                if (i != video.size() - 1) {
                    dynamicCreateView(tabIndex, i, video.get(i), false, tabView);
                } else {
                    dynamicCreateView(tabIndex, i, video.get(i), true, tabView);
                }
            }
        }
    }

    /**
     * item must be the bean class for the tab's name, since the casts below rely on it; service
     * items give only a title, so their id stays empty.
     */
    private void dynamicCreateView(int tabIndex, final int popIndex, Object item, boolean isLast, final LcsPageTabView tabView) {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View child = LayoutInflater.from(context).inflate(R.layout.lcspage_pop_item, null, false);
        TextView textView = (TextView) child.findViewById(R.id.tv_item);
        final View view_divider = child.findViewById(R.id.view_divider);
        ImageView img_duigou = child.findViewById(R.id.img_duigou);
        // Rows are appended in call order, so the row position matches popIndex.
        ll.addView(child, lps);
        String content = "";
        String id = "";
        int type = 0;
        if (tabList.get(tabIndex).equals(TAB_ZHIBO)) {
            PlannerInfoModel.TabBean.LiveBean liveBean = (PlannerInfoModel.TabBean.LiveBean) item;
            content = liveBean.getTitle();
            id = liveBean.getId();
        }
        if (tabList.get(tabIndex).equals(TAB_CHAT)) {
            PlannerInfoModel.TabBean.ChatBean liveBean = (PlannerInfoModel.TabBean.ChatBean) item;
            content = liveBean.getTitle();
            id = liveBean.getId();
            type = liveBean.getType();
        }
        if (tabList.get(tabIndex).equals(TAB_SERVICE)) {
            PlannerInfoModel.TabBean.ServiceBean liveBean = (PlannerInfoModel.TabBean.ServiceBean) item;
            content = liveBean.getTitle();
        }
        if (tabList.get(tabIndex).equals(TAB_VIDEO)) {
            PlannerInfoModel.TabBean.VideoBean liveBean = (PlannerInfoModel.TabBean.VideoBean) item;
            content = liveBean.getTitle();
            id = liveBean.getId();
        }
        textView.setText(content);
        // The selected row is kept per tab, so only that tab's chosen row is checked.
        if (popIndex == mPopSelectedByTab.get(tabIndex, 0)) {
            textView.setTextColor(Color.parseColor("#FF484A"));
            img_duigou.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(Color.parseColor("#444444"));
            img_duigou.setVisibility(View.INVISIBLE);
        }
        if (isLast) {
            view_divider.setVisibility(View.GONE);
        } else {
            view_divider.setVisibility(View.VISIBLE);
        }
        // Copies for the anonymous listener, which can only use effectively final locals.
        final int finalType = type;
        final String finalId = id;
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Set before dismiss because PopupWindow.dismiss runs the dismiss listener, which
                // reads this flag.
                clickItem = true;
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                // The record takes effect the next time the popup is built. Live, chat and video
                // rows report their id; service rows only update the record.
                mPopSelectedByTab.put(tabIndex, popIndex);
                if (tabList.get(tabIndex).equals(TAB_ZHIBO)) {
                    childTabSelected(tabIndex, finalId);
                }
                if (tabList.get(tabIndex).equals(TAB_CHAT)) {
                    childTabSelected(tabIndex, finalId);
                    // The chat tab's middle image follows the chosen item's type, non-zero showing
                    // it.
                    tabView.setMiddleImageViewShow(finalType != 0);
                    tabView.setmShowMiddleImageView(finalType != 0);
                }
                if (tabList.get(tabIndex).equals(TAB_VIDEO)) {
                    childTabSelected(tabIndex, finalId);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


}
