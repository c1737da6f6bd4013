/*
 * Shows a circle detail page: it reads a circle id from the launching intent and requests the
 * circle detail through CourseApi. bindDetail stores the loaded model in the shared detail field
 * and fills the bottom purchase bar, the header, the course list and the dynamic list from it. A
 * NestedScrollView listener drives the pinned top bar, and SmartRefreshLayout handles
 * pull-to-refresh and paging of dynamics. The refreshing flag set by loadData is read by loadMore
 * and bindCourses, so refreshing and paging share that state. EventBus events with matching codes
 * trigger a full reload, and each lifecycle method is wrapped with NBS instrumentation calls.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.licaishi.commonuilib.adapter.NoMoreDataFooterDecoration;
import com.sina.licaishi.commonuilib.imageloader.GlideRoundCenterCropTransform;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.volley.ResponseEvent;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.ToastUtil2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.FurtuneCircleDynamicAdapter;
import sina.com.cn.courseplugin.adapter.QualityCourseAdapter;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;
import sina.com.cn.courseplugin.tools.CountFormatter;
import sina.com.cn.courseplugin.ui.view.RoundedCornerTransformation;

/**
 * Description: 财富圈详情页
 */
@NBSInstrumented
public class LcsFortuneCircleDetailActivity extends AppCompatActivity {

    /**
     * Page size sent with every detail request made by loadData.
     */
    private final int pageSize = 10;

    View topBarBlock;//吸顶状态栏
    private TextView topBarFcName;//吸顶状态栏 财富圈名称
    private TextView circleName;//财富圈名称
    private ImageView avatar;//投顾头像
    private TextView plannerName;//投顾姓名
    private TextView surfaceSummary;//投顾简介
    private TextView dynamicNum;//动态数
    private TextView courseNum;//课程数
    ImageView topBack;//顶部返回按钮(未吸顶)
    private View courseRootView;//精品课布局，没课程时隐藏这块区域
    private RecyclerView qualityCourseList;//精品课列表
    LinearLayout moreQualityCourse;//更多精品课程（加载更多）
    private RecyclerView dynamicList;//财富圈动态
    ProgressLayout dynamicProgress;//加载状态

    private View bottomJoinBlock;//底部购买栏，未订阅状态的
    private View bottomOffshelf;//底部下架标识
    private ImageView avatarOne;//底部订阅用户头像1
    private View borderOne;
    private ImageView joinTwo;//底部订阅用户头像2
    private View borderTwo;
    private ImageView joinThree;//底部订阅用户头像3
    private View borderThree;
    private TextView joinNum;//订阅人数
    private TextView expireTime;//订阅状态为订阅成功的到期时间文案
    private TextView certNumber;//投顾证号
    TextView renew;//续费
    private TextView discountPrice0;//订阅状态，优惠价或者原价
    private RelativeLayout originPriceBlock0;//订阅状态，原价容器
    private TextView originPrice0;//原价（订阅状态的）
    private TextView unit0;//订阅状态 后面的盈元宝文案
    private View fortuneCircleBlock;//未订阅底部财富圈信息
    private TextView discountPrice1;//未订阅状态，优惠价
    private RelativeLayout originPriceBlock1;//未订阅状态，原价容器
    private TextView originPrice1;//原价（未订阅状态的）
    private TextView unit1;//未订阅状态  后面的盈元宝文案
    private View topOffshelf;//财富圈下架(吸顶状态)

