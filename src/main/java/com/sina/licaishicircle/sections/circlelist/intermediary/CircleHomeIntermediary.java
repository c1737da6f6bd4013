/*
 * Turns a list of VMCircleHomeModel rows, each tagged with a type string, into the rows of a
 * circle home screen: a top banner, hot and upcoming live rooms with their titles, joined circles
 * with a title, recommended circles with a title, and a "view all circles" row. getItemViewType
 * maps the string to an int, getViewHolder inflates one layout per int, and onBindViewHolder
 * derives the int again from the position and casts both the holder and the row's content to
 * match. Item rows look one position ahead to choose their divider. setListSize stores the hot and
 * upcoming lists that the two title rows render, so it needs to run before those titles bind.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.SinaBanner.SinaBannerView;
import com.sina.licaishi.commonuilib.SinaBanner.SinaHolderCreator;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.RecommendModel;
import com.sina.licaishicircle.model.VMCircleHomeModel;
import com.sina.licaishicircle.sections.circlelist.activity.MyCircleListActivity;
import com.sina.licaishicircle.sections.circlelist.viewholder.AdvanceTitleHV;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleAdvanceHV;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHomeBannerViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHotViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleMsgViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.HotTitleHV;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleHomeIntermediary extends BaseIntermediary<VMCircleHomeModel> {

    /**
     * View type ids. Each value must stay distinct and have matching branches in getViewHolder and
     * onBindViewHolder; type strings with no match fall through to super.getItemViewType.
     */
    private static final int VIEW_TYPE_TOP_BANNER = 11;//顶部banner
    private static final int VIEW_TYPE_HOTLIVE_TITLE = 12;//热门直播间title
    private static final int VIEW_TYPE_HOTLIVE_ITEM = 13;//热门直播间item
    private static final int VIEW_TYPE_ADVANCELIVE_TITLE = 14;//即将直播title
    private static final int VIEW_TYPE_ADVANCELIVE_ITEM = 15;//即将直播item
    private static final int VIEW_TYPE_CIRCLE_TITLE = 1;//已加入的圈子、关注
    private static final int VIEW_TYPE_CIRCLE_ITEM = 2;//已加入的圈子在mycircle item
    private static final int VIEW_TYPE_RECOMMEND_TITLE = 6;
    private static final int VIEW_TYPE_LOADMORE = 111;//查看全部圈子
    private static final int VIEW_TYPE_RECOMMEND_ITEM = 7;//推荐的圈子在mycircle item

    private LayoutInflater inflater;
    /**
     * One holder instance, built in the constructor and handed out by every SinaHolderCreator made
     * in onBindViewHolder.
     */
    private CircleHomeBannerViewHolder circleHomeBannerViewHolder;//首页banner ViewHolder
    /**
     * Start empty so the hot title can bind before setListSize runs; setListSize may replace them
     * with null, which is why the title branches check for null.
     */
    private List<HotLiveModel> hot = new ArrayList<>();
    private List<AdvanceLiveModel> advance = new ArrayList<>();
    private Context context;

    public CircleHomeIntermediary(Context context) {
        super(context);
        this.context = context;
        circleHomeBannerViewHolder = new CircleHomeBannerViewHolder();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning -1 past the end lets the look-ahead at position + 1 on the last row compare
        // unequal instead of reading past the list.
        if (position >= mDatas.size()) {
            return -1;
        }
        VMCircleHomeModel vmCircleHomeModel = mDatas.get(position);
        // The string comes first in each comparison, so a null type matches no branch and reaches
        // super.getItemViewType.
        if ("banner".equalsIgnoreCase(vmCircleHomeModel.type)) {
            return VIEW_TYPE_TOP_BANNER;
        } else if ("hot".equalsIgnoreCase(vmCircleHomeModel.type)) {
            return VIEW_TYPE_HOTLIVE_ITEM;
        } else if ("advance".equalsIgnoreCase(vmCircleHomeModel.type)) {
            return VIEW_TYPE_ADVANCELIVE_ITEM;
        } else if ("mycircle".equalsIgnoreCase(vmCircleHomeModel.type)) {
            return VIEW_TYPE_CIRCLE_ITEM;
        } else if ("recommend".equalsIgnoreCase(vmCircleHomeModel.type)) {
            return VIEW_TYPE_RECOMMEND_ITEM;
        } else if ("hot_title".equalsIgnoreCase(vmCircleHomeModel.type)) {
            return VIEW_TYPE_HOTLIVE_TITLE;
        } else if ("advance_title".equalsIgnoreCase(vmCircleHomeModel.type)) {
            return VIEW_TYPE_ADVANCELIVE_TITLE;
        } else if ("mycircle_title".equalsIgnoreCase(vmCircleHomeModel.type)) {
            return VIEW_TYPE_CIRCLE_TITLE;
        } else if ("recommend_title".equalsIgnoreCase(vmCircleHomeModel.type)) {
            return VIEW_TYPE_RECOMMEND_TITLE;
        } else if ("loadmore".equalsIgnoreCase(vmCircleHomeModel.type)) {
            return VIEW_TYPE_LOADMORE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Layouts are inflated with attachToRoot false because the RecyclerView attaches the item
        // view itself.
        if (viewType == VIEW_TYPE_TOP_BANNER) {
            //顶部banner
            return new TopBannerVH(inflater.inflate(R.layout.lcs_circle_homebanner_layout, parent, false));
        } else if (viewType == VIEW_TYPE_HOTLIVE_TITLE) {
            //热门直播间title
            return new HotTitleHV(inflater.inflate(R.layout.lcs_circle_list_item_hotlive_title, parent, false));
        } else if (viewType == VIEW_TYPE_HOTLIVE_ITEM) {
            //热门直播间Item
            return new CircleHotViewHolder(inflater.inflate(R.layout.lcs_circle_hot_item, parent, false));
        } else if (viewType == VIEW_TYPE_ADVANCELIVE_TITLE) {
            //即将直播title
            return new AdvanceTitleHV(inflater.inflate(R.layout.lcs_circle_list_item_advance_title, parent, false));
        } else if (viewType == VIEW_TYPE_ADVANCELIVE_ITEM) {
            //即将直播item
            return new CircleAdvanceHV(inflater.inflate(R.layout.lcs_circle_advance_layout, parent, false));
        } else if (viewType == VIEW_TYPE_CIRCLE_TITLE) {
            // Joined-circle title; its visibility is decided at bind time from how many joined
            // circles are in the list.
            return new CircleTitleVH(inflater.inflate(R.layout.lcs_circle_list_item_circle_title, parent, false));
        } else if (viewType == VIEW_TYPE_CIRCLE_ITEM) {
            // Joined-circle item; this holder also receives the context.
            return new CircleMsgViewHolder(context, inflater.inflate(R.layout.lcs_circle_item_layout, parent, false));
        } else if (viewType == VIEW_TYPE_RECOMMEND_TITLE) {
            return new RecommendTitleVH(inflater.inflate(R.layout
                    .lcs_circle_list_item_recommend_title, parent, false));
        } else if (viewType == VIEW_TYPE_RECOMMEND_ITEM) {
            return new RecommendVH(inflater.inflate(R.layout.lcs_circle_list_item_recommend, parent, false));
        } else if (viewType == VIEW_TYPE_LOADMORE) {
            return new ShowAllCircleVH(inflater.inflate(R.layout.lcs_circle_list_item_check_all, parent, false));
        }
        // Any other view type, including -1 and whatever super.getItemViewType returns, gets null
        // here.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out from the position again rather than from the holder, so the casts
        // below rely on getItemViewType giving the same answer it gave when the holder was
        // created.
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_TOP_BANNER) {
            TopBannerVH topBannerVH = (TopBannerVH) holder;
            // Banner content is read as a raw List, and its elements go to SinaBannerView as they
            // are.
            List bannerBeans = (List) mDatas.get(position).content;
            if (bannerBeans != null && bannerBeans.size() > 0) {
                // Pages are set and autoplay started only while the banner view says it is not yet
                // initialised; after that, later binds leave its pages as they are.
                if (!topBannerVH.sinaBannerView.isInit()) {
                    topBannerVH.sinaBannerView.setIndicatorVisible(true);
                    topBannerVH.sinaBannerView.setPages(bannerBeans, new SinaHolderCreator<CircleHomeBannerViewHolder>() {
                        @Override
                        public CircleHomeBannerViewHolder createViewHolder() {
                            // Returns the same shared holder every time the banner asks for one.
                            return circleHomeBannerViewHolder;
                        }
                    });

                    topBannerVH.sinaBannerView.start();
                }
            }
        } else if (type == VIEW_TYPE_ADVANCELIVE_ITEM) {
            CircleAdvanceHV circleAdvanceHV = (CircleAdvanceHV) holder;
            AdvanceLiveModel advanceLiveModel = (AdvanceLiveModel) mDatas.get(position).content;

            // Divider look-ahead: with upcoming rows at positions 4 and 5, binding 4 sees type 15
            // at 5 and passes true, while binding 5 sees a different type (or -1 at the end) at 6
            // and passes false.
            if (getItemViewType(position + 1) == getItemViewType(position)) {
                circleAdvanceHV.renderView(advanceLiveModel, true);
            } else {
                circleAdvanceHV.renderView(advanceLiveModel, false);
            }
        } else if (type == VIEW_TYPE_ADVANCELIVE_TITLE) {
            AdvanceTitleHV advanceTitleHV = (AdvanceTitleHV) holder;
            // The title gets the whole upcoming list, not just this row.
            if (advance != null)
                advanceTitleHV.renderView(advance);
        } else if (type == VIEW_TYPE_HOTLIVE_ITEM) {
            CircleHotViewHolder circleHotViewHolder = (CircleHotViewHolder) holder;
            circleHotViewHolder.renderView((HotLiveModel) mDatas.get(position).content);

            // Same look-ahead as the upcoming rows: the line shows only when the next row is also
            // a hot item.
            if (getItemViewType(position + 1) == getItemViewType(position)) {
                circleHotViewHolder.show_line(true);
            } else {
                circleHotViewHolder.show_line(false);
            }
        } else if (type == VIEW_TYPE_HOTLIVE_TITLE) {
            HotTitleHV hotTitleHV = (HotTitleHV) holder;
            // The hot title likewise renders from the stored list.
            if (hot != null)
                hotTitleHV.rendView(hot);
        } else if (type == VIEW_TYPE_CIRCLE_TITLE) {//已经加入的圈子title
            CircleTitleVH circleTitleVH = (CircleTitleVH) holder;
            // Scans every row on each bind. It matches "mycircle" case-sensitively, whereas
            // getItemViewType ignores case.
            int count = 0;
            for (int i = 0; i < mDatas.size(); i++) {
                if ("mycircle".equals(mDatas.get(i).type)) {
                    count = count + 1;
                }
            }
            // With a count of 0 the title root is set to GONE, so the title takes no space; with 1
            // or more it is shown.
            if (count > 0) {
                circleTitleVH.circletitle_root_view.setVisibility(View.VISIBLE);
            } else {
                circleTitleVH.circletitle_root_view.setVisibility(View.GONE);
            }
        } else if (type == VIEW_TYPE_CIRCLE_ITEM) {//已经加入的圈子item
            CircleMsgViewHolder circleMsgViewHolder = (CircleMsgViewHolder) holder;
            circleMsgViewHolder.renderData((MBaseCircleListModel) mDatas.get(position).content);
            // Shows the line between joined circles only when the next row is another joined
            // circle.
            if (getItemViewType(position + 1) == getItemViewType(position)) {
                circleMsgViewHolder.show_line(true);
            } else {
                circleMsgViewHolder.show_line(false);
            }
        } else if (type == VIEW_TYPE_RECOMMEND_ITEM) {//推荐的圈子item
            RecommendVH myCircle = (RecommendVH) holder;
            RecommendModel recommendModel = (RecommendModel) mDatas.get(position).content;
            // Inside a run of recommended rows the short bottom line shows; the last row of the
            // run shows the long line instead.
            if (getItemViewType(position + 1) == getItemViewType(position)) {
                myCircle.bottomline.setVisibility(View.VISIBLE);
                myCircle.long_line.setVisibility(View.GONE);
            } else {
                myCircle.long_line.setVisibility(View.VISIBLE);
                myCircle.bottomline.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(recommendModel.getAvatar(), myCircle.avatarImage, Constants.lcs_circle_options_0c0c0);

            // liveType 1 shows the circle layout, titled with the copy title plus "的直播间" and
            // showing the follower count. Any other value uses the nested live data.
            if (recommendModel.liveType == 1) {
                myCircle.lcs_center_layout.setVisibility(View.VISIBLE);
                myCircle.lcs_center_layout1.setVisibility(View.GONE);
                myCircle.lcs_circle_advance.setVisibility(View.GONE);
                myCircle.lcs_circle_hotlive.setVisibility(View.GONE);
                myCircle.tv_livetime.setVisibility(View.GONE);
                myCircle.nameText.setText(recommendModel.getCopy_title() + "的直播间");
                myCircle.friendText.setText(recommendModel.getFriendCount() + "人关注");
            } else {
                HotLiveModel live = recommendModel.live;
                // When live is null nothing here is set, so the name, layouts and labels keep
                // whatever an earlier bind of this recycled holder left.
                if (live != null) {
                    myCircle.nameText.setText(live.liveTitle);
                    myCircle.lcs_center_layout.setVisibility(View.GONE);
                    myCircle.lcs_center_layout1.setVisibility(View.VISIBLE);
                    myCircle.tv_lcsname.setText(recommendModel.live.real_name);
                    myCircle.tv_livetime.setVisibility(View.VISIBLE);
                    // The formatted start and end times are followed by "开播".
                    myCircle.tv_livetime.setText(TimeUtils.formatLiveTime(recommendModel.live.begin_time, recommendModel.live.end_time) + "开播");
                    // Status 1 shows the upcoming tag with the grey follower count from user_num.
                    // Any other status shows the hot tag with a red viewer count.
                    if (recommendModel.live.status == 1) {
                        myCircle.lcs_circle_hotlive.setVisibility(View.GONE);
                        myCircle.lcs_circle_advance.setVisibility(View.VISIBLE);
                        myCircle.tv_follow_number.setTextColor(context.getResources().getColor(R.color.color_lcs_grey));
                        myCircle.tv_follow_number.setText(recommendModel.live.user_num + "人关注");
                    } else {
                        myCircle.lcs_circle_advance.setVisibility(View.GONE);
                        myCircle.lcs_circle_hotlive.setVisibility(View.VISIBLE);
                        myCircle.tv_follow_number.setTextColor(context.getResources().getColor(R.color.lcs_red));
                        // people is converted with Integer.valueOf so it can be compared and
                        // divided below.
                        int people = Integer.valueOf(recommendModel.live.people);
                        // Only counts strictly above 10000 switch to 万 units: 30000 gives
                        // "3万人正在观看", while exactly 10000 stays "10000人正在观看".
                        if (people > 10000) {
                            if (people % 10000 == 0) {
                                myCircle.tv_follow_number.setText(people / 10000 + "万人正在观看");
                            } else {
                                // "#.0" keeps one decimal: 12345 becomes 1.2345 and then "1.2",
                                // giving "1.2万人正在观看".
                                DecimalFormat df = new DecimalFormat("#.0");
                                String value = df.format(people / 10000.0);
                                myCircle.tv_follow_number.setText(value + "万人正在观看");
                            }
                        } else {
                            // Below the threshold the raw people value is shown, not the parsed
                            // int.
                            myCircle.tv_follow_number.setText(recommendModel.live.people + "人正在观看");
                        }
                        myCircle.nameText.setText(recommendModel.live.liveTitle);
                    }
                }
            }
            // A new listener is set on each bind, so a recycled row always opens the circle it
            // currently shows, passing index 0 and that circle's id to the home page protocol.
            myCircle.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("index", 0);
                    map.put("data", recommendModel.getCircleId());
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsHomePageActivity(context, map);
                }
            });
        }
    }

    /**
     * Keeps references to the given hot and upcoming lists (assigned, not copied) for the title
     * rows; callers still need to refresh the adapter so the titles bind again.
     */
    public void setListSize(List<HotLiveModel> hot, List<AdvanceLiveModel> advance, List<MBaseCircleListModel> collectList) {
        this.hot = hot;
        this.advance = advance;
    }

    /**
     * 查看全部圈子
     */
    private class ShowAllCircleVH extends RecyclerView.ViewHolder {

        /**
         * The whole row is clickable; the listener is set once, when the holder is created.
         */
        View rootView;

        public ShowAllCircleVH(final View itemView) {
            super(itemView);
            this.rootView = itemView;
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full circle list using the adapter's context.
                    Intent intent = MyCircleListActivity.newIntentInstance(context);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 已加入的圈子title
     */
    private class CircleTitleVH extends RecyclerView.ViewHolder {

        /**
         * Toggled between VISIBLE and GONE in onBindViewHolder, depending on whether any joined
         * circles exist.
         */
        RelativeLayout circletitle_root_view;

        public CircleTitleVH(final View itemView) {
            super(itemView);
            circletitle_root_view = itemView.findViewById(R.id.circletitle_root_view);
        }
    }

    /**
     * 推荐的圈子
     */
    private class RecommendVH extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once in the constructor; onBindViewHolder switches between the two
         * centre layouts and the two line views.
         */
        View rootView;
        ImageView avatarImage;
        TextView nameText;
        TextView hotText;
        TextView friendText;
        TextView tv_lcsname;
        TextView tv_follow_number;
        TextView tv_livetime;
        TextView lcs_circle_hotlive;
        TextView lcs_circle_advance;
        LinearLayout lcs_center_layout;
        LinearLayout lcs_center_layout1;
        View bottomline;
        View long_line;

        public RecommendVH(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_circle_recommend_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_circle_name);
            hotText = (TextView) itemView.findViewById(R.id.tv_circle_hot);
            friendText = (TextView) itemView.findViewById(R.id.tv_circle_friend);
            tv_lcsname = (TextView) itemView.findViewById(R.id.tv_lcsname);
            tv_follow_number = (TextView) itemView.findViewById(R.id.tv_follow_number);
            tv_livetime = (TextView) itemView.findViewById(R.id.tv_livetime);
            lcs_circle_hotlive = (TextView) itemView.findViewById(R.id.lcs_circle_hotlive);
            lcs_circle_advance = (TextView) itemView.findViewById(R.id.lcs_circle_advance);
            lcs_center_layout = (LinearLayout) itemView.findViewById(R.id.lcs_center_layout);
            lcs_center_layout1 = (LinearLayout) itemView.findViewById(R.id.lcs_center_layout1);
            bottomline = itemView.findViewById(R.id.bottom_line);
            long_line = itemView.findViewById(R.id.long_line);
        }
    }

    /**
     * 推荐的圈子title
     */
    private class RecommendTitleVH extends RecyclerView.ViewHolder {

        /**
         * Has no fields, and onBindViewHolder has no branch for this type, so the title shows
         * exactly as inflated.
         */
        public RecommendTitleVH(final View itemView) {
            super(itemView);

        }
    }

    private class TopBannerVH extends RecyclerView.ViewHolder {

        private SinaBannerView sinaBannerView;

        public TopBannerVH(final View itemView) {
            super(itemView);
            // The banner view is created in code, one per holder, and added to the layout's
            // container.
            sinaBannerView = new SinaBannerView(itemView.getContext());
            LinearLayout lcs_banner_container = itemView.findViewById(R.id.lcs_banner_container);
            lcs_banner_container.addView(sinaBannerView);

        }
    }

}
