/*
 * Turns a list of ReCommendModel items into RecyclerView rows. It picks a view type and holder for
 * each item, binds the item's data and click handling, and drives inline video playback for the
 * list. The host adapter delegates counting, typing, holder creation and binding to this class.
 * The from field, set through setFrom, changes which view type some items get and which playback
 * logic setAdapter builds, so setFrom has to run before setAdapter and before any holder is
 * created. setAdapter must in turn run before refreshData, loadMore, changePlayerItemStatus or any
 * play click, because all of them use the adapter or the playback logic it sets up. Clicks send
 * analytics through EventReporter and open detail screens through ModuleProtocolUtils. The shared
 * state is the mDatas list, the server time in systemTime that is handed to time-aware holders,
 * and the index of the highlighted video row.
 */
package com.sina.licaishi_library.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi_library.listener.OnDynmicPraiseClickListener;
import com.sina.licaishi_library.listener.OnViewPointPraiseClickListener;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishi_library.model.AskDetailModel;
import com.sina.licaishi_library.model.DynamicDetailModel;
import com.sina.licaishi_library.model.NewDetailModel;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishi_library.model.TaoguRecordDetail;
import com.sina.licaishi_library.model.ViewDetailModel;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishi_library.viewholder.AskDetailViewHolder;
import com.sina.licaishi_library.viewholder.BannerDetailViewHolder;
import com.sina.licaishi_library.viewholder.CourseDetailViewHolder;
import com.sina.licaishi_library.viewholder.DynamicViewHolder;
import com.sina.licaishi_library.viewholder.HomeHeaderViewHolder;
import com.sina.licaishi_library.viewholder.HotDetailViewHolder;
import com.sina.licaishi_library.viewholder.LcsHomeBaseViewHolder;
import com.sina.licaishi_library.viewholder.LcsHomePlannerView;
import com.sina.licaishi_library.viewholder.NewViewDetailViewHolder;
import com.sina.licaishi_library.viewholder.NewsDetailViewHolder;
import com.sina.licaishi_library.viewholder.PackageDetailViewHolder;
import com.sina.licaishi_library.viewholder.PlannDetailViewHolder;
import com.sina.licaishi_library.viewholder.PlannerDetailViewHolder;
import com.sina.licaishi_library.viewholder.SilkDetailViewHolder;
import com.sina.licaishi_library.viewholder.StockDynamicViewHolder;
import com.sina.licaishi_library.viewholder.SubjectTitleViewHolder;
import com.sina.licaishi_library.viewholder.VideoMoreViewHolder;
import com.sina.licaishi_library.viewholder.VideoViewHolder;
import com.sina.licaishi_library.viewholder.ViewDetailViewHolder;
import com.sina.licaishi_library.viewholder.VipViewHolder;
import com.sina.licaishi_library.viewholder.subject.HomeSubjectArticleTitleViewHolder;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.PlannerInfoModel;
import com.sina.licaishilibrary.model.RecommendModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.TalkTopRouteModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements two interfaces that share a simple name but live in different packages, so one
 * instance can back an adapter from either family. Every method of both is served from the same
 * mDatas list.
 */
public class LcsReCommendIntermediary implements IRecyclerViewIntermediary, com.sina.licaishi.commonuilib.adapter.IRecyclerViewIntermediary {
    /**
     * Usable screen width in pixels, read once in setAdapter and used by updateWH and updateWH2 as
     * the video box width. It stays 0 if a video row is bound before setAdapter has run.
     */
    private int mScreenUseW;
    /**
     * View type ids returned by getItemViewType and matched in getViewHolder and onBindViewHolder.
     * RecyclerView keeps a recycle pool per id, so each id must stay distinct, and a new type
     * needs a case in getIntType, getViewHolder and onBindViewHolder. The values jump from 16 to
     * 19.
     */
    private final static int VIEW_ITEM_TYPE = 0;
    private final static int DYNAMIC_ITEM_TYPE = 1;
    private final static int PLANNER_ITEM_TYPE = 2;
    private final static int ASK_ITEM_TYPE = 3;
    private final static int PLAN_ITEM_TYPE = 4;
    private final static int PACKAGE_ITEM_TYPE = 5;
    private final static int COURSE_ITEM_TYPE = 6;
    private final static int HOT_ITEM_TYPE = 7;
    private final static int BANNER_ITEM_TYPE = 8;
    private final static int SILK_ITEM_TYPE = 9;
    private final static int STOCK_ITEM_TYPE = 10;
    private final static int VIP_ITEM_TYPE = 11;
    private final static int VIDEO_ITEM_TYPE = 12;
    private final static int RECOMMEND_VIEW_ITEM_TYPE = 13;
    private final static int NEWS_ITEM = 14;
    private final static int TYPE_MORE_VIDEO = 15;
    private static final int TYPE_HOME_HEADER = 16;
    private static final int TYPE_HOME_SUBJECT_ARTICLE_TITLE = 19;
    private static final int TYPE_SUBJECT_CONTENT_TITLE = 20;
    private Context context;
    private Activity activity;
    private String systemTime;
    private RecyclerView recyclerView;
    /**
     * Set to true when a second click on a recommend-list video opens the more-video screen. It is
     * read through getDetail and is never reset inside this class.
     */
    private boolean detail = false;
    /**
     * Records whether a play click has already happened in the more-video list. Only the first
     * click may reuse a player that is already showing the row-0 video.
     */
    private boolean isFirst = false;
    /**
     * Index of the row whose dynamicDetail.video_obscuration flag this class last set to true; -1
     * means no row. The next play click clears that row, and a clearing refresh resets the index
     * to -1.
     */
    private int video_positon = -1;
    private RecyclerView.Adapter adapter;
    private ListPlayLogic mListPlayLogic;
    private MoreVideoPlayLogic moreVideoPlayLogic;
    private ReCommendListPlayLogic reCommendListPlayLogic;
    private List<ReCommendModel> mDatas;
    /**
     * Context id that is compared against the FROM_ constants below. It defaults to 0, which is
     * FROM_RECOMMEND, until setFrom is called.
     */
    private int from;
    private boolean refresh;//是否是刷新数据
    private LcsHomePlannerView.OnPlannerPageClickListener onPlannerPageClickListener;
    public static final int FROM_RECOMMEND=0;//推荐
    public static final int FROM_ATTENTION=1;//关注
    public static final int FROM_HOME_NEWS=2;//首页咨询
    public static final int FROM_STOCK_NEWS=3;//实时讯
    public static final int FROM_PLANNER_DYNIC=4;//理财师动态
    public static final int FROM_STOCK_DYNIC=5;//个股动态
    public static final int FROM_MORE_VIDEO=6;//更多直播
    public static final int FROM_SUBJECT=7;//更多主题 列表页
    public static final int FROM_SUBJECT_DETAIL=8;// 主题 详情页


