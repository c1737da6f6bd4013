/*
 * Feeds a RecyclerView with three kinds of content: a banner row, an optional row of the user's
 * own circles, and one row per circle group. setData replaces all three backing lists from a
 * WealthCollegeZoneModel, add appends more groups, and clear empties everything; each of these
 * calls notifyDataSetChanged. getItemViewType turns a position into one of four view types based
 * on the list sizes, onCreateViewHolder inflates the matching layout, and onBindViewHolder passes
 * the relevant list to that holder's onBind. The holders report click events and then navigate
 * through the start* methods, which go through the common module protocol with the owning activity
 * as context.
 */
package com.sina.licaishi_discover.sections.ui.adatper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.sina.lcs.protocol.service.ServiceManager;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.model.WealthCircleBannerModel;
import com.sina.licaishi_discover.model.WealthCircleChiefModel;
import com.sina.licaishi_discover.model.WealthCircleGroupModel;
import com.sina.licaishi_discover.model.WealthCircleModel;
import com.sina.licaishi_discover.model.WealthCollegeZoneModel;
import com.sina.licaishi_discover.sections.ui.activity.WealthCollegeActivity;
import com.sina.licaishi_discover.sections.view.GlideFixRoundTransform;
import com.sina.licaishi_discover.sections.view.GlideRoundTransform;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.tools.NumberFormatUtils;

/**
 * Row layout: position 0 is always the banner. Position 1 holds the user's own circles only when
 * mMyCircleList is non-empty. Every later position is one group from mGroupList. With 3 groups and
 * 2 own circles there are 5 rows, and group index = position - 2. With no own circles there are 4
 * rows, and group index = position - 1.
 */
public class WealthCollegeAdapter extends RecyclerView.Adapter {

    /**
     * View type values returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder. They must stay distinct, because onBindViewHolder casts the holder to the
     * class that onCreateViewHolder built for the same value.
     */
    private final int ITEM_TYPE_BANNER = 0;
    private final int ITEM_TYPE_MY_FORTUNE_CIRCLE = 1;
    private final int ITEM_TYPE_FORTUNE_COLUMN = 2;
    /**
     * Fixed adapter positions. The own-circle position applies only while isMyCircleExist is true;
     * otherwise position 1 is the first group row.
     */
    private final int ITEM_POS_BANNER = 0;
    private final int ITEM_POS_MY_FORTUNE_CIRCLE = 1;
    /**
     * Used instead of ITEM_TYPE_MY_FORTUNE_CIRCLE when exactly one own circle exists, so the
     * multi-circle row only ever binds two or more circles.
     */
    private final int ITEM_TYPE_MY_SINGLE_FORTUNE_CIRCLE = 3;

    /**
     * Backing lists owned by the adapter. setData and clear empty and refill them in place and
     * never reassign them, so they are never null.
     */
    private List<WealthCircleBannerModel> mBanners = new ArrayList<>();
    private List<WealthCircleChiefModel> mMyCircleList = new ArrayList<>();
    private List<WealthCircleGroupModel> mGroupList = new ArrayList<>();

    /**
     * The activity serves as the context for inflation and navigation, and as the lifecycle owner
     * and indicator context handed to the banner.
     */
    private WealthCollegeActivity mContext;

    public WealthCollegeAdapter(WealthCollegeActivity context) {
        mContext = context;
    }

