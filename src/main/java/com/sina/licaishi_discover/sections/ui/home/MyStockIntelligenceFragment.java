/*
 * Shows a stack of stock intelligence cards that the user swipes or taps. Swiping right collects a
 * card: the stock is added to the watchlist unless it is already there, and the card action is
 * sent with 1. Swiping left dismisses a card and sends the action with -1. The data list, the
 * adapter, the handler and the touch helper are all created in onViewCreated, so handleData, shake
 * and the click paths need that step to have run first. For first-time users the stack wobbles on
 * a handler loop and swiping is off until the first horizontal gesture or click; that opens a
 * one-time guide, turns swiping on and saves the seen flag, and closing the guide restores the
 * card list.
 */
package com.sina.licaishi_discover.sections.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.reporter.SlideEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.lcs.quotation.model.StockAddModel;
import com.sina.lcs.quotation.optional.SPUtil;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.licaishi.commonuilib.view.swipecard.CardConfig;
import com.sina.licaishi.commonuilib.view.swipecard.OverlayCardLayoutManager;
import com.sina.licaishi.commonuilib.view.swipecard.SwipeCallback;
import com.sina.licaishi.commonuilib.view.swipecard.SwipeCardRecycleView;
import com.sina.licaishi.commonuilib.view.swipecard.SwipeViewHolder;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.model.StockIntelligenceModel;
import com.sina.licaishi_discover.sections.view.InterceptRelativeLayout;
import com.sina.licaishi_discover.ui.StockIntelligenceGuidePop;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.PrefUtil;
import com.pelrezo.framework.util.ToastUtil2;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Instrumented fragment that also handles clicks on the notify banner, the empty view and each
 * card's next button.
 */
