/*
 * Builds the header of a live trading-hours screen with three parts: a live-broadcast strip, a
 * rotating card area and a filter bar. The card area holds two inflated copies of one card layout.
 * A java.util.Timer on a background thread posts Messages to mHandler, and on the handler's thread
 * the hidden copy is filled and slid in over the visible one, so the card that fl_content holds
 * first is the one on screen. Two feeds drive the cards: setBestViewPointData rotates one list,
 * and setLastViewPointLastAskData alternates viewpoints and asks using LAST_TYPE. Both feeds call
 * cancelTimer before starting, which stops any running timer and resets the shared counters.
 */
package com.sina.licaishi.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMLCSLiveBestViewModel;
import com.sina.licaishilibrary.model.VMLCSLiveVideoInfoModel;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.TimeUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实时交易 FrameLayout
 */
public class TradeTimeTopLayout extends FrameLayout {
    /**
     * Codes passed to onBalaClick: FILTER comes from the filter text, TITLE from the bala title
     * text, and ALL, GREAT, UP and DOWN from the four radio buttons of rg_single_selecor. A radio
     * id outside those four sends no code.
     */
    public static final int BALABALA_FILTER = 0;
    public static final int BALABALA_ALL = 1;
    public static final int BALABALA_GREAT = 2;
    public static final int BALABALA_UP = 3;
    public static final int BALABALA_DOWN = 4;
    public static final int BALABALA_TITLE = 5;
    /**
     * Kept from the constructor and used to inflate layouts and to load the hot-viewpoint
     * drawable.
     */
    private Context mContext;
    /**
     * Shared ImageLoader instance used for every planner avatar, each drawn with
     * AppConstants.radiu_360_options.
     */
    private ImageLoader imageLoader;
    /**
     * Host callback for clicks; each click handler checks it for null, so a click before
     * setLiveViewBalaClickListenr does nothing beyond tracking.
     */
    private LiveViewBalaClickListenr mLiveViewBalaClickListenr;
    /**
     * Left public so the host can reach these views directly; they are all assigned in bindViews.
     */
    public LinearLayout ll_header_root;
    public LinearLayout lcs_live_balabala;
    private View lcs_live_great_viewpoint;
    public View lcs_live_living;
    private TextView tv_online_lcs;
    private TextView tv_live_title;
    public View fl_live_status;
    private View ll_living_status;
    private View tv_wait_live_status;
    public View iv_turn_arrow;
    private ImageView iv_live_lcs_img;
    private View tv_next_lcs;
    private TextView tv_live_lcs_name;
    private TextView tv_live_lcs_company;
    private TextView tv_live_time;
    /**
     * Card fields ending in 1 belong to repeatContentView1 and those ending in 2 to
     * repeatContentView2; every fill method has one copy per card because the two cards swap
     * places.
     */
    private TextView tv_bestview_title1;
    private TextView tv_msg_type1;
    private ImageView iv_lcs_img1;
    private TextView tv_lcs_name1;
    private TextView tv_lcs_company1;
    private TextView tv_lcs_viewpoint_time1;

    private TextView tv_bestview_title2;
    private TextView tv_msg_type2;
    private ImageView iv_lcs_img2;
    private TextView tv_lcs_name2;
    private TextView tv_lcs_company2;
    private TextView tv_lcs_viewpoint_time2;
    private TextView tv_filter_selector;
    private RadioGroup rg_single_selecor;
    /**
     * Two copies of the same card layout. Between swaps only one sits in fl_content; the other is
     * filled off screen and slid in.
     */
    private View repeatContentView1;
    private View repeatContentView2;
    private FrameLayout fl_content;
    private TextView tv_balabala;
    public LinearLayout ll_rg_content;
    public RelativeLayout rl_balabala_title;
    private ImageView iv_unread;

    /**
     * Message codes for mHandler, one per feed, so handleMessage knows whether to fill a
     * best-viewpoint card or a viewpoint/ask card.
     */
    private static final int START_SHOW_BESTVIEW = 1;
    private static final int START_SHOW_LASKVIEW_LASKASK = 2;
    /**
     * Told each time setVideoInfoData shows or hides the live strip, with View.VISIBLE or
     * View.GONE.
     */
    private OnLiveVisibilityChangeListener onLiveVisibilityChangeListener;

    /**
     * Index counter for setBestViewPointData; the timer thread pre-increments it, so the n-th tick
     * shows entry n mod size.
     */
    private int count = 0;
    /**
     * Timer and task of whichever feed is running; cancelTimer is the place that cancels and
     * clears them.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Held per instance. It is set to 0 when a viewpoint card is
     * filled and 1 when an ask card is filled; best-viewpoint cards leave it unchanged. The timer
     * thread reads it, and the click on the card reports it.
     */
    private volatile int LAST_TYPE;