    /**
     * Shows or hides the course tag and the dynamic tag from the two flags. The dynamic tag gets a
     * 4dp left margin only when the course tag is also visible, so a lone dynamic tag sits flush
     * left. Its layout params are cast to LinearLayout.LayoutParams, so its parent must be a
     * LinearLayout. When the params are null, the margin is left as it was.
     */
    private void adjustTagAttr(boolean isShowCourse, boolean isShowDynamic, View courseTagView, View dynamicTagView) {
        if (isShowCourse) {
            courseTagView.setVisibility(View.VISIBLE);
        } else {
            courseTagView.setVisibility(View.GONE);
        }

        if (isShowDynamic) {
            dynamicTagView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dynamicTagView.getLayoutParams();
            if (layoutParams != null) {
                if (isShowCourse) {
                    layoutParams.leftMargin = (int) ScreenUtil.dpToPx(dynamicTagView.getContext(), 4.0F);
                } else {
                    layoutParams.leftMargin = 0;
                }
                dynamicTagView.setLayoutParams(layoutParams);
            }
        } else {
            dynamicTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the click event for a circle inside a group row, with the circle name as title, the
     * planner name and uid, and the group title as group name.
     */
    private void reportClickFCEvent(String fcName, String lcsName, String p_uid, String title) {
        ReportEvent build = new ClickEvent();
        build.setEventName("财富学院_财富圈入口");
        build.setTitle(fcName);
        build.setPlannerName(lcsName);
        build.setPlannerUid(p_uid);
        build.setGroupName(title);
        build.report();
    }

    /**
     * Like reportClickFCEvent but with the own-circles event name and no group name; used by both
     * own-circle layouts.
     */
    private void reportClickMyFcEvent(String fcName, String lcsName, String p_uid) {
        ReportEvent build = new ClickEvent();
        build.setEventName("财富学院_我的_财富圈入口");
        build.setTitle(fcName);
        build.setPlannerName(lcsName);
        build.setPlannerUid(p_uid);
        build.report();
    }

    /**
     * Appends further groups after the existing ones. Banners and own circles are not touched, and
     * all rows are redrawn through notifyDataSetChanged rather than a range insert.
     */
    public void add(List<WealthCircleGroupModel> list) {
        mGroupList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties all three lists. Afterwards getItemCount is 1, because the banner row is still
     * counted; that row hides its carousel when bound to the empty list.
     */
    public void clear() {
        mBanners.clear();
        mMyCircleList.clear();
        mGroupList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the sequence of the last group in mGroupList. Returns an empty string when the list
     * is empty or its last entry is null.
     */
    public String getGroupLastSequence() {
        if (mGroupList != null && mGroupList.size() > 0) {
            WealthCircleGroupModel model = mGroupList.get(mGroupList.size() - 1);
            if (model != null) {
                return model.getSequence();
            }
        }

        return "";
    }

    /**
     * One row per group plus the banner row, plus one more while own circles exist. The count is
     * never below 1.
     */
    @Override
    public int getItemCount() {
        if (isMyCircleExist()) {
            return mGroupList.size() + 2;
        }

        return mGroupList.size() + 1;
    }

    /**
     * Position 0 is always the banner type. Position 1 is an own-circle type only if own circles
     * exist, and it picks the single layout for exactly one circle. Every other position,
     * including position 1 when there are no own circles, is a group row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == ITEM_POS_BANNER) {
            return ITEM_TYPE_BANNER;
        }

        if (position == ITEM_POS_MY_FORTUNE_CIRCLE && isMyCircleExist()) {
            if (mMyCircleList.size() == 1) {
                return ITEM_TYPE_MY_SINGLE_FORTUNE_CIRCLE;
            } else {
                return ITEM_TYPE_MY_FORTUNE_CIRCLE;
            }
        }

        return ITEM_TYPE_FORTUNE_COLUMN;
    }

    public boolean isMyCircleExist() {
        return !mMyCircleList.isEmpty();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current lists by the same rule used at creation, which
        // decides the cast below.
        int itemType = getItemViewType(position);
        switch (itemType) {
            case ITEM_TYPE_BANNER: {
                BannerVH bannerVH = (BannerVH) holder;
                bannerVH.onBind(mBanners);
                break;
            }
            case ITEM_TYPE_MY_FORTUNE_CIRCLE: {
                MyFortCirclesVH myFortVH = (MyFortCirclesVH) holder;
                myFortVH.onBind(mMyCircleList);
                break;
            }
            case ITEM_TYPE_MY_SINGLE_FORTUNE_CIRCLE: {
                MySingleFortCircleVH myFortVH = (MySingleFortCircleVH) holder;
                myFortVH.onBind(mMyCircleList);
                break;
            }
            case ITEM_TYPE_FORTUNE_COLUMN: {
                FortColVH fortColVH = (FortColVH) holder;
                int realPos;
                // Converts the adapter position to a group index by subtracting the rows in front
                // of the groups. For example, position 3 gives index 1 with own circles and index
                // 2 without. FortColVH.onBind ignores indices outside the list.
                if (isMyCircleExist()) {
                    realPos = position - 2;
                } else {
                    realPos = position - 1;
                }
                fortColVH.onBind(mGroupList, realPos);
                break;
            }
        }
    }

    /**
     * Inflates one layout per view type with attachToRoot false, since RecyclerView attaches the
     * row view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_BANNER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_wealth_banner, parent, false);
            return new BannerVH(view);
        }

        if (viewType == ITEM_TYPE_MY_FORTUNE_CIRCLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_wealth_my_circles, parent, false);
            return new MyFortCirclesVH(view);
        }

        if (viewType == ITEM_TYPE_MY_SINGLE_FORTUNE_CIRCLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_single_wealth_my_circles, parent, false);
            return new MySingleFortCircleVH(view);
        }

        if (viewType == ITEM_TYPE_FORTUNE_COLUMN) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_wealth_col, parent, false);
            return new FortColVH(view);
        }

        return null;
    }

    /**
     * Replaces all content from the model. A null model returns early and leaves the current lists
     * and rows as they were. A null or empty sub-list leaves the matching list empty. One
     * notifyDataSetChanged follows the refill.
     */
    public void setData(WealthCollegeZoneModel model) {
        if (model == null) {
            return;
        }

        // Clearing comes first so that a refresh replaces the previous data instead of appending
        // to it.
        mBanners.clear();
        mMyCircleList.clear();
        mGroupList.clear();

        if (model.getBanner() != null && !model.getBanner().isEmpty()) {
            mBanners.addAll(model.getBanner());
        }

        if (model.getUser_circle_list() != null && !model.getUser_circle_list().isEmpty()) {
            mMyCircleList.addAll(model.getUser_circle_list());
        }

        if (model.getGroup_list() != null && !model.getGroup_list().isEmpty()) {
            mGroupList.addAll(model.getGroup_list());
        }

        notifyDataSetChanged();
    }

    /**
     * Opens the detail page of one circle by its id; every circle slot in every holder ends here
     * after its click report.
     */
    public void startFortDetailActivity(String fortCircleId) {
        ModuleProtocolUtils.getCommonModuleProtocol(mContext).turn2FortuneCircleDetail(mContext, fortCircleId);
    }

    /**
     * Opens the list of the user's own circles; reached from the more link of both own-circle
     * layouts.
     */
    public void startMyFortCircleActivity() {
        ModuleProtocolUtils.getCommonModuleProtocol(mContext).turn2MyFortuneCircleList(mContext);
    }

    /**
     * Opens the full circle list of one group, given its id and title; reached from a group row's
     * more link.
     */
    public void startWealthColDetailActivity(String id, String title) {
        ModuleProtocolUtils.getCommonModuleProtocol(mContext).turn2FortuneCircleList(mContext, id, title);
    }

    //banner viewholder
    class BannerVH extends RecyclerView.ViewHolder {

        /**
         * Carousel view. It is resized once in the constructor and given a new image adapter on
         * every bind.
         */
        private Banner banner;

        /**
         * Sizes are computed once, when the holder is created. The cast to Activity relies on the
         * view being inflated from the activity context, which onCreateViewHolder does through
         * mContext.
         */
        public BannerVH(View view) {
            super(view);
            ImageView iv_background = view.findViewById(R.id.iv_background);
            int bgWidth = ScreenUtil.getScreenWidth((Activity) view.getContext());
            int backgroundHeight = 164;//图片高度
            int backgroundWidth = 375;//图片宽度
            // Scales a 375 by 164 background to the full screen width with int arithmetic, so the
            // fraction is dropped before Math.round sees it. A 1080px-wide screen gives
            // 164*1080/375 = 472.
            int bannerHeight = Math.round((backgroundHeight * bgWidth) / backgroundWidth);

            LinearLayout.LayoutParams bgLp = new LinearLayout.LayoutParams(bgWidth, bannerHeight);
            iv_background.setLayoutParams(bgLp);
            bgLp.bottomMargin = (int) ScreenUtil.dpToPx(view.getContext(), 10.0F);

            banner = view.findViewById(R.id.banner_view);

            //主内容
            int screenW = (int) (ScreenUtil.getScreenWidth((Activity) view.getContext()) - ScreenUtil.dpToPx(view.getContext(), 15.0F) * 2);
            // The carousel spans the screen width minus 15dp on each side and keeps a 345:150
            // ratio. If 15dp converts to 45px on a 1080px screen, the width is 1080 - 90 = 990 and
            // the height is 150*990/345 = 430 after the int cast.
            int height = (int) ((150 * screenW) / 345f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenW, height);
            lp.rightMargin = lp.leftMargin = (int) ScreenUtil.dpToPx(view.getContext(), 15.0F);
            banner.setLayoutParams(lp);
        }

        /**
         * With no banners, only the carousel is hidden and the method returns before any adapter
         * is set; the background image stays in the row.
         */
        public void onBind(List<WealthCircleBannerModel> bannerModelList) {
            if (bannerModelList == null || bannerModelList.size() == 0) {
                banner.setVisibility(View.GONE);
                return;
            } else {
                banner.setVisibility(View.VISIBLE);
            }
            // Registers the carousel with the activity's lifecycle on each bind, before the
            // adapter is replaced.
            banner.addBannerLifecycleObserver(mContext);//添加生命周期观察者
            banner.setAdapter(new BannerImageAdapter<WealthCircleBannerModel>(bannerModelList) {
                @Override
                public void onBindView(BannerImageHolder holder, final WealthCircleBannerModel data, int position, int size) {
                    // Null entries are left with no image and no click handler.
                    if (data == null) {
                        return;
                    }

                    // Loads the banner image with rounded corners and shows the default banner
                    // drawable as a thumbnail until the real image arrives.
                    Glide.with(holder.itemView).load(data.getImg())
                            .transform(new GlideRoundTransform(itemView.getContext(), 3))
                            .thumbnail(Glide.with(holder.itemView)
                                    .load(R.drawable.lcs_home_img_banner_default))
                            .into(holder.imageView);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The click event is reported before routing, so it is sent even when
                            // routing throws.
                            ReportEvent build = new ClickEvent();
                            build.setEventName("财富学院_banner");
                            build.setTitle(data.getTitle());
                            build.report();

                            try {
                                // The route is converted by fastjson and cast to JSONObject for
                                // the banner service. Any exception from the conversion, the cast
                                // or the routing is caught here, and the click then does nothing
                                // more.
                                ServiceManager.Companion.getBannerService().invokeRouter(itemView.getContext(), (JSONObject) JSON.toJSON(data.getRoute()));
                            } catch (Exception e) {

                            }
                        }
                    });

                }
            });
            banner.setIndicator(new CircleIndicator(mContext));
        }
    }

    //我的财富圈viewholder
    class MyFortCirclesVH extends RecyclerView.ViewHolder {

        /**
         * Views for up to three own-circle slots plus a more link; slot n shows circles.get(n).
         */
        private TextView tv_more;
        private RelativeLayout ll_circle0;
        private ImageView iv_avatar0;
        private TextView tv_name0;
        private TextView tv_summary0;
        private RelativeLayout ll_circle1;
        private ImageView iv_avatar1;
        private TextView tv_name1;
        private TextView tv_summary1;
        private RelativeLayout ll_circle2;
        private ImageView iv_avatar2;
        private TextView tv_name2;
        private TextView tv_summary2;

        public MyFortCirclesVH(View view) {
            super(view);
            tv_more = view.findViewById(R.id.tv_more);
            ll_circle0 = view.findViewById(R.id.ll_circle0);
            iv_avatar0 = view.findViewById(R.id.iv_avatar0);
            tv_name0 = view.findViewById(R.id.tv_name0);
            tv_summary0 = view.findViewById(R.id.tv_summary0);
            ll_circle1 = view.findViewById(R.id.ll_circle1);
            iv_avatar1 = view.findViewById(R.id.iv_avatar1);
            tv_name1 = view.findViewById(R.id.tv_name1);
            tv_summary1 = view.findViewById(R.id.tv_summary1);
            ll_circle2 = view.findViewById(R.id.ll_circle2);
            iv_avatar2 = view.findViewById(R.id.iv_avatar2);
            tv_name2 = view.findViewById(R.id.tv_name2);
            tv_summary2 = view.findViewById(R.id.tv_summary2);
        }

        /**
         * This holder is bound only for two or more own circles, because a single circle uses
         * MySingleFortCircleVH. So slots 0 and 1 are always filled here, slot 2 is filled only
         * with three or more circles, and circles past the third are not shown. All slots are
         * hidden first so a reused holder does not keep a slot from an earlier, longer list.
         */
        public void onBind(List<WealthCircleChiefModel> circles) {
            if (circles == null || circles.isEmpty()) {
                return;
            }

            ll_circle0.setVisibility(View.GONE);
            ll_circle1.setVisibility(View.GONE);
            ll_circle2.setVisibility(View.GONE);

            if (circles.size() >= 1) {
                ll_circle0.setVisibility(View.VISIBLE);
                final WealthCircleChiefModel model = circles.get(0);
                // The avatar shows the default planner drawable while loading and again if loading
                // fails.
                Glide.with(itemView.getContext()).load(model.getPlanner_avatar()).
                        placeholder(R.drawable.lcs_planner_default).
                        error(R.drawable.lcs_planner_default)
                        .into(iv_avatar0);
                tv_name0.setText(model.getName());
                tv_summary0.setText(model.getSurface_summary());
                // The listener captures the model bound now; rebinding replaces the listener, so a
                // reused slot always opens its current circle.
                ll_circle0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClickMyFcEvent(model.getName(), model.getPlanner_name(), model.getP_uid());
                        startFortDetailActivity(model.getId());
                    }
                });
            }