    String circleId;//圈子id
    /**
     * Page index passed with the detail request in loadData.
     */
    private int page;//加载动态的页数
    /**
     * Set by loadData from its argument; loadMore only fetches more dynamics while this is false,
     * and bindCourses passes it to the course adapter.
     */
    boolean refreshing;//是否是下拉刷新
    SmartRefreshLayout refreshLayout;
    QualityCourseAdapter qualityCourseAdapter;
    FurtuneCircleDynamicAdapter dynamicAdapter;
    boolean inited;
    /**
     * Latest model handed to bindDetail; every bind method and hasMoreCourses read from it and
     * return early while it is null.
     */
    FurtuneCirlceDetailModel detail;
    /**
     * Makes reportVisit send its event at most once per activity instance.
     */
    private boolean reported;//是否上报过访问
    /**
     * Added to the dynamic list as an item decoration when the dynamic adapter is first created.
     */
    NoMoreDataFooterDecoration noMoreFooter = new NoMoreDataFooterDecoration();//footer无更多动态
    /**
     * Read from the intent extra in parseIntent, defaulting to false when the extra is absent.
     */
    boolean requestDialog = false;//是否是请求弹窗

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Starts the NBS trace before any layout work, so the whole creation is measured; it is
        // paired with activityCreateEndIns at the end of this method.
        NBSTraceEngine.startTracing(LcsFortuneCircleDetailActivity.class.getName());
        StatusBarUtil.setTranslucentStatus(this);
        setContentView(R.layout.lcs_course_furtune_circle_detail);
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, so events stop reaching a destroyed
        // page.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // parseIntent must run before initData, because loadData sends circleId with the request.
        // finish() does not return, so initView and initData still run after an empty id.
        parseIntent();
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so onEvent is no longer delivered after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so loadData and the later view binding can touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseEvent event) {
        // Reloads on an event with code 9015 whose data equals this circleId, or on any event with
        // code 9001. A non-String payload throws on the cast and is swallowed by the catch, so no
        // reload happens.
        try {
            //当前圈子的事件或9001事件时重新加载
            if ((event.getCode() == 9015 && TextUtils.equals(circleId, (String) event.getData())) ||
                    (event.getCode() == 9001)) {
                loadData(true);
            }
        } catch (Exception e) {
            //
        }

    }

    /**
     * Looks up every view and wires all listeners; it must run before any bind method, which uses
     * these fields without null checks.
     */
    private void initView() {
        refreshLayout = findViewById(R.id.lcs_refresh_layout);
        topBack = findViewById(R.id.iv_top_back);
        // The status bar is made translucent in onCreate, so the back button is pushed down by the
        // status bar height to sit below it.
        RelativeLayout.LayoutParams topBackParams = (RelativeLayout.LayoutParams) topBack.getLayoutParams();
        topBackParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        topBack.setLayoutParams(topBackParams);
        topBarBlock = findViewById(R.id.rl_top_bar_block);
        // The pinned bar is 40dp tall plus the status bar height, with top padding equal to that
        // height so its content starts below the status bar.
        topBarBlock.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.dp2px(this, 40) + StatusBarUtil.getStatusBarHeight(this))));
        topBarBlock.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        topBarFcName = findViewById(R.id.tv_top_bar_fc_name);
        avatar = findViewById(R.id.iv_lcs_avator);
        circleName = findViewById(R.id.tv_furtune_circle_name);
        plannerName = findViewById(R.id.tv_lcs_name);
        surfaceSummary = findViewById(R.id.tv_lcs_short_summary);
        dynamicNum = findViewById(R.id.tv_dynamic_num);
        courseNum = findViewById(R.id.tv_course_num);
        courseRootView = findViewById(R.id.ll_course_root_view);
        qualityCourseList = findViewById(R.id.rl_quality_course_list);
        moreQualityCourse = findViewById(R.id.ll_more_quality_course);
        dynamicList = findViewById(R.id.rc_furtune_dynamic_list);
        dynamicProgress = findViewById(R.id.rl_furtune_circle_dynamic);

        avatarOne = findViewById(R.id.iv_join_one);
        borderOne = findViewById(R.id.tv_border_one);
        joinTwo = findViewById(R.id.iv_join_two);
        borderTwo = findViewById(R.id.tv_border_two);
        joinThree = findViewById(R.id.iv_join_three);
        borderThree = findViewById(R.id.tv_border_three);
        joinNum = findViewById(R.id.tv_join_num);//订阅状态底部订阅人数
        expireTime = findViewById(R.id.tv_expire_time);//订阅状态底部到期文案
        renew = findViewById(R.id.tv_renew);//续费文案

        discountPrice0 = findViewById(R.id.tv_discount_price0);//优惠价
        originPriceBlock0 = findViewById(R.id.rl_origin_price_block0);//原价
        originPrice0 = findViewById(R.id.tv_origin_price0);
        unit0 = findViewById(R.id.tv_unit0);//盈元宝

        topOffshelf = findViewById(R.id.tv_top_offshelf);//吸顶状态的财富圈下架状态

        fortuneCircleBlock = findViewById(R.id.ll_fortune_circle_block);//未订阅价格信息
        bottomJoinBlock = findViewById(R.id.cl_bottom_join_block);//底部购买栏目
        originPriceBlock1 = findViewById(R.id.rl_origin_price_block1);
        discountPrice1 = findViewById(R.id.tv_discount_price1);
        originPrice1 = findViewById(R.id.tv_origin_price1);
        unit1 = findViewById(R.id.tv_unit1);
        bottomOffshelf = findViewById(R.id.tv_bottom_offshelf);
        certNumber = findViewById(R.id.tv_cert_number);//投顾证件号

        topBack.setOnClickListener(new FortuneCircleCloseClickListener(this));//顶部返回按钮

        //吸顶返回按钮
        findViewById(R.id.iv_top_bar_back).setOnClickListener(new FortuneCircleBackClickListener(this));

        //续费
        renew.setOnClickListener(new FortuneCircleRenewClickListener(this));//续费点击

        //底部吸底栏
        findViewById(R.id.tv_join_fortune_circle).setOnClickListener(new FortuneCircleSubscribeClickListener(this));

        //滚动监听，实现吸顶
        NestedScrollView scrollView = findViewById(R.id.ns_root);
        // The scroll listener drives the pinned top bar state as the page scrolls.
        scrollView.setOnScrollChangeListener(new FortuneCircleScrollListener(this));

        //加载更多课程
        moreQualityCourse.setOnClickListener(new CircleLoadClickListener(this));


        // Load-more starts disabled; bindDynamics enables it only once the dynamic list has at
        // least one item.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh and load-more each get their own listener object that holds a reference
        // to this activity.
        refreshLayout.setOnRefreshListener(new CircleRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new CircleLoadMoreListener(this));

    }

    /**
     * Any exception while reading the extras is swallowed, leaving circleId as whatever it held
     * before, so the empty check below still runs.
     */
    private void parseIntent() {
        try {
            circleId = getIntent().getStringExtra("furtune_circle_id");
            requestDialog = getIntent().getBooleanExtra("furtune_circle_request_dialog", false);
        } catch (Exception e) {
            //
        }
        // A null or empty id closes the page and shows a toast instead of loading.
        if (TextUtils.isEmpty(circleId)) {
            finish();
            ToastUtil2.showToast("知识社消息有误");
        }
    }

    private void initData() {
        loadData(true);
    }

    /**
     * Stores the refresh flag before sending the request, so anything reading refreshing
     * afterwards sees the mode of this load.
     */
    final void loadData(boolean refreshing) {
        this.refreshing = refreshing;
        // Requests the detail for circleId with the current page and pageSize of 10.
        CourseApi.loadFurtuneCircleDetail(this, circleId, page, pageSize, new FortuneCircleDetailCallback(this));
    }

    /**
     * Sends one visit event carrying the title, planner name and planner uid. A null detail
     * returns before the flag is set, so a later non-null detail can still be reported.
     */
    final void reportVisit(FurtuneCirlceDetailModel detail) {
        if (reported) {//上报过
            return;
        }
        if (detail == null) {//没数据
            return;
        }
        // The flag is set before reporting, so a second call returns early even if report()
        // throws.
        reported = true;
        ReportEvent event = new DefaultReportEvent();
        event.setEventName("财富圈访问");
        event.setTitle(detail.title);//标题
        event.setPlannerName(detail.planner_name);//投顾名字
        event.setPlannerUid(detail.p_uid);//投顾ID
        event.report();
    }

    /**
     * 动态列表
     */
    private void bindDynamics() {
        // Builds the dynamic list on first use, then adds the new items and applies the privilege
        // and off-shelf state.
        if (detail == null) {
            return;
        }
        // The layout manager, both decorations and the adapter are created only once; later binds
        // reuse the same adapter.
        if (dynamicAdapter == null) {
            dynamicList.setLayoutManager(new LinearLayoutManager(this));
            dynamicList.addItemDecoration(new MyBottomDivider());
            dynamicList.addItemDecoration(noMoreFooter);
            dynamicAdapter = new FurtuneCircleDynamicAdapter(new FortuneCircleDetailCallback2(this));
            dynamicList.setAdapter(dynamicAdapter);
        }
        // The adapter also receives has_privilege as its expanded state and the off-shelf state as
        // its no-permission flag.
        dynamicAdapter.appendItems(detail.dynamic_list, true);
        dynamicAdapter.setExpanded(detail.has_privilege);
        dynamicAdapter.setNoPermission(detail.isOffShelf());//设置是否下架状态
        // The empty state is decided from the adapter's total item count after appending, not from
        // this batch alone.
        if (dynamicAdapter.getItemCount() == 0) {
            dynamicProgress.showEmpty();
        } else {
            dynamicProgress.showContent();
            // Load-more is turned on only here, so a circle with no dynamics never offers paging.
            refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * 精品课程
     */
    private void bindCourses() {
        if (detail == null) {
            return;
        }
        // The course adapter is created once; nested scrolling is off so the list scrolls together
        // with the outer NestedScrollView.
        if (qualityCourseAdapter == null) {
            qualityCourseList.setLayoutManager(new LinearLayoutManager(this));
            qualityCourseList.setNestedScrollingEnabled(false);
            qualityCourseList.addItemDecoration(new MyBottomDivider());

            qualityCourseAdapter = new QualityCourseAdapter(new QualityCourseClickHandler(this));
            qualityCourseList.setAdapter(qualityCourseAdapter);
        }
        // The refreshing flag tells the adapter whether this data comes from a refresh.
        qualityCourseAdapter.updateData(detail.course_list, refreshing);
        // With no courses the whole course section is hidden; otherwise the "more courses" entry
        // shows only while hasMoreCourses is true.
        if (qualityCourseAdapter.getItemCount() == 0) {
            courseRootView.setVisibility(View.GONE);
        } else {
            courseRootView.setVisibility(View.VISIBLE);
            if (hasMoreCourses()) {
                moreQualityCourse.setVisibility(View.VISIBLE);
            } else {
                moreQualityCourse.setVisibility(View.GONE);
            }
        }
    }

    //展示底部购买信息状态
    private void bindPurchaseState() {
        // Chooses one of three bottom-bar states in order: off-shelf first, then subscribed, then
        // not subscribed. Off-shelf therefore wins even when has_privilege is true.
        if (detail == null) {
            return;
        }
        if (detail.isOffShelf()) { //订阅状态已下架
            expireTime.setVisibility(View.GONE);//订阅成功的到期
            renew.setVisibility(View.GONE);//订阅成功的续费
            discountPrice0.setVisibility(View.GONE);//订阅成功的优惠价
            originPriceBlock0.setVisibility(View.GONE);//订阅成功的原价
            unit0.setVisibility(View.GONE);//订阅状态的盈元宝标志

            topOffshelf.setVisibility(View.VISIBLE);//顶部下架标识
            fortuneCircleBlock.setVisibility(View.VISIBLE);//吸底栏信息
            // Off-shelf hides the buy bar and shows the off-shelf marks at both the top and the
            // bottom.
            bottomJoinBlock.setVisibility(View.GONE);//底部购买栏
            bottomOffshelf.setVisibility(View.VISIBLE);//底部下架

        } else if (detail.has_privilege) {//订阅成功
            // Keeps only the part of end_time before the first space; for a value "A B" the label
            // becomes "A到期". A null end_time throws inside the try, so endTime stays null.
            String endTime = detail.end_time;//字符串
            try {
                String[] split = endTime.split(" ");
                endTime = split[0];
            } catch (Exception e) {
                //
            }
            expireTime.setText(String.format("%s到期", endTime));//订阅成功的到期
            expireTime.setVisibility(View.VISIBLE);
            renew.setVisibility(View.VISIBLE);//订阅成功的续费
            discountPrice0.setVisibility(View.GONE);//订阅成功的优惠价
            originPriceBlock0.setVisibility(View.GONE);//订阅成功的原价
            unit0.setVisibility(View.GONE);//订阅状态的盈元宝标志
            fortuneCircleBlock.setVisibility(View.GONE);//吸底栏信息
        } else {//未订阅
            // Without discount_info the price views and the info block are hidden. bottomJoinBlock
            // is not touched in this branch, so it keeps its earlier visibility.
            if (detail.discount_info == null) {//找不到价格信息不让购买
                expireTime.setVisibility(View.GONE);//订阅成功的到期
                renew.setVisibility(View.GONE);//订阅成功的续费
                discountPrice0.setVisibility(View.GONE);//订阅成功的优惠价
                originPriceBlock0.setVisibility(View.GONE);//订阅成功的原价
                unit0.setVisibility(View.GONE);//订阅状态的盈元宝标志
                fortuneCircleBlock.setVisibility(View.GONE);//吸底栏信息
            } else {
                // A price that fails to parse leaves priceFlt at 0, which the check below treats
                // as no discount.
                float priceFlt = 0.0f;
                try {
                    priceFlt = Float.parseFloat(detail.discount_info.price);
                } catch (Exception e) {
                    //
                }
                // Example: price "9.9" with origin "19.9" shows both prices. Price "19.9" with
                // origin "19.9", or price "0", or an unparseable price shows only the origin
                // price, with the strike-through block hidden.
                if (TextUtils.equals(detail.discount_info.price, detail.discount_info.origin_price)
                        || priceFlt <= 0) {//没折扣，价格一样，或者价格 <= 0，认为没有折扣
                    discountPrice0.setText(detail.discount_info.origin_price);
                    discountPrice1.setText(detail.discount_info.origin_price);
                    unit0.setText(String.format("盈元宝/%s", detail.discount_info.time_text));//订阅状态的盈元宝标志
                    unit1.setText(String.format("盈元宝/%s", detail.discount_info.time_text));//未订阅状态的盈元宝标志

                    discountPrice0.setVisibility(View.VISIBLE);
                    discountPrice1.setVisibility(View.VISIBLE);
                    unit0.setVisibility(View.VISIBLE);//订阅状态的盈元宝标志
                    unit1.setVisibility(View.VISIBLE);//未订阅状态的盈元宝标志

                    originPriceBlock0.setVisibility(View.GONE);//订阅成功的原价
                    originPriceBlock1.setVisibility(View.GONE);//未订阅状态的原价
                } else {//有折扣
                    // Both price rows, the subscribed one (suffix 0) and the unsubscribed one
                    // (suffix 1), get the same texts, so whichever is visible shows matching
                    // values.
                    discountPrice0.setText(detail.discount_info.price);
                    discountPrice1.setText(detail.discount_info.price);
                    originPrice0.setText(detail.discount_info.origin_price);
                    originPrice1.setText(detail.discount_info.origin_price);
                    unit0.setText(String.format("盈元宝/%s", detail.discount_info.time_text));
                    unit1.setText(String.format("盈元宝/%s", detail.discount_info.time_text));

                    discountPrice0.setVisibility(View.VISIBLE);
                    originPriceBlock0.setVisibility(View.VISIBLE);
                    unit0.setVisibility(View.VISIBLE);
                    discountPrice1.setVisibility(View.VISIBLE);
                    originPriceBlock1.setVisibility(View.VISIBLE);
                    unit1.setVisibility(View.VISIBLE);
                }

                // Shared by both price cases: hides the subscribed-only views and shows the info
                // block and the buy bar.
                expireTime.setVisibility(View.GONE);//订阅成功的到期
                renew.setVisibility(View.GONE);//订阅成功的续费
                fortuneCircleBlock.setVisibility(View.VISIBLE);//吸底栏信息
                bottomJoinBlock.setVisibility(View.VISIBLE);//底部购买栏
            }
        }
    }

    //头部，吸顶状态和没吸顶状态信息展示
    private void bindHeader() {
        // Fills the header and the subscriber strip, loading the planner avatar with a 48dp
        // rounded center-crop.
        if (detail == null) {
            return;
        }
        Glide.with(this)
                .load(detail.planner_avatar)
                .transform(new GlideRoundCenterCropTransform(DensityUtil.dp2px(this, 48)))
                .into(avatar);//投顾头像
        topBarFcName.setText(detail.circle_name);//吸顶
        circleName.setText(detail.circle_name);//财富圈名称
        plannerName.setText(detail.planner_name);//投顾名称
        surfaceSummary.setText(detail.surface_summary);//投顾简介
        // A cert number that is empty or exactly "无" hides the cert line.
        if (TextUtils.isEmpty(detail.cert_number) || TextUtils.equals(detail.cert_number, "无")) {
            certNumber.setVisibility(View.GONE);//投顾证件号。
        } else {
            certNumber.setVisibility(View.VISIBLE);//投顾证件号。
            certNumber.setText(detail.cert_number);//投顾证件号。
        }
        dynamicNum.setText(detail.dynamic_count);//动态数
        courseNum.setText(detail.course_count);//精品课
        // Shows up to three subscriber avatars. Each size check shows its own slot and hides the
        // slots after it, and later checks re-show those slots. For a list of size 2, slots one
        // and two end up visible and slot three hidden.
        if (detail.user_list == null || detail.user_list.size() == 0) {
            avatarOne.setVisibility(View.GONE);
            borderOne.setVisibility(View.GONE);
            joinTwo.setVisibility(View.GONE);
            borderTwo.setVisibility(View.GONE);
            joinThree.setVisibility(View.GONE);
            borderThree.setVisibility(View.GONE);
        } else {
            if (1 <= detail.user_list.size()) {
                Glide.with(this).load(detail.user_list.get(0)).transform(new RoundedCornerTransformation(this, 12, false, false, false, false)).into(avatarOne);
                avatarOne.setVisibility(View.VISIBLE);
                borderOne.setVisibility(View.VISIBLE);
                joinTwo.setVisibility(View.GONE);
                borderTwo.setVisibility(View.GONE);
                joinThree.setVisibility(View.GONE);
                borderThree.setVisibility(View.GONE);
            }
            if (2 <= detail.user_list.size()) {
                Glide.with(this).load(detail.user_list.get(1)).transform(new RoundedCornerTransformation(this, 12, false, false, false, false)).into(joinTwo);
                joinTwo.setVisibility(View.VISIBLE);
                borderTwo.setVisibility(View.VISIBLE);
                joinThree.setVisibility(View.GONE);
                borderThree.setVisibility(View.GONE);
            }
            if (3 <= detail.user_list.size()) {
                Glide.with(this).load(detail.user_list.get(2)).transform(new RoundedCornerTransformation(this, 12, false, false, false, false)).into(joinThree);
                joinThree.setVisibility(View.VISIBLE);
                borderThree.setVisibility(View.VISIBLE);
            }
        }
        // The join count is formatted by CountFormatter before the "人加入学习" suffix is appended.
        joinNum.setText(String.format("%s人加入学习", CountFormatter.formatCount(detail.show_sale_num)));
    }

    /**
     * Returns the p_time of the last loaded dynamic, used as the paging cursor by loadMore. An
     * empty or missing list, or a null last item, gives an empty string.
     */
    private String lastDynamicTime() {
        if (dynamicAdapter == null || dynamicAdapter.getDynamicList() == null || dynamicAdapter.getDynamicList().size() <= 0 ||
                dynamicAdapter.getDynamicList().get(dynamicAdapter.getDynamicList().size() - 1) == null) {
            return "";
        }
        // The cast assumes every item in the dynamic list is a FurtuneCircleDynamicInfo.
        return ((FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo) dynamicAdapter.getDynamicList().get(dynamicAdapter.getDynamicList().size() - 1)).p_time;
    }

    /**
     * Fetches the next dynamics after lastDynamicTime only when the last loadData was not a
     * refresh. Otherwise it just stops the load-more indicator, so the indicator does not spin
     * without a request.
     */
    final void loadMore() {
        if (!refreshing) {
            CourseApi.loadMoreFortuneCircleDynamicList(this, circleId, lastDynamicTime(), new CircleDynamicCallback(this));
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Example: 3 courses in the adapter and course_count "5" gives true. A missing list, a missing
     * adapter or a non-numeric count gives false.
     */
    final boolean hasMoreCourses() {
        if (detail == null || detail.course_list == null || detail.course_list.size() == 0 || qualityCourseAdapter == null) {
            return false;
        }
        try {
            return qualityCourseAdapter.getItemCount() < Integer.parseInt(detail.course_count);
        } catch (Exception e) {
            //
        }
        return false;
    }

    /**
     * Returns the c_time of the last course in the adapter, or an empty string when there are no
     * items or the last one is null; the cast assumes QualityCourseInfo items.
     */
    final String lastCourseTime() {
        if (qualityCourseAdapter == null || qualityCourseAdapter.getItems() == null || qualityCourseAdapter.getItems().size() <= 0 ||
                qualityCourseAdapter.getItems().get(qualityCourseAdapter.getItems().size() - 1) == null) {
            return "";
        }
        return ((FurtuneCirlceDetailModel.QualityCourseInfo) qualityCourseAdapter.getItems().get(qualityCourseAdapter.getItems().size() - 1)).c_time;
    }

    /**
     * A null model is ignored and the previous detail stays in place. The purchase bar, header,
     * courses and dynamics are then bound in that order from the same model.
     */
    public void bindDetail(FurtuneCirlceDetailModel detail) {
        if (detail == null) {
            return;
        }
        this.detail = detail;
        bindPurchaseState();//底部购买状态
        bindHeader();
        bindCourses();
        bindDynamics();
    }

    /**
     * Logs the key press to NBS, then defers to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LcsFortuneCircleDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart is bracketed with NBS begin and end markers around the super call.
        NBSAppInstrumentation.activityRestartBeginIns(LcsFortuneCircleDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Resume is bracketed with NBS begin and end markers around the super call.
        NBSAppInstrumentation.activityResumeBeginIns(LcsFortuneCircleDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the activity start to the NBS state monitor before super, then marks the end of
        // the start.
        NBSApplicationStateMonitor.getInstance().activityStarted(LcsFortuneCircleDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the NBS state monitor before the super call.
        NBSApplicationStateMonitor.getInstance().activityStopped(LcsFortuneCircleDetailActivity.class.getName());
        super.onStop();
    }

    /**
     * Draws a 0.5dp light-grey line under each item, indented 14dp from the left; it is used by
     * both the course list and the dynamic list.
     */
    public class MyBottomDivider extends RecyclerView.ItemDecoration {

        private Paint mPaint;

        /**
         * Reserves 0.5dp below every item with a valid adapter position, so the line drawn in
         * onDraw has room and does not overlap the next item.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int index = parent.getChildAdapterPosition(view);
            if (parent.getAdapter() != null && index >= 0 && index < parent.getAdapter().getItemCount()) {
                outRect.bottom = (int) DensityUtil.dp2px(parent.getContext(), 0.5f);
            }
        }

        /**
         * Only children with a valid adapter position get a line, which skips views whose position
         * is unknown.
         */
        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            if (parent.getAdapter() != null) {
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        View view = parent.getChildAt(i);

                        int index = parent.getChildAdapterPosition(view);
                        if (index >= 0 && index < parent.getAdapter().getItemCount()) {
                            // The line spans from 14dp inside the child's left edge to its right
                            // edge, and from its bottom down by 0.5dp, matching the offset
                            // reserved in getItemOffsets.
                            int left = (int) (view.getLeft() + DensityUtil.dp2px(parent.getContext(), 14));
                            int top = view.getBottom();
                            int right = view.getRight();
                            int bottom = view.getBottom() + (int) DensityUtil.dp2px(parent.getContext(), 0.5f); //分割线高度
                            // The paint is created lazily on the first draw and reused for all
                            // later lines.
                            if (mPaint == null) {
                                mPaint = new Paint();
                                mPaint.setColor(Color.parseColor("#EBEBEB"));
                            }
                            c.drawRect(left, top, right, bottom, mPaint);
                        }
                    }
            }
        }
    }

}