    /**
     * Only this Context constructor is declared, so the view is built in code rather than from an
     * XML tag.
     */
    public TradeTimeTopLayout(Context context) {
        super(context);
        mContext = context;
        imageLoader = ImageLoader.getInstance();
        init();

    }

    private void bindViews() {
        // Inflated with a null parent, so the card is not attached yet; only copy 1 is added to
        // fl_content below, and copy 2 stays detached until the first animated swap adds it.
        repeatContentView1 = LayoutInflater.from(mContext).inflate(R.layout.lay_lcs_live_tradetime_headitem2_item, null);
        // Both copies share the same ids, so each lookup must run on its own card root rather than
        // on this layout.
        tv_bestview_title1 = (TextView) repeatContentView1.findViewById(R.id.tv_great_viewpoint_title);
        tv_msg_type1=(TextView)repeatContentView1.findViewById(R.id.tv_msg_type);
        iv_lcs_img1 = (ImageView) repeatContentView1.findViewById(R.id.iv_lcs_img);
        tv_lcs_name1 = (TextView) repeatContentView1.findViewById(R.id.tv_lcs_name);
        tv_lcs_company1 = (TextView) repeatContentView1.findViewById(R.id.tv_lcs_company);
        tv_lcs_viewpoint_time1 = (TextView) repeatContentView1.findViewById(R.id.tv_lcs_viewpoint_time);

        repeatContentView2 = LayoutInflater.from(mContext).inflate(R.layout.lay_lcs_live_tradetime_headitem2_item, null);
        tv_bestview_title2 = (TextView) repeatContentView2.findViewById(R.id.tv_great_viewpoint_title);
        tv_msg_type2=(TextView)repeatContentView2.findViewById(R.id.tv_msg_type);
        iv_lcs_img2 = (ImageView) repeatContentView2.findViewById(R.id.iv_lcs_img);
        tv_lcs_name2 = (TextView) repeatContentView2.findViewById(R.id.tv_lcs_name);
        tv_lcs_company2 = (TextView) repeatContentView2.findViewById(R.id.tv_lcs_company);
        tv_lcs_viewpoint_time2 = (TextView) repeatContentView2.findViewById(R.id.tv_lcs_viewpoint_time);
        // These lookups search the header layout that init inflated into this view, so bindViews
        // must run after that inflate.
        ll_header_root = (LinearLayout) findViewById(R.id.ll_header_root);
        lcs_live_living = findViewById(R.id.lcs_live_living);
        tv_online_lcs = (TextView) findViewById(R.id.tv_online_lcs);
        tv_live_title = (TextView) findViewById(R.id.tv_live_title);
        fl_live_status = findViewById(R.id.fl_live_status);
        ll_living_status = findViewById(R.id.ll_living_status);
        tv_wait_live_status = findViewById(R.id.tv_wait_live_status);
        iv_turn_arrow = findViewById(R.id.iv_turn_arrow);
        iv_live_lcs_img = (ImageView) findViewById(R.id.iv_live_lcs_img);
        tv_next_lcs = findViewById(R.id.tv_next_lcs);
        tv_live_lcs_name = (TextView) findViewById(R.id.tv_live_lcs_name);
        tv_live_lcs_company = (TextView) findViewById(R.id.tv_live_lcs_company);
        tv_live_time = (TextView) findViewById(R.id.tv_live_time);
        lcs_live_great_viewpoint = findViewById(R.id.lcs_live_great_viewpoint);
        fl_content = (FrameLayout) lcs_live_great_viewpoint.findViewById(R.id.fl_content);
        // From here on, fl_content's child 0 tells which copy is on screen; every fill method
        // compares against it.
        fl_content.addView(repeatContentView1);
        lcs_live_balabala = (LinearLayout) findViewById(R.id.lcs_live_balabala);
        rl_balabala_title = (RelativeLayout) lcs_live_balabala.findViewById(R.id.rl_balabala_title);
        // The radio group is looked up inside the filter row, which itself sits inside the bala
        // section.
        ll_rg_content = (LinearLayout) lcs_live_balabala.findViewById(R.id.lay_lcs_live_tradetime_headitem3_filter);
        iv_unread = (ImageView) lcs_live_balabala.findViewById(R.id.iv_unread);
        tv_balabala = (TextView) lcs_live_balabala.findViewById(R.id.tv_balabala);
        tv_filter_selector = (TextView) lcs_live_balabala.findViewById(R.id.tv_filter_selector);
        rg_single_selecor = (RadioGroup) ll_rg_content.findViewById(R.id.rg_single_selecor);
    }