    /**
     * The activity doubles as the context. The list is kept by reference, so later refreshData and
     * loadMore calls change the caller's list as well. If Datas is null, the first refreshData
     * call adopts the list it is given.
     */
    public LcsReCommendIntermediary(Activity activity, List<ReCommendModel> Datas) {
        this.activity = activity;
        mDatas = Datas;
        this.context = activity;
    }

    /**
     * A null list and an empty list both report zero rows.
     */
    @Override
    public int getItemCount() {
        if (mDatas == null || mDatas.isEmpty()) {
            return 0;
        } else {
            return mDatas.size();
        }
    }

    /**
     * With no data, VIEW_ITEM_TYPE is returned as a placeholder. A null element is treated as an
     * empty type string, which also maps to VIEW_ITEM_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDatas == null || mDatas.size() == 0)
            return VIEW_ITEM_TYPE;
        String type = mDatas.get(position) != null ? mDatas.get(position).type : "";
        return getIntType(type, position);
    }

    /**
     * Maps the item's type string, plus the from context, to a view type id. The match is exact
     * and case-sensitive, and an empty or unknown string falls back to VIEW_ITEM_TYPE. Example:
     * type "dynamic" with a non-empty video id gives VIDEO_ITEM_TYPE when from is
     * FROM_PLANNER_DYNIC, and TYPE_MORE_VIDEO when from is FROM_MORE_VIDEO.
     */
    private int getIntType(String type,int position) {
        if (TextUtils.isEmpty(type)) {
            return VIEW_ITEM_TYPE;
        }
        switch (type) {
            case "header":
                return TYPE_HOME_HEADER;
            case "view":{
                // In the recommend and both subject contexts, "view" items use the newer
                // NewViewDetailViewHolder layout; every other context uses ViewDetailViewHolder.
                if(from== FROM_RECOMMEND||from== FROM_SUBJECT||from== FROM_SUBJECT_DETAIL){
                    return RECOMMEND_VIEW_ITEM_TYPE;
                }
                return VIEW_ITEM_TYPE;
            }
            case "dynamic":{
                //判断是否有对应的视频
                int viewType= DYNAMIC_ITEM_TYPE;
                // A dynamic item that carries a video id is shown as a video row instead of a
                // plain dynamic row. This reads dynamicDetail directly, so dynamic items are
                // expected to have one.
                if(!TextUtils.isEmpty(mDatas.get(position).dynamicDetail.getVideo_id())){
                    viewType= VIDEO_ITEM_TYPE;
                }
                // In the more-video context, every dynamic item uses the more-video holder,
                // whether or not it has a video id.
                if(from== FROM_MORE_VIDEO){
                    viewType= TYPE_MORE_VIDEO;
                }
                return viewType;
            }
            case "planner":
                return PLANNER_ITEM_TYPE;
            case "ask":
                return ASK_ITEM_TYPE;
            case "plan":
                return PLAN_ITEM_TYPE;
            case "package":
                return PACKAGE_ITEM_TYPE;
            case "course":
                return COURSE_ITEM_TYPE;
            case "hot":
                return HOT_ITEM_TYPE;
            case "banner":
                return BANNER_ITEM_TYPE;
            case "silk":
                return SILK_ITEM_TYPE;
            case "taoguRecord":
                return STOCK_ITEM_TYPE;
            case "openVip":
                return VIP_ITEM_TYPE;
            case "video":
                return VIDEO_ITEM_TYPE;
            case "new":
                return NEWS_ITEM;
            case "subject_ARTICLE":
                return TYPE_HOME_SUBJECT_ARTICLE_TITLE;
            case "subject_content_title":
                return TYPE_SUBJECT_CONTENT_TITLE;

            // Any other string, including the non-empty ones not listed above, renders as a plain
            // view row.
            default:
                return VIEW_ITEM_TYPE;
        }
    }