@NBSInstrumented
public class MyStockIntelligenceFragment extends Fragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private MyStockIntelligenceFragmentListener myStockIntelligenceFragmentListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket super.onCreate, so the creation phase is measured start to
        // end.
        NBSTraceEngine.startTracingInFragment(MyStockIntelligenceFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(MyStockIntelligenceFragment.class.getName());
    }

    /**
     * Keeps the host's callback; its only method hands back a container view group.
     */
    public void setMyStockIntelligenceFragmentListener(MyStockIntelligenceFragmentListener myStockIntelligenceFragmentListener) {
        this.myStockIntelligenceFragmentListener = myStockIntelligenceFragmentListener;
    }

    /**
     * 更新显示数据
     */
    public void handleData(List<StockIntelligenceModel> data) {
        // Fills the shared list in place; a null list would make addAll throw, and calling this
        // before onViewCreated fails because data and adapter are still null.
        this.data.clear();
        this.data.addAll(data);
        adapter.notifyDataSetChanged();
        // The empty-state image and text are reset on every call, so any other empty state that
        // was shown earlier gets replaced here.
        iv_empty.setImageResource(R.drawable.lcs_common_lib_common_empty_icon);
        tv_empty_text.setText("没有最新情报了");
        if (this.data.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Handles three message codes on the fragment's looper. SHAKE plays two wobbles 150 ms apart,
     * then posts itself again 2000 ms later, so the loop only ends when stopShake clears the
     * queue. COLLECTED_NOTIFY shows the banner and schedules DISMISS_NOTIFY 2000 ms later.
     */
    public static class MyStockIntelligenceFragmentHandler extends Handler {
        public static final int SHAKE = 1;
        public static final int COLLECTED_NOTIFY = 0;
        public static final int DISMISS_NOTIFY = 2;

        /**
         * Held weakly so that queued messages do not keep a finished fragment in memory.
         */
        private WeakReference<MyStockIntelligenceFragment> fragmentRef;

        public MyStockIntelligenceFragmentHandler(MyStockIntelligenceFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case DISMISS_NOTIFY:
                    fragmentRef.get().tvNotify.setVisibility(View.INVISIBLE);
                    break;
                case COLLECTED_NOTIFY:
                    fragmentRef.get().tvNotify.setVisibility(View.VISIBLE);
                    // A second collect within 2000 ms works because collectedNotify removes this
                    // pending dismiss before sending a new show.
                    sendEmptyMessageDelayed(DISMISS_NOTIFY, 2000);
                    break;
                case SHAKE:
                    fragmentRef.get().animShake();
                    // The second wobble starts 150 ms after the first, which is after the first
                    // one's roughly 120 ms run has ended.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragmentRef.get().animShake();
                        }
                    }, 150L);
                    // Reschedules itself; this is the only thing that keeps the shake loop going.
                    sendEmptyMessageDelayed(SHAKE, 2000);
                    break;
                default:
                    break;
            }
        }
    }

    private TextView tvNotify;
    private SwipeCardRecycleView rv;
    private TextView tvEmpty;
    private ArrayList<StockIntelligenceModel> data;
    private SwipeCallback callback;
    private RecyclerView.Adapter adapter;
    private MyStockIntelligenceFragmentHandler handler;
    private CardConfig cardConfig;
    private ItemTouchHelper helper;
    private TextView tv_empty_text;
    private ImageView iv_empty;
    private InterceptRelativeLayout content_view;
    /**
     * Guards shake so that only one SHAKE loop is queued at a time.
     */
    private boolean isShaking = false;
    /**
     * True once the guide has been seen, either from the saved preference or after showGuidePop
     * runs. Shaking is blocked while it is true, and it also decides whether swiping is enabled at
     * start.
     */
    private boolean doNotShake = false;
    /**
     * True only until the guide opens. While it is true, the intercept listener and every click
     * path route to showGuidePop.
     */
    private boolean showGuidePop = false;
    /**
     * While false, onChildDraw opens the guide instead of drawing swipe feedback; it becomes true
     * when the guide is dismissed.
     */
    private boolean canDrawChildOffset = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(MyStockIntelligenceFragment.class.getName(),"com.sina.licaishi_discover.sections.ui.home.MyStockIntelligenceFragment", container);
        View view = inflater.inflate(R.layout.fragment_my_stock_intelligence, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(MyStockIntelligenceFragment.class.getName(),"com.sina.licaishi_discover.sections.ui.home.MyStockIntelligenceFragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The preference defaults to true. On a first launch the stored value is absent, so
        // doNotShake=false, showGuidePop=true and canDrawChildOffset=false. After the guide stores
        // false, later launches get doNotShake=true and the other two flags follow from it.
        doNotShake = !(boolean) PrefUtil.get(view.getContext(), "key_first_time_lcs_home_my_stock_intelligence", true);
        showGuidePop = !doNotShake;
        canDrawChildOffset = doNotShake;//doNotShake的时候，直接允许卡片滑动
        // initViews must come before the height calculation below, which reads rv.
        initViews(view);
        handler = new MyStockIntelligenceFragmentHandler(this);
        // Two cards are visible, each step behind is scaled by 0.08 and moved by transY.
        // ACTION_STATE_IDLE is 0, so no drag direction is allowed; only left and right swipes are.
        cardConfig = new CardConfig.Builder()
                .setMaxShowCount(2)
                .setScale(0.08f)
                .setTransY(45)
                .setDragDirs(ItemTouchHelper.ACTION_STATE_IDLE)
                .setSwipeDirs(ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT)
                .setAlphaBGViewResId(R.id.rl_card)
                .build();
        // The height is transY for each card behind the top one plus 150dp in pixels. With two
        // cards at density 3 that gives 45*1 + 450 = 495 px, which leaves room for the offset back
        // card.
        int height = (int) (cardConfig.transY * (cardConfig.maxShowCount - 1) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, rv.getResources().getDisplayMetrics()));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        rv.setLayoutParams(lp);
        OverlayCardLayoutManager layoutManager = new OverlayCardLayoutManager(cardConfig);
        rv.setLayoutManager(layoutManager);
        // After each layout, only the child at index 0 shows rl_card; onDrawChild reveals the
        // other card's rl_card during a drag.
        layoutManager.setOnLayoutChildrenListener(new OverlayCardLayoutManager.OnLayoutChildrenListener() {
            @Override
            public void layoutChildrenFinish(RecyclerView.Recycler recycler, RecyclerView.State state) {
                //监听onLayoutChildrenFinish
                rv.layoutChildrenFinish();
            }

            @Override
            public void onLayoutChild(View child, int index) {
                if (index == 0) {
                    child.findViewById(R.id.rl_card).setVisibility(View.VISIBLE);
                } else {
                    child.findViewById(R.id.rl_card).setVisibility(View.INVISIBLE);
                }
            }
        });
        // The adapter below reads this field on every call, so the list must exist before any
        // layout pass.
        data = new ArrayList<>();
        adapter = new RecyclerView.Adapter<ViewHolder>() {

            @Override
            public int getItemCount() {
                return data.size();
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                holder.bindData(data.get(position));
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(parent);
            }
        };
        rv.setAdapter(adapter);
        // The callback gets the same adapter and list as the view. The helper is always built but
        // only attached here for returning users; first-time users get it attached in
        // showGuidePop.
        callback = new SwipeCallback(cardConfig, adapter, data);
        rv.setSwipeCallback(callback);
        helper = new ItemTouchHelper(callback);
        if (doNotShake) {
            helper.attachToRecyclerView(rv);
        }
        // Attach and detach drive the wobble loop, so no SHAKE messages keep posting while the
        // view is off the window.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                //视图显示时，判断抖动状态
                if (!doNotShake) {
                    shake();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                //视图隐藏时，停止抖动
                if (isShaking) {
                    stopShake();
                }
            }
        });
        // Super runs after all setup, followed by the analytics hook.
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The tracing and analytics hooks surround super, as in the other lifecycle methods.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,MyStockIntelligenceFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(MyStockIntelligenceFragment.class.getName(),"com.sina.licaishi_discover.sections.ui.home.MyStockIntelligenceFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(MyStockIntelligenceFragment.class.getName(),"com.sina.licaishi_discover.sections.ui.home.MyStockIntelligenceFragment");
    }

    /**
     * 抖动开始
     */
    public void shake() {
        // A running loop or a finished guide both make this a no-op, so repeated attach events
        // never stack loops.
        if (isShaking) {
            return;
        }
        if (doNotShake) {
            return;
        }
        isShaking = true;
        // Sends the first SHAKE at once; the handler reschedules the rest.
        handler.sendEmptyMessage(MyStockIntelligenceFragmentHandler.SHAKE);
    }

    /**
     * 抖动结束
     */
    public void stopShake() {
        // Passing null clears every pending message and runnable. That includes the delayed second
        // wobble and any pending banner show or hide.
        handler.removeCallbacksAndMessages(null);
        isShaking = false;
    }

    /**
     * 显示
     */
    public void show() {
        // Only the inner content is toggled; GONE in hide also frees its layout space.
        content_view.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏
     */
    public void hide() {
        content_view.setVisibility(View.GONE);
    }

    /**
     * Lets the host learn whether the first-time guide has already been handled.
     */
    public boolean isDoNotShake() {
        return doNotShake;
    }

    /**
     * Each rotation turns around rv's centre in pixels: 0 to -1.35 degrees in 30 ms, then back
     * once in reverse (60 ms in all). On end the same is done toward +1.35 degrees, so one wobble
     * lasts about 120 ms and ends at rest.
     */
    private void animShake() {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, -1.35f, rv.getWidth() >> 1, rv.getHeight() >> 1);
        rotateAnimation.setDuration(30L);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RotateAnimation rotateAnimation1 = new RotateAnimation(0f, 1.35f, rv.getWidth() >> 1, rv.getHeight() >> 1);
                rotateAnimation1.setDuration(30L);
                rotateAnimation1.setRepeatCount(1);
                rotateAnimation1.setRepeatMode(Animation.REVERSE);
                rv.startAnimation(rotateAnimation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rv.startAnimation(rotateAnimation);
    }

    /**
     * The last touch seen on rv. showGuidePop uses these to build an ACTION_UP that ends a gesture
     * still in progress.
     */
    private long rvDEvtTime;
    private long rvEvtTime;
    private float rvEvtX;
    private float rvEvtY;

    private void initViews(View view) {
        tvNotify = view.findViewById(R.id.tv_notify);
        rv = view.findViewById(R.id.rv);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tv_empty_text = view.findViewById(R.id.tv_empty_text);
        iv_empty = view.findViewById(R.id.iv_empty);
        content_view = view.findViewById(R.id.content_view);
        // Both of these go through onClick, so they are blocked by the guide check while it is
        // pending.
        tvNotify.setOnClickListener(this);
        tvEmpty.setOnClickListener(this);
        ((InterceptRelativeLayout) view).setOnInterceptListener(new InterceptRelativeLayout.OnInterceptListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent e, float lastEvtX, float lastEvtY) {
                if (showGuidePop && Math.abs(lastEvtX - e.getX()) > 20 && Math.abs(lastEvtX - e.getX()) >= Math.abs(lastEvtY - e.getY())) {
                    showGuidePop(((InterceptRelativeLayout) view).getContext());
                }
                // Returning false never takes the gesture away from the children.
                return false;
            }
        });
        // For ACTION_DOWN the event time is the down time itself; later events keep the gesture's
        // original down time. Returning false lets rv handle every event as usual.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rvDEvtTime = event.getDownTime();
                    rvEvtTime = rvDEvtTime;
                } else {
                    rvDEvtTime = event.getDownTime();
                    rvEvtTime = event.getEventTime();
                }
                rvEvtX = event.getX();
                rvEvtY = event.getY();
                return false;
            }
        });
    }

    /**
     * 触发收藏通知
     */
    private void collectedNotify() {
        if (handler.hasMessages(MyStockIntelligenceFragmentHandler.COLLECTED_NOTIFY)) {
            handler.removeMessages(MyStockIntelligenceFragmentHandler.COLLECTED_NOTIFY);
        }
        if (handler.hasMessages(MyStockIntelligenceFragmentHandler.DISMISS_NOTIFY)) {
            handler.removeMessages(MyStockIntelligenceFragmentHandler.DISMISS_NOTIFY);
        }
        handler.sendEmptyMessage(MyStockIntelligenceFragmentHandler.COLLECTED_NOTIFY);
    }

    /**
     * 添加股票至自选
     */
    private void addStock(String symbol) {
        // The first argument "-1" is passed as is. On success a local change flag is saved and an
        // ApiEvent carrying the symbol is posted on EventBus; on failure a toast is shown.
        IMOptStockImpl.getOptionStockController().addStock("-1", symbol).subscribe(new ConsumerResult<StockAddModel>() {
            @Override
            public void accept(StockAddModel data) {
                // The success branch only acts while the fragment's list field is set.
                if (MyStockIntelligenceFragment.this.data == null) {
                    return;
                }
                SPUtil.setParam(getContext(), "local_optional_change", true);
                EventBus.getDefault().post(new ApiEvent(10086, symbol));
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil2.show("添加自选失败");
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // While the guide is pending, any click only opens it and is consumed; every return path
        // closes the instrumentation pair.
        if (showGuidePop(v.getContext())) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_next) {
            // The flag set next marks this swipe as button-driven, so onSwiped reports a click
            // event instead of a slide event.
            rv.performSwipeToLeft();
            ((ViewHolder) rv.findViewHolderForAdapterPosition(0)).swipedByClickBtn = true;
        } else if (id == R.id.tv_notify) {
            // Hiding at once and clearing both messages stops a queued show or hide from changing
            // the banner after the tap.
            tvNotify.setVisibility(View.INVISIBLE);
            if (handler.hasMessages(MyStockIntelligenceFragmentHandler.COLLECTED_NOTIFY)) {
                handler.removeMessages(MyStockIntelligenceFragmentHandler.COLLECTED_NOTIFY);
            }
            if (handler.hasMessages(MyStockIntelligenceFragmentHandler.DISMISS_NOTIFY)) {
                handler.removeMessages(MyStockIntelligenceFragmentHandler.DISMISS_NOTIFY);
            }
            // The tag is set only on the add-to-watchlist path, so without a collect there is no
            // model and no navigation.
            StockIntelligenceModel model = (StockIntelligenceModel) tvNotify.getTag();
            if (model != null) {
                ModuleProtocolUtils.getBaseApp(v.getContext()).getCommonModuleProtocol().turnToStockDetailActivity(getActivity(), model.getSymbol(), model.getSymbol_name());
            }
        } else if (id == R.id.tv_empty) {
            // Opens search with the "STOCK" type.
            ModuleProtocolUtils.getBaseApp(v.getContext()).getCommonModuleProtocol().turntosearch(v.getContext(), "STOCK");
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * An inner, non-static class, so it can read the fragment's list, adapter, rv and banner.
     */
    class ViewHolder extends SwipeViewHolder {
        private StockIntelligenceModel model;
        private TextView tv_next;
        private RelativeLayout rlCard;
        private TextView tv_next2;
        private TextView tvDescribe;
        private TextView tvStockName;
        private ImageView ivCollect;
        private ImageView ivIgnore;
        private TextView tv_udr;
        private TextView tv_symbol_type;

        /**
         * Set before a programmatic swipe and read then cleared in onSwiped, so it applies to a
         * single swipe only.
         */
        private boolean swipedByClickBtn;

        /**
         * Checked in order: "" or anything with "--" shows "--" in the neutral colour; "-1.20%"
         * goes down-coloured; "+2.3%" goes up-coloured; "0.00%" stays neutral; any other value,
         * such as "1.50%", gets a "+" prefix and the up colour.
         */
        private void formatUDR(String info, TextView target) {
            if (TextUtils.isEmpty(info) || info.contains("--")) {
                target.setText("--");
                target.setTextColor(target.getResources().getColor(R.color.market_equal));
                return;
            }
            if (info.contains("-")) {
                target.setText(info);
                target.setTextColor(target.getResources().getColor(R.color.market_down));
            } else if (info.startsWith("+")) {
                target.setText(info);
                target.setTextColor(target.getResources().getColor(R.color.market_up));
            } else if (info.equals("0.00%")) {
                target.setText(info);
                target.setTextColor(target.getResources().getColor(R.color.market_equal));
            } else {
                target.setText("+" + info);
                target.setTextColor(target.getResources().getColor(R.color.market_up));
            }
        }

        public ViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_intelligence_card, parent, false));
            tv_next = itemView.findViewById(R.id.tv_next);
            // The next button is handled by the fragment's onClick, which swipes left.
            tv_next.setOnClickListener(MyStockIntelligenceFragment.this);
            rlCard = itemView.findViewById(R.id.rl_card);
            tv_next2 = itemView.findViewById(R.id.tv_next2);
            tvDescribe = itemView.findViewById(R.id.tv_describe);
            tvStockName = itemView.findViewById(R.id.tv_stock_name);
            ivCollect = itemView.findViewById(R.id.iv_collect);
            ivIgnore = itemView.findViewById(R.id.iv_ignore);
            tv_udr = itemView.findViewById(R.id.tv_udr);
            tv_symbol_type = itemView.findViewById(R.id.tv_symbol_type);
            tv_next2.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // bindData sets this text only for symbol_type 1, so collected is normally
                    // true here and addStock is skipped. The card is opened through itemView's
                    // click, reported, and the card action is sent with 1.
                    if (tv_next2.getText().toString().equals("看详情")) {
                        itemView.performClick();//直接跳转详情界面
                        StockIntelligenceModel model = ViewHolder.this.model;
                        ReportEvent clickEvent = new ClickEvent();
                        clickEvent.setEventName("首页_自选情报站_收藏");
                        clickEvent.setSymbol(model.getSymbol());
                        clickEvent.setSymbolName(model.getSymbol_name());
                        clickEvent.setContent(model.getTag());
                        clickEvent.setExtra(tv_next2.getText().toString());
                        EventReporter.report(clickEvent);
                        boolean collected = model.getSymbol_type() == 1;
                        if (!collected) {
                            addStock(model.getSymbol());
                            tvNotify.setTag(model);
                        }
                        DiscoverApis.doStockCardAction("MyStockIntelligenceFragment", MyStockIntelligenceFragment.this, getActivity(), model, 1, new ResponseCallback<DataWrapper>() {
                            @Override
                            public void onSuccess(DataWrapper data) {
                                if (!collected) {
                                    collectedNotify();
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                ToastUtil2.show("网络异常，请稍后重试!");
                            }
                        });
                        // After 300 ms the first list entry is removed, the empty view is shown if
                        // nothing is left, and the adapter is refreshed.
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!data.isEmpty()) {
                                    data.remove(0);
                                }
                                if (data.isEmpty()) {
                                    tvEmpty.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }, 300L);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // For the other texts the card is swiped right, and onSwiped does the add and
                    // the reporting.
                    swipedByClickBtn = true;
                    rv.performSwipeToRight();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Shared by the name and the change-percent views. Both open stock details unless the
            // guide is still pending.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (showGuidePop(v.getContext())) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    ModuleProtocolUtils.getBaseApp(v.getContext()).getCommonModuleProtocol().turnToStockDetailActivity(getActivity(), model.getSymbol(), model.getSymbol_name());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            tvStockName.setOnClickListener(listener);
            tv_udr.setOnClickListener(listener);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A click that arrives before bindData has no model and is ignored.
                    if (model == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (showGuidePop(v.getContext())) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    ReportEvent clickEvent = new ClickEvent();
                    clickEvent.setEventName("首页_自选情报站_卡片");
                    clickEvent.setSymbol(model.getSymbol());
                    clickEvent.setSymbolName(model.getSymbol_name());
                    clickEvent.setContent(model.getTag());
                    EventReporter.report(clickEvent);
                    // tag_type picks the target: 2 and 3 open two different web pages built from
                    // the symbol, 1 opens stock details on the LineType.k1d chart, and any other
                    // value does nothing.
                    switch (model.getTag_type()) {
                        case 2:
                            ModuleProtocolUtils.getBaseApp(v.getContext()).getCommonModuleProtocol().turnToAiScoreActivity(v.getContext(), "http://h5.example/FE_vue_wap/investingStock.html#/stock" + "?symbol=" + model.getSymbol(), model.getSymbol_name());
                            break;
                        case 3:
                            ModuleProtocolUtils.getBaseApp(v.getContext()).getCommonModuleProtocol().turnToLinkDetailActivity(v.getContext(), "http://h5.example/lcs/wap/dragonAndTiger.html#/stockDetail" + "?symbol=" + model.getSymbol());
                            break;
                        case 1:
                            ModuleProtocolUtils.getBaseApp(v.getContext()).getCommonModuleProtocol().turnToStockDetailActivity(getActivity(), model.getSymbol(), model.getSymbol_name(), LineType.k1d.name, false, true);
                            break;
                        default:
                            break;
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public void bindData(StockIntelligenceModel model) {
            // A null model is ignored, so the holder keeps showing the previous binding.
            if (model == null) {
                return;
            }
            this.model = model;
            tvDescribe.setText(model.getOptional_guidance());
            tvStockName.setText(model.getSymbol_name());
            formatUDR(model.getChangepercent(), tv_udr);
            // Types 2 and 3 show "加关注", which makes tv_next2 swipe right. A type outside 1 to 3
            // leaves whatever text the recycled view last held.
            switch (model.getSymbol_type()) {
                case 1://自选的情报
                    tv_next2.setText("看详情");
                    tv_symbol_type.setText("自选");
                    break;
                case 2://最近浏览
                    tv_next2.setText("加关注");
                    tv_symbol_type.setText("最近浏览");
                    break;
                case 3:
                    tv_next2.setText("加关注");
                    tv_symbol_type.setText("知了热股");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSwiped(int direction) {
            // Button-driven swipes report click events by direction. Touch swipes report one slide
            // event, labelled "删除" for left and "收藏" for any other direction.
            if (swipedByClickBtn) {
                swipedByClickBtn = false;
                if (direction == ItemTouchHelper.LEFT) {
                    ReportEvent clickEvent = new ClickEvent();
                    clickEvent.setEventName("首页_自选情报站_删除");
                    clickEvent.setSymbol(model.getSymbol());
                    clickEvent.setSymbolName(model.getSymbol_name());
                    clickEvent.setContent(model.getTag());
                    EventReporter.report(clickEvent);
                } else if (direction == ItemTouchHelper.RIGHT) {
                    ReportEvent clickEvent = new ClickEvent();
                    clickEvent.setEventName("首页_自选情报站_收藏");
                    clickEvent.setSymbol(model.getSymbol());
                    clickEvent.setSymbolName(model.getSymbol_name());
                    clickEvent.setContent(model.getTag());
                    clickEvent.setExtra(tv_next2.getText().toString());
                    EventReporter.report(clickEvent);
                }
            } else {
                ReportEvent slideEvent = new SlideEvent();
                slideEvent.setEventName("首页_自选情报站");
                slideEvent.setSymbol(model.getSymbol());
                slideEvent.setSymbolName(model.getSymbol_name());
                slideEvent.setContent(direction == ItemTouchHelper.LEFT ? "删除" : "收藏");
                slideEvent.setExtra(model.getTag());
                EventReporter.report(slideEvent);
            }
            // The shared list's current size decides whether the empty view shows before the
            // refresh.
            if (data.isEmpty()) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            // A right swipe adds the stock only when it is not type 1, tags the banner with the
            // model, and shows the banner only after the card action succeeds.
            if (direction == ItemTouchHelper.RIGHT) {
                boolean collected = model.getSymbol_type() == 1;
                if (!collected) {
                    addStock(model.getSymbol());
                    tvNotify.setTag(model);
                }
                DiscoverApis.doStockCardAction("MyStockIntelligenceFragment", MyStockIntelligenceFragment.this, getActivity(), model, 1, new ResponseCallback<DataWrapper>() {
                    @Override
                    public void onSuccess(DataWrapper data) {
                        if (!collected) {
                            collectedNotify();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ToastUtil2.show("网络异常，请稍后重试!");
                    }
                });
            } else if (direction == ItemTouchHelper.LEFT) {
                // A left swipe sends the card action with -1 and only reacts on failure.
                DiscoverApis.doStockCardAction("MyStockIntelligenceFragment", MyStockIntelligenceFragment.this, getActivity(), model, -1, new ResponseCallback<DataWrapper>() {
                    @Override
                    public void onSuccess(DataWrapper data) {
                        //skip
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ToastUtil2.show("网络异常，请稍后重试!");
                    }
                });
            }
        }

        @Override
        public void onDrawChild(CardConfig cardConfig, View child, float xOffset, float yOffset, int position, int maxShowCount) {
            super.onDrawChild(cardConfig, child, xOffset, yOffset, position, maxShowCount);
            // With maxShowCount 2, position 0 gives index 1 and position 1 gives index 0. So the
            // child drawn at position 0 gets its rl_card shown during the drag.
            int index = maxShowCount - position - 1;
            if (index == 1) {
                child.findViewById(R.id.rl_card).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onChildDraw(RecyclerView recyclerView, RecyclerView.ViewHolder itemView, float xOffset, float yOffset, float canSwipeValue, CardConfig cardConfig, int swipeType) {
            super.onChildDraw(recyclerView, itemView, xOffset, yOffset, canSwipeValue, cardConfig, swipeType);
            // While the guide is pending, any horizontal offset opens the guide and skips the
            // feedback drawing.
            if (xOffset != 0 && !canDrawChildOffset) {
                showGuidePop(recyclerView.getContext());
                return;
            }
            rlCard.setVisibility(View.VISIBLE);
            // rlCard fades over half the list width. With a width of 1080 and xOffset -270: 1 -
            // 270/540 = 0.5. The icon alpha is |xOffset|/canSwipeValue, for example 270/540 = 0.5.
            rlCard.setAlpha(1 - Math.abs(xOffset) / (recyclerView.getWidth() >> 1));
            float alpha = Math.abs(xOffset) / canSwipeValue;
            // A negative offset shows the ignore icon, a positive one shows the collect icon, and
            // zero hides both.
            if (xOffset < 0) {
                ivCollect.setVisibility(View.GONE);
                ivIgnore.setVisibility(View.VISIBLE);
                ivIgnore.setAlpha(alpha);
            } else if (xOffset > 0) {
                ivIgnore.setVisibility(View.GONE);
                ivCollect.setVisibility(View.VISIBLE);
                ivCollect.setAlpha(alpha);
            } else {
                ivCollect.setVisibility(View.GONE);
                ivIgnore.setVisibility(View.GONE);
            }
        }

        @Override
        public void reset() {
            // Undoes what onChildDraw and the wobble change: card alpha, icon visibility and
            // rotation.
            rlCard.setAlpha(1f);
            ivCollect.setVisibility(View.GONE);
            ivIgnore.setVisibility(View.GONE);
            itemView.setRotation(0f);
        }
    }

    private boolean showGuidePop(Context context) {
        // Runs once; returns true only when the pop was shown, so callers can consume their event.
        // Without an activity it returns false, but the flags, the preference and the helper have
        // already been switched.
        if (showGuidePop) {
            showGuidePop = false;
            stopShake();//停止抖动
            doNotShake = true;//不允许抖动
            // The copy is taken before the synthetic ACTION_UP below, which can finish an ongoing
            // swipe; on dismiss the list is filled back in place from this copy.
            final List<StockIntelligenceModel> temp = new ArrayList<>(data);//备份数据，弹窗消失后恢复显示
            //短时间滑动卡片
            MotionEvent event = MotionEvent.obtain(rvDEvtTime, rvEvtTime, MotionEvent.ACTION_UP, rvEvtX, rvEvtY, 0);
            rv.onTouchEvent(event);
            event.recycle();
            //打开滑动开关
            helper.attachToRecyclerView(rv);
            // Storing false means the next onViewCreated treats the guide as already seen.
            PrefUtil.put(context, "key_first_time_lcs_home_my_stock_intelligence", false);
            StockIntelligenceGuidePop pop = new StockIntelligenceGuidePop();
            pop.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
            if (getActivity() == null) {
                return false;
            }
            pop.show(getActivity().getSupportFragmentManager(), MyStockIntelligenceFragment.class.getSimpleName());
            pop.setOnDismissListener(new StockIntelligenceGuidePop.OnDismissListener() {
                @Override
                public void onDismiss() {//弹窗关闭后，重新显示数据
                    canDrawChildOffset = true;//允许卡片滑动显示内容
                    data.clear();
                    data.addAll(temp);
                    adapter.notifyDataSetChanged();
                }
            });
            return true;
        }
        return false;
    }


    /**
     * Lets the host supply a container view group.
     */
    public interface MyStockIntelligenceFragmentListener {
        ViewGroup getContainer();
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // Reports the pause with the current visibility before super runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(MyStockIntelligenceFragment.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {

        // The tracing calls bracket super.onResume, and then the analytics hook records the
        // resume.
        NBSFragmentSession.fragmentSessionResumeBegin(MyStockIntelligenceFragment.class.getName(),"com.sina.licaishi_discover.sections.ui.home.MyStockIntelligenceFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(MyStockIntelligenceFragment.class.getName(),"com.sina.licaishi_discover.sections.ui.home.MyStockIntelligenceFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }
}