    /**
     * Order matters: the header layout must be inflated into this view before bindViews can find
     * its children, and setViewListener needs the bound views or it would throw a
     * NullPointerException.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.lay_lcs_live_tradetime_headview, this);
        bindViews();
        setViewListener();

    }

    /**
     * Fills card copy 1 from a best-viewpoint item. An empty title becomes an empty string; empty
     * name, company and time become "--". The avatar is only requested for a non-empty URL, so
     * otherwise the previous image stays. Without planner_info only the title is written, and
     * tv_msg_type1 is never touched here.
     */
    private void setBestViewItem1Content(MViewModel itemInfo) {
        if (itemInfo != null) {
            tv_bestview_title1.setText(TextUtils.isEmpty(itemInfo.getTitle()) ? "" : itemInfo.getTitle());
            MUserModel person = itemInfo.getPlanner_info();
            if (person != null) {
                if (!TextUtils.isEmpty(person.getImage()))
                    imageLoader.displayImage(person.getImage(), iv_lcs_img1, AppConstants.radiu_360_options);
                tv_lcs_name1.setText(TextUtils.isEmpty(person.getName()) ? "--" : person.getName());
                tv_lcs_company1.setText(TextUtils.isEmpty(person.getCompany()) ? "--" : person.getCompany());
                // This card reads p_time, while the latest-viewpoint cards read p_time_first.
                tv_lcs_viewpoint_time1.setText(TextUtils.isEmpty(itemInfo.getP_time()) ? "--" : LcsUtil.formatTimeline(itemInfo.getP_time()));
            }
        }
    }

    /**
     * Same as setBestViewItem1Content but writes card copy 2.
     */
    private void setBestViewItem2Content(MViewModel itemInfo) {
        if (itemInfo != null) {
            tv_bestview_title2.setText(TextUtils.isEmpty(itemInfo.getTitle()) ? "" : itemInfo.getTitle());
            MUserModel person = itemInfo.getPlanner_info();
            if (person != null) {
                if (!TextUtils.isEmpty(person.getImage()))
                    imageLoader.displayImage(person.getImage(), iv_lcs_img2, AppConstants.radiu_360_options);
                tv_lcs_name2.setText(TextUtils.isEmpty(person.getName()) ? "--" : person.getName());
                tv_lcs_company2.setText(TextUtils.isEmpty(person.getCompany()) ? "--" : person.getCompany());
                tv_lcs_viewpoint_time2.setText(TextUtils.isEmpty(itemInfo.getP_time()) ? "--" : LcsUtil.formatTimeline(itemInfo.getP_time()));
            }
        }
    }