    /**
     * Creates the holder through each holder class's static factory. An id that matches no branch
     * leaves the holder null and returns null.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_ITEM_TYPE) {
            holder = ViewDetailViewHolder.getViewHolder(parent);
        } else if (viewType == DYNAMIC_ITEM_TYPE) {
            holder = DynamicViewHolder.getViewHolder(parent);
        } else if (viewType == PLANNER_ITEM_TYPE) {
            holder = PlannerDetailViewHolder.getViewHolder(parent);
        } else if (viewType == ASK_ITEM_TYPE) {
            holder = AskDetailViewHolder.getViewHolder(parent);
        } else if (viewType == PLAN_ITEM_TYPE) {
            holder = PlannDetailViewHolder.getViewHolder(parent);
        } else if (viewType == PACKAGE_ITEM_TYPE) {
            holder = PackageDetailViewHolder.getViewHolder(parent);
        } else if (viewType == COURSE_ITEM_TYPE) {
            holder = CourseDetailViewHolder.getViewHolder(parent);
        } else if (viewType == HOT_ITEM_TYPE) {
            holder = HotDetailViewHolder.getViewHolder(parent);
        } else if (viewType == BANNER_ITEM_TYPE) {
            holder = BannerDetailViewHolder.getViewHolder(parent);
        } else if (viewType == SILK_ITEM_TYPE) {
            holder = SilkDetailViewHolder.getViewHolder(parent);
        } else if (viewType == STOCK_ITEM_TYPE) {
            holder = StockDynamicViewHolder.getViewHolder(parent);
        } else if (viewType == VIP_ITEM_TYPE) {
            holder = VipViewHolder.getViewHolder(parent);
        } else if (viewType == VIDEO_ITEM_TYPE) {
            holder = VideoViewHolder.getViewHolder(parent);
        } else if (viewType == RECOMMEND_VIEW_ITEM_TYPE) {
            holder = NewViewDetailViewHolder.getViewHolder(parent);
        } else if (viewType == NEWS_ITEM) {
            holder = NewsDetailViewHolder.getViewHolder(parent);
        } else if (viewType == TYPE_MORE_VIDEO) {
            holder = VideoMoreViewHolder.getViewHolder(parent);
        } else if (viewType == TYPE_HOME_HEADER) {
            holder = HomeHeaderViewHolder.getViewHolder(parent);
        } else if (viewType == TYPE_HOME_SUBJECT_ARTICLE_TITLE) {
            holder = HomeSubjectArticleTitleViewHolder.getViewHolder(parent);
        } else if (viewType == TYPE_SUBJECT_CONTENT_TITLE) {
            holder = SubjectTitleViewHolder.getViewHolder(parent);
        }
        // Every created holder is cast to LcsHomeBaseViewHolder, so each holder class listed above
        // has to extend it to receive the from context.
        if(holder!=null)
            ((LcsHomeBaseViewHolder) holder).setFrom(from);
        return holder;
    }

    /**
     * Recomputes the view type from the data so that it matches the holder created for this
     * position. A null item is skipped and its holder keeps whatever it last showed. The listeners
     * capture this position, so a change that shifts indexes must be followed by a notify that
     * rebinds the moved rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (mDatas.get(position) == null) {
            return;
        }
        // Read for every row but used only by the view and recommend-view branches. It is null for
        // other item kinds.
        final ViewDetailModel viewDetail = mDatas.get(position).viewDetail;
        if (viewType == VIEW_ITEM_TYPE) {
            final ViewDetailViewHolder holder1 = (ViewDetailViewHolder) holder;

            holder1.setViewData(viewDetail);
            // The praise button builds an OnViewPointPraiseClickListener from the item id, this
            // position, the current praise flag and the praise count. In the planner-dynamic
            // context it also reports a praise click with content type 0.
            holder1.view_link_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewDetail == null) {
                        return;
                    }
                    OnViewPointPraiseClickListener viewPointPraiseClickListener = new OnViewPointPraiseClickListener(activity, holder1.view_link_txt, viewDetail.id + "", position, viewDetail.is_praise, viewDetail.praise_num);
                    if (from ==FROM_PLANNER_DYNIC) {
                        ClickEvent ce = new ClickEvent();
                        ce.setEventName("理财师主页_直播tab_点赞");
                        ce.setContentType("0");
                        ce.setTitle(viewDetail.title);
                        ce.setContentId(Integer.toString(viewDetail.id));
                        EventReporter.reportClick(ce);
                    }
                }
            });
            // The row click sends a ReportEvent with id, title and planner uid, then opens the
            // view detail screen with v_id and title. The stock-dynamic and planner-dynamic
            // contexts each add their own click event afterwards.
            holder1.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    if (viewDetail == null) {
                        return;
                    }
                    map.put("v_id", viewDetail.id + "");
                    map.put("title", viewDetail.title);
                    ReportEvent reportEvent = new ReportEvent();
                    reportEvent.setContentId(viewDetail.id + "");
                    reportEvent.setTitle(viewDetail.title);
                    reportEvent.setPlannerUid(viewDetail.p_uid);
                    EventReporter.report(reportEvent);
                    ModuleProtocolUtils.getBaseApp(activity).agreementData.turn2Activity(activity, CircleEnum.VIEW_DETAIL, map);
                    if (from ==FROM_STOCK_DYNIC) {
                        ClickEvent ce = new ClickEvent();
                        ce.setEventName("个股详情页_动态列表内容点击总计");
                        EventReporter.reportClick(ce);
                    }
                    if (from ==FROM_PLANNER_DYNIC) {
                        ClickEvent ce = new ClickEvent();
                        ce.setEventName("理财师主页_直播tab_观点");
                        ce.setTitle(viewDetail.title);
                        ce.setContentId(Integer.toString(viewDetail.id));
                        ce.setPlannerUid(viewDetail.getPlanner_info() != null ? viewDetail.getPlanner_info().getP_uid() : "");
                        ce.setPlannerName(viewDetail.getPlanner_info() != null ? viewDetail.getPlanner_info().getPlanner_name() : "");
                        EventReporter.reportClick(ce);

                    }
                }
            });

        } else if (viewType == DYNAMIC_ITEM_TYPE) {
            // The server time and the adapter are handed to the holder before setViewData is
            // called with the dynamic detail and its position.
            final DynamicViewHolder dynamicViewHolder = (DynamicViewHolder) holder;
            dynamicViewHolder.setNowTime(systemTime);
            dynamicViewHolder.setAdapter(adapter);
            dynamicViewHolder.setViewData(mDatas.get(position).dynamicDetail, position);
            // The praise click first reports a click with content type 1. It then updates the icon
            // and count through updateStatus, using the current flag and count, and calls
            // getDynamicZan with the current flag. Both methods come from
            // OnDynmicPraiseClickListener, the superclass of this anonymous listener.
            dynamicViewHolder.view_zan_layout.setOnClickListener(new OnDynmicPraiseClickListener(activity) {
                @Override
                public void onSingleClick(View v) {
                    if (mDatas.get(position).dynamicDetail == null)
                        return;

                    DynamicDetailModel detailModel = mDatas.get(position).dynamicDetail;
                    ClickEvent ce = new ClickEvent();
                    ce.setEventName("理财师主页_直播tab_点赞");
                    ce.setTitle(detailModel.content);
                    ce.setContentId(detailModel.getId());
                    ce.setContentType("1");
                    EventReporter.reportClick(ce);
                    updateStatus(dynamicViewHolder.view_agree_img,dynamicViewHolder.view_agree_number,detailModel.is_praise,detailModel.praisenums);
                    getDynamicZan(mDatas.get(position).dynamicDetail.getId(), position, mDatas.get(position).dynamicDetail.getIs_praise());
                }
            });
            // The row click reports a subject event only in the subject list context (content type
            // 5) or the subject detail context (content type 1). It then always reports the
            // planner dynamic click and opens the dynamic detail screen by id.
            dynamicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReCommendModel recommendModel = mDatas.get(position);
                    if (recommendModel == null) {
                        return;
                    }
                    if (from == FROM_SUBJECT) {
                        ReportEvent reportEvent = new ReportEvent();
                        reportEvent.setContentId(recommendModel.dynamicDetail.id);
                        reportEvent.setEventName("主题_点击深度好文");
                        reportEvent.setTitle("");
                        reportEvent.setContentType("5");
                        reportEvent.setPlannerUid(recommendModel.dynamicDetail.p_uid);
                        EventReporter.report(reportEvent);
                    } else if (from == FROM_SUBJECT_DETAIL) {
                        ReportEvent reportEvent = new ReportEvent();
                        reportEvent.setContentId(recommendModel.dynamicDetail.id);
                        reportEvent.setEventName("主题_主题详情页_点击内容");
                        reportEvent.setTitle("");
                        reportEvent.setContentType("1");
                        reportEvent.setPlannerUid(recommendModel.dynamicDetail.p_uid);
                        EventReporter.report(reportEvent);
                    }
                    ClickEvent ce = new ClickEvent();
                    ce.setEventName("理财师主页_直播tab_动态");
                    ce.setPlannerName(recommendModel.dynamicDetail.p_uid);
                    ce.setTitle(recommendModel.dynamicDetail.content);
                    ce.setContentId(recommendModel.dynamicDetail.id);
                    ce.setPlannerUid(recommendModel.dynamicDetail.planner == null ? "" : recommendModel.dynamicDetail.planner.getP_uid());
                    ce.setPlannerName(recommendModel.dynamicDetail.planner == null ? "" : recommendModel.dynamicDetail.planner.getPlanner_name());
                    EventReporter.reportClick(ce);
                    ModuleProtocolUtils.getBaseApp(activity).getCommonModuleProtocol().turnToDynamicDetailActivity(context, recommendModel.dynamicDetail.getId());
                }
            });
        } else if (viewType == VIDEO_ITEM_TYPE) {
            // Sizes the video box before any binding, so the player container is screen-width by
            // 200dp.
            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            updateWH(videoViewHolder);
            videoViewHolder.setNowTime(systemTime);
            // Tapping the time label starts playback. It stores the start time and title in
            // VideoUtils' static fields, moves the play position, resolves the play URL from the
            // video id, and on success plays it into this holder's container through
            // reCommendListPlayLogic. A failed lookup does nothing.
            videoViewHolder.tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoUtils.playTime = System.currentTimeMillis();
                    VideoUtils.title = mDatas.get(position).dynamicDetail.getContent();
                    updatePlayPosition(position);
                    VideoUtils.getVideoUrl(mDatas.get(position).dynamicDetail.getVideo_id(), (Activity) context, new VideoUtils.OnLoadListener() {
                        @Override
                        public void onSuccess(String playUrl) {
                            if (reCommendListPlayLogic != null) {
                                reCommendListPlayLogic.playPosition(videoViewHolder.layoutContainer, playUrl, mDatas.get(position).dynamicDetail);
                            }
                        }

                        @Override
                        public void onFail(String Msg_code) {

                        }
                    });

                }
            });

            // In the recommend context, a second click opens the more-video screen instead of
            // playing in place. detail is set before the screen opens.
            if (from == FROM_RECOMMEND) {
                videoViewHolder.setOnSecondPlayListener(new VideoViewHolder.OnSecondClickListener() {
                    @Override
                    public void onSecondClick(int position1) {
                        ReCommendModel homeModel = mDatas.get(position);
                        if (homeModel == null) {
                            return;
                        }
                        detail = true;
                        // Copies the dynamic detail fields one by one into a RecommendModel for
                        // the more-video screen. The planner name and image are read from the
                        // planner object, so that object must be present here.
                        RecommendModel mreCommendModel = new RecommendModel();
                        mreCommendModel.type = homeModel.type;
                        mreCommendModel.c_time = homeModel.dynamicDetail.c_time;
                        mreCommendModel.content = homeModel.dynamicDetail.content;
                        mreCommendModel.video_duration = homeModel.dynamicDetail.video_duration;
                        mreCommendModel.is_attention = homeModel.dynamicDetail.is_attention;
                        mreCommendModel.is_praise = homeModel.dynamicDetail.is_praise;
                        mreCommendModel.p_uid = homeModel.dynamicDetail.p_uid;
                        mreCommendModel.praisenums = homeModel.dynamicDetail.praisenums;
                        mreCommendModel.video_id = homeModel.dynamicDetail.video_id;
                        mreCommendModel.u_time = homeModel.dynamicDetail.u_time;
                        mreCommendModel.showTime = homeModel.dynamicDetail.showTime;
                        mreCommendModel.id = homeModel.dynamicDetail.id;
                        mreCommendModel.planner_name = homeModel.dynamicDetail.planner.getName();
                        mreCommendModel.image = homeModel.dynamicDetail.getPlanner().getImage();
                        // Only the first image is passed on, and only when the image list is
                        // non-empty.
                        if (homeModel.dynamicDetail.getImgurl() != null && !homeModel.dynamicDetail.getImgurl().isEmpty())
                            mreCommendModel.url = homeModel.dynamicDetail.getImgurl().get(0).url;
                        // Together with the fields above, tab and unique value complete the model
                        // that turnToLcsMoreVideoActivity receives, with its flag set to true.
                        mreCommendModel.planner_tab = homeModel.dynamicDetail.getPlanner_tab();
                        mreCommendModel.unique_value = homeModel.dynamicDetail.unique_value;
                        ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsMoreVideoActivity(context, mreCommendModel, true);
                    }
                });
            } else {
                // In every other context, a null item returns early. The holder is then left
                // without setViewData, because that call comes at the end of this branch.
                final ReCommendModel model = mDatas.get(position);
                if (model == null) {
                    return;
                }
                // This event is sent during binding rather than on click, so it fires every time a
                // subject-detail video row is bound.
                if (from == FROM_SUBJECT_DETAIL) {
                    String videoId = model.dynamicDetail == null ? "" : model.dynamicDetail.video_id;
                    ReportEvent reportEvent = new ReportEvent();
                    reportEvent.setContentId(videoId);
                    reportEvent.setEventName("主题_主题详情页_播放视频");
                    reportEvent.setContentType("5");
                    EventReporter.report(reportEvent);
                }
                // The play click follows the same sequence as the time label, but plays by
                // position through mListPlayLogic. In the planner-dynamic context a successful
                // play also reports a video click with content type 1.
                videoViewHolder.setOnPlayclickListener(new VideoViewHolder.onPlayListener() {
                    @Override
                    public void onplayclick(int position1) {
                        VideoUtils.playTime = System.currentTimeMillis();
                        VideoUtils.title = mDatas.get(position).dynamicDetail.getContent();
                        updatePlayPosition(position);
                        VideoUtils.getVideoUrl(mDatas.get(position).dynamicDetail.getVideo_id(), (Activity) context, new VideoUtils.OnLoadListener() {
                            @Override
                            public void onSuccess(String playUrl) {
                                if (mListPlayLogic != null) {
                                    mListPlayLogic.playPosition(position, playUrl);
                                }
                                if (from == FROM_PLANNER_DYNIC) {
                                    DynamicDetailModel dynamicDetail = mDatas.get(position).dynamicDetail;
                                    ClickEvent ce = new ClickEvent();
                                    ce.setEventName("理财师主页_直播tab_视频");
                                    ce.setPlannerUid(dynamicDetail.p_uid);
                                    ce.setPlannerName(dynamicDetail.name);
                                    ce.setTitle(dynamicDetail.content);
                                    ce.setContentId(dynamicDetail.getVideo_id());
                                    ce.setContentType("1");
                                    ce.setPlannerUid(dynamicDetail.planner == null ? "" : dynamicDetail.planner.getP_uid());
                                    ce.setPlannerName(dynamicDetail.planner == null ? "" : dynamicDetail.planner.getPlanner_name());
                                    EventReporter.reportClick(ce);
                                }
                            }

                            @Override
                            public void onFail(String Msg_code) {

                            }
                        });

                    }
                });

            }

            // Data is bound after all listeners are attached.
            videoViewHolder.setViewData(mDatas.get(position).dynamicDetail, position, context, activity);
        } else if (viewType == PLANNER_ITEM_TYPE) {
            // Planner rows forward both callbacks to the external listener set through
            // setOnPlannerPageClickListener, if there is one.
            final PlannerDetailViewHolder plannerDetailViewHolder = (PlannerDetailViewHolder) holder;
            plannerDetailViewHolder.setViewData(mDatas.get(position).plannerList);
            plannerDetailViewHolder.plannerView.setOnPlannerPageClickListener(new LcsHomePlannerView.OnPlannerPageClickListener() {
                @Override
                public void attentionClick(View view, String id, int type) {
                    // When isToLogin returns true, the attention click stops there and is not
                    // forwarded. Otherwise the row is refreshed and the click is passed on.
                    if (ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().isToLogin(activity)) {
                        return;
                    } else {
                        adapter.notifyItemChanged(position);
                    }
                    if (onPlannerPageClickListener != null) {
                        onPlannerPageClickListener.attentionClick(view, id, type);
                    }
                }

                @Override
                public void pageClick(View view, String id, PlannerInfoModel plannerList) {
                    if (onPlannerPageClickListener != null) {
                        onPlannerPageClickListener.pageClick(view, id, plannerList);
                    }
                }
            });
        } else if (viewType == ASK_ITEM_TYPE) {
            // Opens the question detail screen with the item id under q_id. A missing askDetail
            // leaves the click with no effect.
            AskDetailViewHolder askDetailViewHolder = (AskDetailViewHolder) holder;
            askDetailViewHolder.setViewData(mDatas.get(position).askDetail);
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (mDatas.get(position).askDetail != null) {
                        HashMap<String, String> map = new HashMap<>();
                        AskDetailModel data = mDatas.get(position).askDetail;
                        map.put("q_id", mDatas.get(position).askDetail.id + "");
                        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).agreementData.turn2Activity(activity, CircleEnum.ASK_DETAIL, map);
                    }
                }
            });
        } else if (viewType == PLAN_ITEM_TYPE) {

            // Wraps the plan id and title in an MPlanBaseModel and passes it under pln_model to
            // the plan detail route. planDetail is read without a null check.
            PlannDetailViewHolder plannDetailViewHolder = (PlannDetailViewHolder) holder;
            plannDetailViewHolder.setViewData(mDatas.get(position).planDetail);
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    HashMap<String, Object> maps = new HashMap<>(1);
                    MPlanBaseModel model = new MPlanBaseModel();
                    model.pln_id = mDatas.get(position).planDetail.id;
                    model.setName(mDatas.get(position).planDetail.title);
                    maps.put("pln_model", model);
                    ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).agreementData.turn2Activity(activity, CircleEnum.PLAN_DETAIL, maps);
                }
            });
        } else if (viewType == PACKAGE_ITEM_TYPE) {

            // Opens the package detail screen with the package id as a string, and only when
            // packageDetail is present.
            PackageDetailViewHolder packageDetailViewHolder = (PackageDetailViewHolder) holder;
            packageDetailViewHolder.setViewData(mDatas.get(position).packageDetail);
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (mDatas.get(position).packageDetail != null) {
                        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().turntoPointBagDetailActivity(activity, String.valueOf(mDatas.get(position).packageDetail.id));
                    }
                }
            });
        } else if (viewType == COURSE_ITEM_TYPE) {

            // Course rows get no listener here. Click handling is delegated to
            // entranceclicklistener through a TalkTopModel whose route type is "course" and whose
            // relation id is the course id. A missing courseDetail leaves the row without that
            // wiring.
            CourseDetailViewHolder courseDetailViewHolder = (CourseDetailViewHolder) holder;
            courseDetailViewHolder.setViewData(mDatas.get(position).courseDetail);
            if (mDatas.get(position).courseDetail != null) {
                TalkTopModel talkTopModel = new TalkTopModel();
                talkTopModel.setRoute(new TalkTopRouteModel());
                talkTopModel.getRoute().setType("course");
                talkTopModel.setCourse_type(mDatas.get(position).courseDetail.course_type);
                talkTopModel.getRoute().setRelation_id(mDatas.get(position).courseDetail.course_id);
                ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().entranceclicklistener(activity, holder.itemView, talkTopModel, 0);
            }
        } else if (viewType == HOT_ITEM_TYPE) {
            // Opens the hot spot detail screen with the hot id as a string when hotDetail is
            // present.
            HotDetailViewHolder hotDetailViewHolder = (HotDetailViewHolder) holder;
            hotDetailViewHolder.setViewData(mDatas.get(position).hotDetail);
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (mDatas.get(position).hotDetail != null && !TextUtils.isEmpty(mDatas.get(position).hotDetail.id + "")) {
                        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turn2HotSpotDetailActivity(activity, mDatas.get(position).hotDetail.id + "");
                    }
                }
            });
        } else if (viewType == BANNER_ITEM_TYPE) {
            // Banner click wiring is delegated entirely to setgpsclicklistener, with the banner
            // detail and flag 1.
            BannerDetailViewHolder bannerDetailViewHolder = (BannerDetailViewHolder) holder;
            bannerDetailViewHolder.setViewData(mDatas.get(position).bannerDetail);
            ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().setgpsclicklistener(activity, holder.itemView, mDatas.get(position).bannerDetail, 1);
        } else if (viewType == SILK_ITEM_TYPE) {
            ((SilkDetailViewHolder) holder).setViewData(mDatas.get(position).silkDetail);
        } else if (viewType == VIP_ITEM_TYPE) {
            // The VIP holder receives the whole item rather than a detail object. A click opens
            // the item's url in a link page only when isToLogin returns false and the url is not
            // empty.
            VipViewHolder vipViewHolder = (VipViewHolder) holder;
            vipViewHolder.setViewData(mDatas.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().isToLogin(FrameworkApp.getInstance())) {
                        if (!TextUtils.isEmpty(mDatas.get(position).url)) {
                            ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().turn2LinkDetailActivity(context, mDatas.get(position).url, "VIP服务", "", false);
                        }
                    }
                }
            });
        } else if (viewType == STOCK_ITEM_TYPE) {

            // Stock dynamic rows are display only. The server time is set before the data.
            StockDynamicViewHolder stockDynamicViewHolder = (StockDynamicViewHolder) holder;
            TaoguRecordDetail taoguRecordDetail = mDatas.get(position).taoguRecordDetail;
            stockDynamicViewHolder.setNowTime(systemTime);
            stockDynamicViewHolder.setViewData(taoguRecordDetail);

        } else if (viewType == RECOMMEND_VIEW_ITEM_TYPE) {
            // The recommend-style view row. Its praise button builds the same praise listener as
            // the plain view row, with no click report.
            final NewViewDetailViewHolder newDynamicViewHolder = (NewViewDetailViewHolder) holder;
            newDynamicViewHolder.setViewData(viewDetail);
            newDynamicViewHolder.view_link_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnViewPointPraiseClickListener viewPointPraiseClickListener = new OnViewPointPraiseClickListener(activity, newDynamicViewHolder.view_link_txt, viewDetail.id + "", position, viewDetail.is_praise, viewDetail.praise_num);
                }
            });
            // Subject contexts report a click first, with content type 5 in the list and 0 in the
            // detail page. Every context then opens the view detail screen with v_id and title.
            newDynamicViewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (viewDetail == null) {
                        return;
                    }
                    String id = viewDetail.id + "";
                    if (from == FROM_SUBJECT) {
                        ReportEvent reportEvent = new ReportEvent();
                        reportEvent.setContentId(viewDetail.id + "");
                        reportEvent.setEventName("主题_点击深度好文");
                        reportEvent.setContentType("5");
                        reportEvent.setTitle(viewDetail.title);
                        reportEvent.setPlannerUid(viewDetail.p_uid);
                        EventReporter.report(reportEvent);
                    } else if (from == FROM_SUBJECT_DETAIL) {
                        ReportEvent reportEvent = new ReportEvent();
                        reportEvent.setContentId(viewDetail.id + "");
                        reportEvent.setEventName("主题_主题详情页_点击内容");
                        reportEvent.setTitle(viewDetail.title);
                        reportEvent.setContentType("0");
                        reportEvent.setPlannerUid(viewDetail.p_uid);
                        EventReporter.report(reportEvent);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("v_id", id);
                    map.put("title", viewDetail.title);
                    ModuleProtocolUtils.getBaseApp(activity).agreementData.turn2Activity(activity, CircleEnum.VIEW_DETAIL, map);
                }
            });
        } else if (viewType == NEWS_ITEM) {
            // News rows report subject clicks using the news url as the content id, with content
            // type 5 in the list and 3 in the detail page.
            NewsDetailViewHolder newsDetailViewHolder = (NewsDetailViewHolder) holder;
            newsDetailViewHolder.setViewData(mDatas.get(position).newDetail);
            newsDetailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewDetailModel newDetailModel = mDatas.get(position).newDetail;
                    if (newDetailModel == null) {
                        return;
                    }
                    if (from == FROM_SUBJECT) {
                        ReportEvent reportEvent = new ReportEvent();
                        reportEvent.setContentId(newDetailModel.url);
                        reportEvent.setEventName("主题_点击深度好文");
                        reportEvent.setContentType("5");
                        reportEvent.setTitle(newDetailModel.title);
                        reportEvent.setPlannerUid("");

                        EventReporter.report(reportEvent);
                    } else if (from == FROM_SUBJECT_DETAIL) {
                        ReportEvent reportEvent = new ReportEvent();
                        reportEvent.setContentId(newDetailModel.url);
                        reportEvent.setEventName("主题_主题详情页_点击内容");
                        reportEvent.setTitle(newDetailModel.title);
                        reportEvent.setContentType("3");
                        reportEvent.setPlannerUid("");
                        EventReporter.report(reportEvent);
                    }
                    // With a non-empty url, opens the news page with the url, share image, title,
                    // type "news" and relation id. Without one, a toast is shown instead.
                    if (mDatas.get(position).newDetail != null && !TextUtils.isEmpty(mDatas.get(position).newDetail.url)) {
                        HashMap<String, Object> maps = new HashMap<>(1);
                        maps.put("New_url", mDatas.get(position).newDetail.url);
                        maps.put("share_ic_url", mDatas.get(position).newDetail.image);
                        maps.put("title", mDatas.get(position).newDetail.title);
                        maps.put("type", "news");
                        maps.put("relation_id", newDetailModel.id);
                        ModuleProtocolUtils.getBaseApp(view.getContext()).agreementData.turn2Activity(view.getContext(), CircleEnum.PRODUCT_NEWS, maps);
                    } else {
                        ToastUtil2.showToast("未找到新闻详情");
                    }
                }
            });
        } else if (viewType == TYPE_MORE_VIDEO) {
            // More-video rows: the box is sized and the server time set before the play listener
            // and the data.
            final VideoMoreViewHolder videoViewHolder = (VideoMoreViewHolder) holder;
            updateWH2(videoViewHolder);
            videoViewHolder.setNowTime(systemTime);
            videoViewHolder.setOnPlayclickListener(new VideoMoreViewHolder.onPlayListener() {
                @Override
                public void onplayclick(int position1) {
                    // Clears the overlay flag on the previously playing row and refreshes that
                    // row, so at most one row is marked at a time.
                    if (video_positon != -1) {
                        mDatas.get(video_positon).dynamicDetail.video_obscuration = false;
                        adapter.notifyItemChanged(video_positon);
                    }
                    DataSource dataSource = AssistPlayer.get().getDataSource();
                    String sid = mDatas.get(position).dynamicDetail.getVideo_id();
                    // Worked case: with video_positon at -1, a first click on row 0 whose video id
                    // equals the sid already loaded in AssistPlayer marks the row and hands the
                    // existing player to this container without fetching a URL. Any later click,
                    // or a first click on another row, goes to the else branch and loads the URL
                    // again.
                    if (position == 0 && !isFirst && dataSource != null && TextUtils.equals(dataSource.getSid(), sid)) {
                        mDatas.get(position).dynamicDetail.video_obscuration = true;
                        video_positon = position;
                        isFirst = true;
                        AssistPlayer.get().play(videoViewHolder.layoutContainer, null);

                    } else {
                        // Marks and refreshes the row before the URL lookup, then records the play
                        // time, title and play position, as the other video branches do.
                        isFirst = true;
                        mDatas.get(position).dynamicDetail.video_obscuration = true;
                        video_positon = position;
                        adapter.notifyItemChanged(position);
                        VideoUtils.playTime = System.currentTimeMillis();
                        VideoUtils.title = mDatas.get(position).dynamicDetail.getContent();
                        updatePlayPosition(position);
                        VideoUtils.getVideoUrl(sid, (Activity) context, new VideoUtils.OnLoadListener() {
                            @Override
                            public void onSuccess(String playUrl) {
                                // Plays only while the activity is neither destroyed nor finishing
                                // and moreVideoPlayLogic exists, so a URL that arrives after the
                                // screen closes is dropped.
                                if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && moreVideoPlayLogic != null) {
                                    moreVideoPlayLogic.playPosition(position, playUrl);
                                }
                            }

                            @Override
                            public void onFail(String Msg_code) {

                            }
                        });
                    }
                }
            });
            // Data is bound last, after the play listener is in place.
            videoViewHolder.setViewData(mDatas.get(position).dynamicDetail, position, context);
        } else if (viewType == TYPE_HOME_HEADER) {
            ((HomeHeaderViewHolder) holder).setViewData(mDatas.get(position), position);
        } else if (viewType == TYPE_SUBJECT_CONTENT_TITLE) {
            ((SubjectTitleViewHolder) holder).setViewData(mDatas.get(position));
        }
    }

    /**
     * Returns the label for a view item. The fixed whitelist text wins for the two dataType
     * values; otherwise the first tag is returned, or "" when the model is null or has no tags.
     * Example: tags ["A","B"] with another dataType gives "A".
     */
    private String getType_of_Label(ViewDetailModel model) {
        if (model == null) {
            return "";
        }
        if ("view2New".equals(model.dataType) || "dynamic2New".equals(model.dataType)) {
            return "白名单";
        }
        List<String> tags = model.tag;
        if (tags == null || tags.size() == 0) {
            return "";
        }
        return model.tag.get(0);
    }