            if (circles.size() >= 2) {
                ll_circle1.setVisibility(View.VISIBLE);
                final WealthCircleChiefModel model = circles.get(1);
                Glide.with(itemView.getContext()).load(model.getPlanner_avatar()).
                        placeholder(R.drawable.lcs_planner_default).
                        error(R.drawable.lcs_planner_default)
                        .into(iv_avatar1);
                tv_name1.setText(model.getName());
                tv_summary1.setText(model.getSurface_summary());
                ll_circle1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClickMyFcEvent(model.getName(), model.getPlanner_name(), model.getP_uid());
                        startFortDetailActivity(model.getId());
                    }
                });
            }

            if (circles.size() >= 3) {
                ll_circle2.setVisibility(View.VISIBLE);
                final WealthCircleChiefModel model = circles.get(2);
                Glide.with(itemView.getContext()).load(model.getPlanner_avatar()).
                        placeholder(R.drawable.lcs_planner_default).
                        error(R.drawable.lcs_planner_default)
                        .into(iv_avatar2);
                tv_name2.setText(model.getName());
                tv_summary2.setText(model.getSurface_summary());
                ll_circle2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClickMyFcEvent(model.getName(), model.getPlanner_name(), model.getP_uid());
                        startFortDetailActivity(model.getId());
                    }
                });
            }

            // The more link does not depend on which circles are shown and always opens the user's
            // full own-circle list.
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startMyFortCircleActivity();
                }
            });
        }
    }

    //财富圈声vh
    class FortColVH extends RecyclerView.ViewHolder {

        /**
         * Views for a group title, a more link and four circle slots on two lines. ll_line0 is
         * shown once slot 0 or 1 is used, and ll_line1 once slot 2 or 3 is used.
         */
        private TextView tv_title;
        private TextView tv_more;

        private LinearLayout ll_line0;
        private LinearLayout ll_circle0;
        private ImageView iv_avatar0;
        private TextView tv_summary0;
        private TextView tv_name0;
        private final TextView tvStudyNumView0;
        private TextView tv_course0;
        private TextView tv_dynamic0;

        private LinearLayout ll_circle1;
        private ImageView iv_avatar1;
        private TextView tv_summary1;
        private TextView tv_name1;
        private final TextView tvStudyNumView1;
        private TextView tv_course1;
        private TextView tv_dynamic1;

        private LinearLayout ll_line1;

        private LinearLayout ll_circle2;
        private ImageView iv_avatar2;
        private TextView tv_summary2;
        private TextView tv_name2;
        private final TextView tvStudyNumView2;
        private TextView tv_course2;
        private TextView tv_dynamic2;

        private LinearLayout ll_circle3;
        private ImageView iv_avatar3;
        private TextView tv_summary3;
        private TextView tv_name3;
        private final TextView tvStudyNumView3;
        private TextView tv_course3;
        private TextView tv_dynamic3;

        public FortColVH(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_more = view.findViewById(R.id.tv_more);

            ll_line0 = view.findViewById(R.id.ll_line0);
            ll_circle0 = view.findViewById(R.id.ll_circle0);
            iv_avatar0 = view.findViewById(R.id.iv_avatar0);
            tv_summary0 = view.findViewById(R.id.tv_summary0);
            tv_name0 = view.findViewById(R.id.tv_name0);
            tvStudyNumView0 = view.findViewById(R.id.tv_study_num0);
            tv_course0 = view.findViewById(R.id.tv_course0);
            tv_dynamic0 = view.findViewById(R.id.tv_dynamic0);

            ll_circle1 = view.findViewById(R.id.ll_circle1);
            iv_avatar1 = view.findViewById(R.id.iv_avatar1);
            tv_summary1 = view.findViewById(R.id.tv_summary1);
            tv_name1 = view.findViewById(R.id.tv_name1);
            tvStudyNumView1 = view.findViewById(R.id.tv_study_num1);
            tv_course1 = view.findViewById(R.id.tv_course1);
            tv_dynamic1 = view.findViewById(R.id.tv_dynamic1);

            ll_line1 = view.findViewById(R.id.ll_line1);

            ll_circle2 = view.findViewById(R.id.ll_circle2);
            iv_avatar2 = view.findViewById(R.id.iv_avatar2);
            tv_summary2 = view.findViewById(R.id.tv_summary2);
            tv_name2 = view.findViewById(R.id.tv_name2);
            tvStudyNumView2 = view.findViewById(R.id.tv_study_num2);
            tv_course2 = view.findViewById(R.id.tv_course2);
            tv_dynamic2 = view.findViewById(R.id.tv_dynamic2);

            ll_circle3 = view.findViewById(R.id.ll_circle3);
            iv_avatar3 = view.findViewById(R.id.iv_avatar3);
            tv_summary3 = view.findViewById(R.id.tv_summary3);
            tv_name3 = view.findViewById(R.id.tv_name3);
            tvStudyNumView3 = view.findViewById(R.id.tv_study_num3);
            tv_course3 = view.findViewById(R.id.tv_course3);
            tv_dynamic3 = view.findViewById(R.id.tv_dynamic3);
        }

        /**
         * Binds group pos of groups. An empty list or an out-of-range pos returns before any view
         * is touched.
         */
        public void onBind(List<WealthCircleGroupModel> groups, int pos) {
            if (groups == null || groups.isEmpty() || pos < 0 || pos >= groups.size()) {
                return;
            }

            // Everything starts hidden because holders are reused across groups. A holder that
            // last showed four circles would otherwise keep stale slots when bound to a group with
            // fewer.
            tv_more.setVisibility(View.GONE);

            ll_line0.setVisibility(View.GONE);
            ll_circle0.setVisibility(View.GONE);

            ll_circle1.setVisibility(View.GONE);
            ll_line1.setVisibility(View.GONE);

            ll_circle2.setVisibility(View.GONE);

            ll_circle3.setVisibility(View.GONE);

            final WealthCircleGroupModel model = groups.get(pos);

            List<WealthCircleModel> circles = model.getCircle_list();
            tv_title.setText(model.getName());

            // The more link appears only for groups with at least four circles; it reports its
            // event and then opens the group's full list. With fewer circles it stays hidden.
            if (circles != null && circles.size() >= 4) {
                tv_more.setVisibility(View.VISIBLE);
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportEvent build = new ClickEvent();
                        build.setEventName("财富学院_查看更多");
                        build.setGroupName(model.getName());
                        build.report();
                        startWealthColDetailActivity(model.getId(), model.getName());
                    }
                });
            } else {
                tv_more.setVisibility(View.GONE);
            }

            // A group without a circle list shows only its title, with all slots and the more link
            // hidden.
            if (circles == null) {
                return;
            }

            if (circles.size() >= 1) {
                ll_line0.setVisibility(View.VISIBLE);
                ll_circle0.setVisibility(View.VISIBLE);
                final WealthCircleModel model0 = circles.get(0);
                Glide.with(itemView.getContext()).load(model0.getSurface_image())
                        .transform(new GlideFixRoundTransform(itemView.getContext(),
                                3, false, false, true, true))
                        .into(iv_avatar0);
                tv_summary0.setText(model0.getSurface_summary());
                tv_name0.setText(model0.getPlanner_name());
                // The study count is formatted by NumberFormatUtils.formatCount and inserted into
                // a fixed text template.
                tvStudyNumView0.setText(String.format("%s人正在学习", NumberFormatUtils.formatCount(model0.getShow_sale_num())));
                // Course and dynamic tags follow the circle's two flags, with the spacing rule in
                // adjustTagAttr.
                adjustTagAttr(model0.isIs_relation_cource(), model0.isIs_relation_dynamic(), tv_course0, tv_dynamic0);
                ll_circle0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click reports the circle together with the enclosing group's name
                        // captured from model, then opens the circle's detail page.
                        reportClickFCEvent(model0.getName(), model0.getPlanner_name(), model0.getP_uid(), model.getName());
                        startFortDetailActivity(model0.getId());
                    }
                });
            }

            if (circles.size() >= 2) {
                ll_line0.setVisibility(View.VISIBLE);
                ll_circle1.setVisibility(View.VISIBLE);
                final WealthCircleModel model1 = circles.get(1);
                Glide.with(itemView.getContext()).load(model1.getSurface_image())
                        .transform(new GlideFixRoundTransform(itemView.getContext(),
                                3, false, false, true, true))
                        .into(iv_avatar1);
                tv_summary1.setText(model1.getSurface_summary());
                tv_name1.setText(model1.getPlanner_name());
                tvStudyNumView1.setText(String.format("%s人正在学习", NumberFormatUtils.formatCount(model1.getShow_sale_num())));
                adjustTagAttr(model1.isIs_relation_cource(), model1.isIs_relation_dynamic(), tv_course1, tv_dynamic1);
                ll_circle1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same capture as slot 0: model1 for the circle, and the outer model for
                        // the group name.
                        reportClickFCEvent(model1.getName(), model1.getPlanner_name(), model1.getP_uid(), model.getName());
                        startFortDetailActivity(model1.getId());
                    }
                });
            }

            if (circles.size() >= 3) {
                ll_line1.setVisibility(View.VISIBLE);
                ll_circle2.setVisibility(View.VISIBLE);
                final WealthCircleModel model2 = circles.get(2);
                Glide.with(itemView.getContext()).load(model2.getSurface_image())
                        .transform(new GlideFixRoundTransform(itemView.getContext(),
                                3, false, false, true, true))
                        .into(iv_avatar2);
                tv_summary2.setText(model2.getSurface_summary());
                tv_name2.setText(model2.getPlanner_name());
                tvStudyNumView2.setText(String.format("%s人正在学习", NumberFormatUtils.formatCount(model2.getShow_sale_num())));
                adjustTagAttr(model2.isIs_relation_cource(), model2.isIs_relation_dynamic(), tv_course2, tv_dynamic2);
                ll_circle2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClickFCEvent(model2.getName(), model2.getPlanner_name(), model2.getP_uid(), model.getName());
                        startFortDetailActivity(model2.getId());
                    }
                });
            }

            // The fourth slot is the last one; circles beyond it appear only on the page opened
            // from the more link, which is visible exactly when this slot is.
            if (circles.size() >= 4) {
                ll_line1.setVisibility(View.VISIBLE);
                ll_circle3.setVisibility(View.VISIBLE);
                final WealthCircleModel model3 = circles.get(3);
                LcsImageLoader.loadImage(iv_avatar3, model3.getSurface_image());
                Glide.with(itemView.getContext()).load(model3.getSurface_image())
                        .transform(new GlideFixRoundTransform(itemView.getContext(),
                                6, false, false, true, true))
                        .into(iv_avatar3);
                tv_summary3.setText(model3.getSurface_summary());
                tv_name3.setText(model3.getPlanner_name());
                tvStudyNumView3.setText(String.format("%s人正在学习", NumberFormatUtils.formatCount(model3.getShow_sale_num())));
                adjustTagAttr(model3.isIs_relation_cource(), model3.isIs_relation_dynamic(), tv_course3, tv_dynamic3);
                ll_circle3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClickFCEvent(model3.getName(), model3.getPlanner_name(), model3.getP_uid(), model.getName());
                        startFortDetailActivity(model3.getId());
                    }
                });
            }
        }
    }

    // 我的单个财富圈
    class MySingleFortCircleVH extends RecyclerView.ViewHolder {
        /**
         * Views for the layout used when the user has exactly one own circle: cover, summary,
         * planner name, study count and two tags.
         */
        private ImageView ivCoverView;
        private TextView tvFcDescView;
        private TextView tvLcsName;
        private TextView tvStudyNumView;
        private View fcTag0View;
        private View fcTag1View;

        /**
         * The more link is wired once here, because its action does not depend on the bound data.
         */
        public MySingleFortCircleVH(@NonNull View itemView) {
            super(itemView);
            ivCoverView = itemView.findViewById(R.id.iv_fc_corver);
            tvFcDescView = itemView.findViewById(R.id.tv_fc_name);
            tvLcsName = itemView.findViewById(R.id.tv_lcs_name);
            tvStudyNumView = itemView.findViewById(R.id.tv_study_num);
            fcTag0View = itemView.findViewById(R.id.tv_fc_tag0);
            fcTag1View = itemView.findViewById(R.id.tv_fc_tag1);
            itemView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startMyFortCircleActivity();
                }
            });
        }

        /**
         * Shows only the first circle. Does nothing for a null list, an empty list or a null first
         * entry, leaving the previous content in place.
         */
        public void onBind(List<WealthCircleChiefModel> circles) {
            if (circles == null || circles.size() < 1 || circles.get(0) == null) {
                return;
            }

            final WealthCircleChiefModel model = circles.get(0);
            Glide.with(itemView.getContext()).load(model.getSurface_image())
                    .transform(new GlideFixRoundTransform(itemView.getContext(),
                            6, false, true, false, true))
                    .into(ivCoverView);
            tvFcDescView.setText(model.getSurface_summary());
            tvLcsName.setText(model.getPlanner_name());
            tvStudyNumView.setText(String.format("%s人正在学习", NumberFormatUtils.formatCount(model.getShow_sale_num())));

            // Same rule as adjustTagAttr: the second tag gets a 4dp left margin only when the
            // first is visible, and its parent must be a LinearLayout for the cast.
            if (model.isIs_relation_cource()) {
                fcTag0View.setVisibility(View.VISIBLE);
            } else {
                fcTag0View.setVisibility(View.GONE);
            }

            if (model.isIs_relation_dynamic()) {
                fcTag1View.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fcTag1View.getLayoutParams();
                if (layoutParams != null) {
                    if (!model.isIs_relation_cource()) {
                        layoutParams.leftMargin = 0;
                    } else {
                        layoutParams.leftMargin = (int) ScreenUtil.dpToPx(itemView.getContext(), 4.0F);
                    }
                    fcTag1View.setLayoutParams(layoutParams);
                }
            } else {
                fcTag1View.setVisibility(View.GONE);
            }

            // The whole row is clickable. It reports the own-circle click for this circle and
            // opens its detail page.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClickMyFcEvent(model.getName(), model.getPlanner_name(), model.getP_uid());
                    startFortDetailActivity(model.getId());
                }
            });
        }
    }
}