    /**
     * With first true the card on screen is rewritten in place with no animation; with first false
     * the off-screen copy is filled and then slid in. Example: if child 0 is copy 1, a non-first
     * call fills copy 2 and animates copy 1 out and copy 2 in. If fl_content has no child, neither
     * branch matches and nothing changes.
     */
    private void setBestViewPointItemData(MViewModel itemInfo ,boolean first) {
        if(first) {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setBestViewItem1Content(itemInfo);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setBestViewItem2Content(itemInfo);
            }
        }else {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setBestViewItem2Content(itemInfo);
                startTranslationAnimation(repeatContentView1, repeatContentView2);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setBestViewItem1Content(itemInfo);
                startTranslationAnimation(repeatContentView2, repeatContentView1);
            }
        }
    }

    private void setViewListener() {
        // Each click handler reports to NBS instrumentation around the callback and then to
        // Sensors tracking; the host callback runs only when one is set.
        lcs_live_living.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mLiveViewBalaClickListenr != null) {
                    mLiveViewBalaClickListenr.onLiveClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The card click passes LAST_TYPE, which reflects the last card filled; during a swap that
        // is the card coming in.
        lcs_live_great_viewpoint.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mLiveViewBalaClickListenr != null) {
                    mLiveViewBalaClickListenr.onBestViewClick(LAST_TYPE);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The filter text sends BALABALA_FILTER.
        tv_filter_selector.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mLiveViewBalaClickListenr != null) {
                    mLiveViewBalaClickListenr.onBalaClick(BALABALA_FILTER);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The title text sends BALABALA_TITLE.
        tv_balabala.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mLiveViewBalaClickListenr != null) {
                    mLiveViewBalaClickListenr.onBalaClick(BALABALA_TITLE);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Maps each radio button to one BALABALA code; trackRadioGroup records every change,
        // including ids that send no code.
        rg_single_selecor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all:
                        if (mLiveViewBalaClickListenr != null) {
                            mLiveViewBalaClickListenr.onBalaClick(BALABALA_ALL);
                        }
                        break;
                    case R.id.rb_great:
                        if (mLiveViewBalaClickListenr != null) {
                            mLiveViewBalaClickListenr.onBalaClick(BALABALA_GREAT);
                        }
                        break;
                    case R.id.rb_up:
                        if (mLiveViewBalaClickListenr != null) {
                            mLiveViewBalaClickListenr.onBalaClick(BALABALA_UP);
                        }
                        break;
                    case R.id.rb_down:
                        if (mLiveViewBalaClickListenr != null) {
                            mLiveViewBalaClickListenr.onBalaClick(BALABALA_DOWN);
                        }
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    /**
     * Swaps the cards: view2, already filled, is added to fl_content and slides up from one
     * container height below into place, while view1 slides up by the same height and fades to
     * zero, all over 1000 ms. Example: with fl_content measured 120 px tall and this layout's
     * translationY 0, view2 moves 120 to 0 and view1 moves 0 to -120. When view1's slide ends it
     * is removed, leaving view2 as child 0 for the next swap.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startTranslationAnimation(final View view1, final View view2) {
        fl_content.addView(view2);
        // view2 may have left earlier with alpha 0 from the fade below, so its alpha is restored
        // before it comes back.
        view2.setAlpha(1f);
        // The end value is the translationY of this whole layout, not of the card;
        // getMeasuredHeight returns 0 before the first measure, and then there is no visible
        // slide.
        ObjectAnimator ani1 = ObjectAnimator.ofFloat(view2, "translationY", fl_content.getMeasuredHeight(), getTranslationY());
        ani1.setDuration(1000);
        ani1.start();
        ObjectAnimator ani2 = ObjectAnimator.ofFloat(view1, "translationY", getTranslationY(), -fl_content.getMeasuredHeight());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view1, "alpha", 1f, 0f);
        ani2.setDuration(1000);
        alpha.setDuration(1000);
        ani2.start();
        alpha.start();
        // The listener is attached after start, and onAnimationEnd still fires when the 1000 ms
        // finish.
        ani2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fl_content.removeView(view1);
            }
        });
    }


    /**
     * Stops any rotation and, only when a timer existed, resets the three counters so the next
     * feed starts at index 0. A second call in a row finds both fields null and does nothing.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            viewPointCount = 0;
            askCount = 0;
            count = 0;
        }
        if (task != null) {
            // TimerTask.cancel stops the task's future runs; Timer.cancel above already discards
            // its scheduled tasks.
            task.cancel();
            task = null;
        }
    }


    /**
     * Starts the best-viewpoint feed. Entries with empty titles are removed from the caller's list
     * in place; null entries stay. A null model, a null or empty list, or a list left empty after
     * filtering each show a toast and start no timer.
     */
    public void setBestViewPointData(VMLCSLiveBestViewModel bestViewPointList) {
        if (bestViewPointList != null) {

            final List<MViewModel> datas = bestViewPointList.getData();
            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    if(datas.get(i) != null) {
                        // The i-- keeps the index on the element that slid into the removed slot.
                        // Example: titles ["a", "", "", "b"] drop the two empty ones in two passes
                        // at i = 1, leaving ["a", "b"].
                        if(TextUtils.isEmpty(datas.get(i).getTitle())) {
                            datas.remove(i);
                            i--;
                        }
                    }
                }
                // Stopping any running feed first keeps two timers from driving the same cards and
                // resets count before it picks the first card.
                cancelTimer();
                if (datas.isEmpty()) {
                    ToastUtil2.show("Error：牛观点信息列表为空！");
                    return;
                }
                // Shown without animation on the card currently in fl_content.
                setBestViewPointItemData(datas.get(count),true);
                // A single entry needs no rotation, so no timer is started.
                if (datas.size() > 1) {
                    timer = new Timer();
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = Message.obtain();
                            msg.what = START_SHOW_BESTVIEW;
                            // Runs on the timer thread, so it only picks the next item and hands
                            // it to mHandler, whose thread touches the views. Example with 3
                            // entries: ticks show indices 1, 2, 0, 1 and so on.
                            msg.obj = datas.get(++count % datas.size());
                            mHandler.sendMessage(msg);
                        }
                    };
                    // First swap after 4000 ms, then every 5000 ms.
                    timer.schedule(task, 4000, 5000);
                }
            } else {
                ToastUtil2.show("Error：牛观点信息列表为空！");
            }

        } else {
            ToastUtil2.show("Error：牛观点信息对象为空！");
        }
    }

    /**
     * Starts the latest feed, which mixes viewpoints and asks. Viewpoints with an empty title and
     * asks with empty content are removed from the caller's lists in place. A non-empty viewpoint
     * list is shown first; the ask list is used only when no viewpoint remains. If both are null
     * or empty, a toast is shown and no timer starts.
     */
    public void setLastViewPointLastAskData(final List<MViewModel> last_view, final List<MAskModel> last_ask) {
        if(last_view != null) {
            for (int i = 0; i < last_view.size(); i++) {
                if(last_view.get(i) != null) {
                    if(TextUtils.isEmpty(last_view.get(i).getTitle())) {
                        last_view.remove(i);
                        i--;
                    }
                }
            }
        }
        if(last_ask != null) {
            for (int j = 0; j < last_ask.size(); j++) {
                if(last_ask.get(j) != null) {
                    if(TextUtils.isEmpty(last_ask.get(j).getContent())) {
                        last_ask.remove(j);
                        j--;
                    }
                }
            }

        }
        // Stops any running feed and, when one was running, resets viewPointCount and askCount to
        // 0 before they pick the first card.
        cancelTimer();
        if (last_view != null && !last_view.isEmpty()) {
            setLastViewPointItem(last_view.get(viewPointCount), true);
        } else {
            if (last_ask != null && !last_ask.isEmpty()) {
                setLastAskItem(last_ask.get(askCount), true);
            } else {
                ToastUtil2.show("Error: 最新观点和最新问答数据为空！");
                return;
            }
        }
        // Unlike the best feed, the timer starts even for one item; each tick then swaps in that
        // same item again.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = START_SHOW_LASKVIEW_LASKASK;
                // When only one list was given, its own counter steps through it with
                // pre-increment, so the first tick shows index 1, or index 0 for a one-item list.
                if (last_view != null && last_ask == null) {
                    msg.obj = last_view.get(++viewPointCount % last_view.size());
                } else if (last_view == null && last_ask != null) {
                    msg.obj = last_ask.get(++askCount % last_ask.size());
                } else if (last_view != null && last_ask != null) {
                    // alternate between the latest viewpoint and the latest answer
                    if (LAST_TYPE == 0) {
                        // After a viewpoint, the next ask is taken with post-increment, so the
                        // first ask shown is index 0; with no asks, viewpoints keep rotating.
                        // Example with views [v0, v1] and asks [a0, a1]: v0 first, then a0, v1,
                        // a1, v0.
                        msg.obj = last_ask.isEmpty() ? last_view.get(++viewPointCount % last_view.size()) : last_ask.get(askCount++ % last_ask.size());
                    }
                    if (LAST_TYPE == 1) {
                        // After an ask, the next viewpoint uses pre-increment because the current
                        // index has already been shown; with no viewpoints, asks keep rotating
                        // with pre-increment for the same reason.
                        msg.obj = last_view.isEmpty() ? last_ask.get(++askCount % last_ask.size()) : last_view.get(++viewPointCount % last_view.size());
                    }
                }
                // A message whose obj is null, as from a null list entry, passes through the
                // handler without changing any card.
                mHandler.sendMessage(msg);
            }
        };
        // First swap after 4000 ms, then every 4000 ms.
        timer.schedule(task, 4000, 4000);
    }

    /**
     * Index counters of the latest feed, advanced by the timer thread and reset by cancelTimer.
     */
    private int viewPointCount = 0;
    private int askCount = 0;
    /**
     * Created in a field initializer with the no-argument Handler constructor, so it is bound to
     * the Looper of the thread that constructs this view; timer tasks post here so all view
     * changes happen on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_SHOW_BESTVIEW:
                    if (msg.obj instanceof MViewModel) {
                        MViewModel viewPoint = (MViewModel) msg.obj;
                        // Timer ticks of the best feed always animate in.
                        setBestViewPointItemData(viewPoint,false);
                    }
                    break;
                case START_SHOW_LASKVIEW_LASKASK:
                    // The latest feed sends either type, so both checks run and the runtime class
                    // decides which card to fill.
                    if(msg.obj instanceof MViewModel) {
                        MViewModel viewModel = (MViewModel)msg.obj;
                        setLastViewPointItem(viewModel, false);
                    }
                    if (msg.obj instanceof MAskModel) {
                        MAskModel askModel = (MAskModel) msg.obj;
                        setLastAskItem(askModel, false);
                    }
                    break;
            }
            // Drops any further queued messages with the same code, so ticks that piled up while
            // the thread was busy do not replay a chain of swaps.
            removeMessages(msg.what);
        }
    };

    /**
     * 设置最新的问答
     * @param show true：直接展示  false:带动画
     */
    private void setLastAskItem(final MAskModel itemInfo, Boolean show) {
        // show true writes the card currently in fl_content without animation; false fills the
        // off-screen copy and slides it in. The ask fill methods label the card 问答, clear the hot
        // icon and set LAST_TYPE to 1, which makes the next tick pick a viewpoint when one exists.
        if(show) {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setLastAskItem1Content(itemInfo);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setLastAskItem2Content(itemInfo);
            }
        }else{
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setLastAskItem2Content(itemInfo);
                startTranslationAnimation(repeatContentView1, repeatContentView2);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setLastAskItem1Content(itemInfo);
                startTranslationAnimation(repeatContentView2, repeatContentView1);
            }
        }
    }

    /**
     * Fills copy 1 from an ask: content as the title, planner fields read from the ask itself and
     * answer_time as the time. Empty content becomes an empty string, other empty values "--". A
     * null ask leaves the card and LAST_TYPE unchanged.
     */
    private void setLastAskItem1Content(MAskModel itemInfo) {
        if (itemInfo != null) {
            tv_bestview_title1.setText(TextUtils.isEmpty(itemInfo.getContent()) ? "" : itemInfo.getContent());
            if (!TextUtils.isEmpty(itemInfo.getP_image()))
                imageLoader.displayImage(itemInfo.getP_image(), iv_lcs_img1, AppConstants.radiu_360_options);
            tv_lcs_name1.setText(TextUtils.isEmpty(itemInfo.getP_name()) ? "--" : itemInfo.getP_name());
            tv_lcs_company1.setText(TextUtils.isEmpty(itemInfo.getP_company_name()) ? "--" : itemInfo.getP_company_name());
            tv_lcs_viewpoint_time1.setText(TextUtils.isEmpty(itemInfo.getAnswer_time()) ? "--" : LcsUtil.formatTimeline(itemInfo.getAnswer_time()));
            tv_msg_type1.setText("问答");
            tv_msg_type1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            LAST_TYPE = 1;
        }
    }

    /**
     * Same as setLastAskItem1Content but writes copy 2.
     */
    private void setLastAskItem2Content(MAskModel itemInfo) {
        if (itemInfo != null) {
            tv_bestview_title2.setText(TextUtils.isEmpty(itemInfo.getContent()) ? "" : itemInfo.getContent());
            if (!TextUtils.isEmpty(itemInfo.getP_image()))
                imageLoader.displayImage(itemInfo.getP_image(), iv_lcs_img2, AppConstants.radiu_360_options);
            tv_lcs_name2.setText(TextUtils.isEmpty(itemInfo.getP_name()) ? "--" : itemInfo.getP_name());
            tv_lcs_company2.setText(TextUtils.isEmpty(itemInfo.getP_company_name()) ? "--" : itemInfo.getP_company_name());
            tv_lcs_viewpoint_time2.setText(TextUtils.isEmpty(itemInfo.getAnswer_time()) ? "--" : LcsUtil.formatTimeline(itemInfo.getAnswer_time()));
            tv_msg_type2.setText("问答");
            tv_msg_type2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            LAST_TYPE = 1;
        }
    }

    /**
     * Viewpoint counterpart of setLastAskItem, with the same show rule and the same choice of card
     * copy.
     */
    private void setLastViewPointItem(final MViewModel itemInfo, Boolean show) {
        if (show) {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setLastViewItem1Content(itemInfo);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setLastViewItem2Content(itemInfo);
            }
        } else {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setLastViewItem2Content(itemInfo);
                startTranslationAnimation(repeatContentView1, repeatContentView2);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setLastViewItem1Content(itemInfo);
                startTranslationAnimation(repeatContentView2, repeatContentView1);
            }
        }
    }

    /**
     * Fills copy 1 from a latest viewpoint; unlike the best-viewpoint fill it reads planner name,
     * image and company from the viewpoint itself and the time from p_time_first, and sets
     * LAST_TYPE to 0 so the next tick prefers an ask.
     */
    private void setLastViewItem1Content(MViewModel itemInfo) {
        if (itemInfo != null) {
            tv_bestview_title1.setText(TextUtils.isEmpty(itemInfo.getTitle()) ? "" : itemInfo.getTitle());
            if (!TextUtils.isEmpty(itemInfo.getP_image()))
                imageLoader.displayImage(itemInfo.getP_image(), iv_lcs_img1, AppConstants.radiu_360_options);
            tv_lcs_name1.setText(TextUtils.isEmpty(itemInfo.getP_name()) ? "--" : itemInfo.getP_name());
            tv_lcs_company1.setText(TextUtils.isEmpty(itemInfo.getP_company_name()) ? "--" : itemInfo.getP_company_name());
            tv_lcs_viewpoint_time1.setText(TextUtils.isEmpty(itemInfo.getP_time_first()) ? "--" : LcsUtil.formatTimeline(itemInfo.getP_time_first()));
            tv_msg_type1.setText("观点");
            // The hot-viewpoint icon is set only by viewpoint cards. Ask cards change the text and
            // clear the icon on this view.
            tv_msg_type1.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_hot_viewpoint),null,null,null);
            LAST_TYPE = 0;
        }
    }

    /**
     * Copy 2 version of setLastViewItem1Content.
     */
    private void setLastViewItem2Content(MViewModel itemInfo) {
        if (itemInfo != null) {
            tv_bestview_title2.setText(TextUtils.isEmpty(itemInfo.getTitle()) ? "" : itemInfo.getTitle());
            if (!TextUtils.isEmpty(itemInfo.getP_image()))
                imageLoader.displayImage(itemInfo.getP_image(), iv_lcs_img2, AppConstants.radiu_360_options);
            tv_lcs_name2.setText(TextUtils.isEmpty(itemInfo.getP_name()) ? "--" : itemInfo.getP_name());
            tv_lcs_company2.setText(TextUtils.isEmpty(itemInfo.getP_company_name()) ? "--" : itemInfo.getP_company_name());
            tv_lcs_viewpoint_time2.setText(TextUtils.isEmpty(itemInfo.getP_time_first()) ? "--" : LcsUtil.formatTimeline(itemInfo.getP_time_first()));
            tv_msg_type2.setText("观点");
            tv_msg_type2.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_hot_viewpoint),null,null,null);
            LAST_TYPE = 0;
        }
    }

    /**
     * Sets the live strip from a video-info model and reports each visibility decision to the
     * listener. A null model or is_display "0" hides it. Otherwise the two planners pick a state:
     * neither present hides it, online only shows the running live, next only shows the upcoming
     * one, and both show the online name before the title with the next planner below.
     */
    public void setVideoInfoData(VMLCSLiveVideoInfoModel videoInfoModel) {
        if (videoInfoModel != null) {
            // "0".equals avoids a NullPointerException when is_display is null; a null value
            // therefore counts as displayed.
            if ("0".equals(videoInfoModel.getIs_display())) {
                lcs_live_living.setVisibility(View.GONE);
                if(onLiveVisibilityChangeListener != null) {
                    onLiveVisibilityChangeListener.onLiveVisibility(View.GONE);
                }
            } else {
                if (videoInfoModel.getOnline_play_planner() == null && videoInfoModel.getNext_play_planner() == null) {
                    lcs_live_living.setVisibility(View.GONE);
                    if(onLiveVisibilityChangeListener != null) {
                        onLiveVisibilityChangeListener.onLiveVisibility(View.GONE);
                    }
                } else if (videoInfoModel.getOnline_play_planner() != null && videoInfoModel.getNext_play_planner() == null) {
                    lcs_live_living.setVisibility(View.VISIBLE);
                    if(onLiveVisibilityChangeListener != null) {
                        onLiveVisibilityChangeListener.onLiveVisibility(View.VISIBLE);
                    }
                    // Online-only state: the live status row, avatar and company are shown; the
                    // online-name prefix and next-planner label are hidden.
                    tv_online_lcs.setVisibility(View.GONE);
                    tv_live_title.setText(TextUtils.isEmpty(videoInfoModel.getTitle()) ? "--" : videoInfoModel.getTitle());
                    ll_living_status.setVisibility(View.VISIBLE);
                    tv_wait_live_status.setVisibility(View.GONE);
                    iv_live_lcs_img.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(videoInfoModel.getOnline_play_planner().getImage())) {
                        imageLoader.displayImage(videoInfoModel.getOnline_play_planner().getImage(), iv_live_lcs_img,AppConstants.radiu_360_options);
                    }
                    tv_next_lcs.setVisibility(View.GONE);
                    tv_live_lcs_name.setText(TextUtils.isEmpty(videoInfoModel.getOnline_play_planner().getName()) ? "--" : videoInfoModel.getOnline_play_planner().getName());
                    tv_live_lcs_company.setVisibility(View.VISIBLE);
                    tv_live_lcs_company.setText(TextUtils.isEmpty(videoInfoModel.getOnline_play_planner().getCompany_name()) ? "--" : videoInfoModel.getOnline_play_planner().getCompany_name());
                    // The time text comes from TimeUtils.formatElapsedTime given the live start
                    // time and the app-wide system time from LCSApp.
                    tv_live_time.setText(TimeUtils.formatElapsedTime(videoInfoModel.getStart_time(), LCSApp.getInstance().getSys_time()));

                } else if (videoInfoModel.getOnline_play_planner() == null && videoInfoModel.getNext_play_planner() != null) {
                    lcs_live_living.setVisibility(View.VISIBLE);
                    if(onLiveVisibilityChangeListener != null) {
                        onLiveVisibilityChangeListener.onLiveVisibility(View.VISIBLE);
                    }
                    // Next-only state: the waiting label replaces the live status row and the
                    // avatar is hidden.
                    tv_online_lcs.setVisibility(View.GONE);
                    tv_live_title.setText(TextUtils.isEmpty(videoInfoModel.getNext_title()) ? "--" : videoInfoModel.getNext_title());
                    tv_wait_live_status.setVisibility(View.VISIBLE);
                    ll_living_status.setVisibility(View.GONE);
                    iv_live_lcs_img.setVisibility(View.GONE);
                    tv_next_lcs.setVisibility(View.GONE);
                    tv_live_lcs_name.setText(TextUtils.isEmpty(videoInfoModel.getNext_play_planner().getName()) ? "--" : videoInfoModel.getNext_play_planner().getName());
                    tv_live_lcs_company.setVisibility(View.VISIBLE);
                    tv_live_lcs_company.setText(TextUtils.isEmpty(videoInfoModel.getNext_play_planner().getCompany_name()) ? "--" : videoInfoModel.getNext_play_planner().getCompany_name());
                    // Keeps the characters from index 5 up to the last three, then appends 开播.
                    // Example: a 19-character next_time keeps indices 5 through 15. next_time must
                    // be at least 8 characters long, or substring throws
                    // StringIndexOutOfBoundsException.
                    tv_live_time.setText(TextUtils.isEmpty(videoInfoModel.getNext_time()) ? "--" : videoInfoModel.getNext_time().substring(5, videoInfoModel.getNext_time().length() - 3) + " 开播");

                } else if (videoInfoModel.getOnline_play_planner() != null && videoInfoModel.getNext_play_planner() != null) {
                    lcs_live_living.setVisibility(View.VISIBLE);
                    if(onLiveVisibilityChangeListener != null) {
                        onLiveVisibilityChangeListener.onLiveVisibility(View.VISIBLE);
                    }
                    // Both-present state: the online planner's name, or "--", is shown with a
                    // colon before the title, and the lower row names the next planner without
                    // company or avatar.
                    tv_online_lcs.setVisibility(View.VISIBLE);
                    tv_online_lcs.setText((TextUtils.isEmpty(videoInfoModel.getOnline_play_planner().getName()) ? "--: " : videoInfoModel.getOnline_play_planner().getName() + ": "));
                    tv_live_title.setText(TextUtils.isEmpty(videoInfoModel.getTitle()) ? "--" : videoInfoModel.getTitle());
                    ll_living_status.setVisibility(View.VISIBLE);
                    tv_wait_live_status.setVisibility(View.GONE);
                    iv_live_lcs_img.setVisibility(View.GONE);
                    tv_next_lcs.setVisibility(View.VISIBLE);
                    tv_live_lcs_name.setText(TextUtils.isEmpty(videoInfoModel.getNext_play_planner().getName()) ? "--" : videoInfoModel.getNext_play_planner().getName());
                    tv_live_lcs_company.setVisibility(View.GONE);
                    tv_live_time.setText(TextUtils.isEmpty(videoInfoModel.getNext_time()) ? "--" : videoInfoModel.getNext_time().substring(5, videoInfoModel.getNext_time().length() - 3) + " 开播");
                }
            }
        } else {
            lcs_live_living.setVisibility(View.GONE);
            if(onLiveVisibilityChangeListener != null) {
                onLiveVisibilityChangeListener.onLiveVisibility(View.GONE);
            }
        }

    }


    /**
     * Host callbacks: onLiveClick for the live strip, onBestViewClick with LAST_TYPE for the card
     * area, and onBalaClick with one of the BALABALA codes.
     */
    public interface LiveViewBalaClickListenr {
        void onLiveClick();

        void onBestViewClick(int last_type);

        void onBalaClick(int type);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setLiveViewBalaClickListenr(LiveViewBalaClickListenr listenr) {
        this.mLiveViewBalaClickListenr = listenr;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears pending handler messages so no swap runs on a detached view; stopping the timer
        // itself is left to cancelTimer.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();

    }

    /**
     * Takes a View visibility constant, such as View.VISIBLE or View.GONE, for the unread dot.
     */
    public void setBaLaUnread(int visibility) {
        iv_unread.setVisibility(visibility);
    }

    public void setFilterTextString(String s) {
        if (tv_filter_selector != null) {
            // Sets the label of the text view whose click sends BALABALA_FILTER.
            tv_filter_selector.setText(s);
        }
    }

    /**
     * Receives View.VISIBLE or View.GONE each time setVideoInfoData decides the live strip's
     * state, even when it did not change.
     */
    public interface OnLiveVisibilityChangeListener {
        void onLiveVisibility(int visibility);
    }

    public void setLiveVisibility(OnLiveVisibilityChangeListener liveVisibility) {

        // Only the latest listener is kept.
        this.onLiveVisibilityChangeListener = liveVisibility;
    }
}