    /**
     * Same rule as the ViewDetailModel overload, but tags come from an array, so the empty check
     * uses length.
     */
    private String getType_of_Label(DynamicDetailModel model) {
        if (model == null) {
            return "";
        }
        if ("view2New".equals(model.dataType) || "dynamic2New".equals(model.dataType)) {
            return "白名单";
        }
        String[] tags = model.tag;
        if (tags == null || tags.length == 0) {
            return "";
        }
        return model.tag[0];
    }

    /**
     * Width comes from the cached mScreenUseW and height is fixed at 200dp converted to pixels.
     * The layout params are reassigned so the change takes effect.
     */
    private void updateWH(VideoViewHolder videoViewHolder) {
        ViewGroup.LayoutParams layoutParams = videoViewHolder.layoutBox.getLayoutParams();
        layoutParams.width = mScreenUseW;
        layoutParams.height = DimensionUtils.dp2px(context, 200f);
        videoViewHolder.layoutBox.setLayoutParams(layoutParams);
    }

    /**
     * Same sizing as updateWH, for the more-video holder.
     */
    private void updateWH2(VideoMoreViewHolder videoViewHolder) {
        ViewGroup.LayoutParams layoutParams = videoViewHolder.layoutBox.getLayoutParams();
        layoutParams.width = mScreenUseW;
        layoutParams.height = DimensionUtils.dp2px(context, 200f);
        videoViewHolder.layoutBox.setLayoutParams(layoutParams);
    }

    /**
     * Stores the server time used by later binds. isClear replaces the contents and resets the
     * playing index; otherwise the new items are appended. If no list exists yet, the passed list
     * itself is adopted. The whole list is always re-notified.
     */
    public void refreshData(ArrayList<ReCommendModel> mDatas, boolean isClear, String systemtime) {
        this.systemTime = systemtime;
        this.refresh = isClear;
        if (isClear) video_positon = -1;
        if (this.mDatas != null) {
            if (isClear) {
                this.mDatas.clear();
            }
            this.mDatas.addAll(mDatas);
        } else {
            this.mDatas = mDatas;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike the overload above, this leaves systemTime unchanged and notifies only the new range
     * when appending. Example: with 10 old items, 5 new ones and isClear false, it calls
     * notifyItemRangeInserted(10, 5). The incoming list must not be null, because its size is read
     * first.
     */
    public void refreshData(List<ReCommendModel> mDatas, boolean isClear) {
        this.refresh = isClear;
        if (isClear) video_positon = -1;
        // oldSize stays 0 when clearing or when no list exists yet, so an adopted list is reported
        // as inserted from index 0.
        int oldSize = 0;
        if (this.mDatas != null && !isClear) {
            oldSize = this.mDatas.size();
        }
        int size = mDatas.size();
        if (this.mDatas != null) {
            if (isClear) {
                this.mDatas.clear();
            }
            this.mDatas.addAll(mDatas);
        } else {
            this.mDatas = mDatas;
        }
        if (this.refresh) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(oldSize, size);
        }

    }

    /**
     * Caches the screen width and creates exactly one playback logic, chosen by the from value at
     * call time; the other two stay null. updatePlayPosition and the play clicks depend on that
     * one matching object.
     */
    public void setAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        mScreenUseW = ScreenUtils.getWidth(context);
        if (from == FROM_RECOMMEND) {
            reCommendListPlayLogic = new ReCommendListPlayLogic(recyclerView, adapter);
        } else if (from == FROM_MORE_VIDEO) {
            moreVideoPlayLogic = new MoreVideoPlayLogic(context, recyclerView, adapter,this);
        } else {
            mListPlayLogic = new ListPlayLogic(context, recyclerView, adapter,this);
        }
    }


    /**
     * Takes effect for holders created afterwards and for the next setAdapter call. Changing it
     * later does not replace the playback logic that already exists.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Forwards to the playback logic matching from. It relies on setAdapter having created that
     * logic under the same from value.
     */
    public void updatePlayPosition(int position) {
        if (from == FROM_RECOMMEND) {
            reCommendListPlayLogic.updatePlayPosition(position);
        } else if (from == FROM_MORE_VIDEO) {
            moreVideoPlayLogic.updatePlayPosition(position);
        } else {
            mListPlayLogic.updatePlayPosition(position);
        }
    }

    public void setOnPlannerPageClickListener(LcsHomePlannerView.OnPlannerPageClickListener onPlannerPageClickListener) {
        this.onPlannerPageClickListener = onPlannerPageClickListener;
    }

    /**
     * Flips the praise state of a view or dynamic item in memory without notifying the adapter.
     * For view items the argument is the prior state: is_praise 1 with praise_num 8 becomes 0 and
     * 7.
     */
    public void changeItemData(int position, int is_praise) {
        ReCommendModel model = mDatas.get(position);
        if (TextUtils.equals(model.type, "view")) {
            ViewDetailModel viewDetailModel = model.viewDetail;
            if (viewDetailModel != null) {
                viewDetailModel.is_praise = is_praise == 1 ? 0 : 1;
                viewDetailModel.praise_num = is_praise == 1 ? viewDetailModel.praise_num - 1 : viewDetailModel.praise_num + 1;
            }
        } else if (TextUtils.equals(model.type, "dynamic")) {
            DynamicDetailModel dynamicDetail = model.dynamicDetail;
            if (dynamicDetail != null) {
                // Dynamic items ignore the argument and toggle their own flag. The count string is
                // parsed with a default of 0, so "12" becomes "13" on praise, and an unparseable
                // count becomes "1".
                if (dynamicDetail.getIs_praise() == 1) {
                    mDatas.get(position).dynamicDetail.setIs_praise(0);
                    int num = NumberUtil.parseInt(dynamicDetail.getPraisenums(), 0);
                    mDatas.get(position).dynamicDetail.setPraisenums((num - 1) + "");
                } else {
                    mDatas.get(position).dynamicDetail.setIs_praise(1);
                    int num = NumberUtil.parseInt(dynamicDetail.getPraisenums(), 0);
                    mDatas.get(position).dynamicDetail.setPraisenums((num + 1) + "");
                }
            }

        }
    }

    /**
     * Appends at the current end of the list. This needs an existing list, since its size is read
     * before anything else.
     */
    public void loadMore(List<ReCommendModel> mDatas) {
        loadMore(mDatas, this.mDatas.size());
    }

    /**
     * A null or empty batch is ignored. The caller supplies positionStart, which should equal the
     * size before the append so the inserted range lines up with the new items.
     */
    public void loadMore(List<ReCommendModel> mDatas, int positionStart) {
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        this.mDatas.addAll(mDatas);
        adapter.notifyItemRangeInserted(positionStart, mDatas.size());
    }

    /**
     * Returns null for a null or empty list. Otherwise it indexes straight into the list, so an
     * out-of-range position throws.
     */
    @Override
    public Object getItem(int position) {
        if (mDatas == null || mDatas.isEmpty()) {
            return null;
        } else {
            return mDatas.get(position);
        }
    }

    /**
     * Returns the live list rather than a copy, so callers' edits affect the rows shown.
     */
    public List<ReCommendModel> getDatas() {
        return mDatas;
    }

    /**
     * True once a recommend video's second click has opened the more-video screen.
     */
    public boolean getDetail() {
        return detail;
    }

    /**
     * Null unless setAdapter ran in a context other than recommend or more-video.
     */
    public ListPlayLogic getListPlayLogic() {
        return mListPlayLogic;
    }
    /**
     * Non-null only when setAdapter ran with from set to FROM_MORE_VIDEO.
     */
    public MoreVideoPlayLogic getMoreVideoPlayLogic() {
        return moreVideoPlayLogic;
    }


    /**
     * Non-null only when setAdapter ran with from set to FROM_RECOMMEND.
     */
    public ReCommendListPlayLogic getReCommendListPlayLogic() {
        return reCommendListPlayLogic;
    }



    /**
     * Refreshes the row at MusicPlayer's last recorded position, passing 1 as the change payload.
     */
    public void changePlayerItemStatus(){

        adapter.notifyItemChanged(MusicPlayer.getInstance().getLastPosition(),1);
    }
}
