/*
 * Backs a search-result list of planners held as MUserModel rows. A row whose tags equal
 * TYPE_ITEM_TYPE_FOOTER is drawn as a footer, and every other row is drawn as a planner card. The
 * host SearchHomeActivity fills the list through setData, add and clear, and sets the keyword with
 * setKeyWords. That keyword is highlighted in names and saved as search history when a card or its
 * button is tapped. Each PlannerVH binds one row, shows a live, followed or unfollowed state on
 * its button, and sends taps to a live route, the planner's home page or a follow request that
 * updates the row on success.
 */
package com.sina.licaishi.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.report.SearchReport;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.kotlin.SearchHomeActivity;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_library.utils.ViewUtil;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

public class SearchPlannerAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType; a position past the end of the list yields -1,
     * which matches neither code.
     */
    private final int ITEM_TYPE_PLANNER = 0;
    private final int ITEM_TYPE_FOOTER = 1;
    /**
     * Owned by the adapter: setData and add copy the caller's elements into this list, so later
     * changes to the caller's list are not seen here.
     */
    private List<MUserModel> mDataList;
    /**
     * Starts as an empty string so highlighting and history calls get a non-null keyword until
     * setKeyWords is called; setKeyWords itself accepts null.
     */
    private String mKeyWords = "";
    /**
     * Read only when a live card is tapped, to choose which report event name is sent.
     */
    private String queryType;//1023全部tab


    /**
     * The concrete activity type is needed rather than a plain Context, because taps call its
     * addHistKeyword method.
     */
    public SearchPlannerAdapter(SearchHomeActivity context, String queryType) {
        mContext = context;
        mDataList = new ArrayList<>();
        this.queryType = queryType;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mDataList.size()) {
            return -1;
        }

        MUserModel object = mDataList.get(position);

        // Rows are told apart by content, not position: any row whose tags equal the marker string
        // renders as a footer.
        if (TYPE_ITEM_TYPE_FOOTER.equals(object.getTags())) {
            return ITEM_TYPE_FOOTER;
        }

        return ITEM_TYPE_PLANNER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == ITEM_TYPE_PLANNER) {
            return new PlannerVH(LayoutInflater.from(mContext).inflate(R.layout.item_search_planner, viewGroup, false));
        } else if (type == ITEM_TYPE_FOOTER) {
            return new FooterVH(LayoutInflater.from(mContext).inflate(R.layout.item_list_footer, viewGroup, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Footer rows get no binding, since their layout is static.
        if (getItemViewType(position) == ITEM_TYPE_PLANNER) {
            PlannerVH vh = (PlannerVH) viewHolder;
            vh.onBind(position);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Replaces every row and redraws the whole list; a null argument throws from addAll.
     */
    public void setData(List<MUserModel> data){
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after whatever row is last, including a footer row added earlier.
     */
    public void add(List<MUserModel> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Skips an empty list and a list that already ends in a footer, so repeated calls add one
     * footer; unlike setData and add, it does not notify the RecyclerView.
     */
    public void addFooter(){
        if(mDataList == null || mDataList.isEmpty()){
            return;
        }

        MUserModel lastObj = mDataList.get(mDataList.size() - 1);
        if(TYPE_ITEM_TYPE_FOOTER.equals(lastObj.getTags())){
            return;
        }

        mDataList.add(buildFooterObject());
    }

    /**
     * The footer row is a blank MUserModel whose only set field is the marker in tags.
     */
    private MUserModel buildFooterObject(){
        MUserModel object = new MUserModel();
        object.setTags(TYPE_ITEM_TYPE_FOOTER);

        return object;
    }

    public void clear(){
        mDataList.clear();
        notifyDataSetChanged();
    }


    public String getKeyWords() {
        return mKeyWords;
    }

    public void setKeyWords(String keyWords) {
        mKeyWords = keyWords;
    }

    private SearchHomeActivity mContext;

    /**
     * The marker shared by getItemViewType, addFooter and buildFooterObject.
     */
    public final String TYPE_ITEM_TYPE_FOOTER = "TYPE_ITEM_TYPE_FOOTER";

    /**
     * Holder for one planner card; model keeps the row last bound, and both click listeners and
     * the follow callback read that field when they run.
     */
    class PlannerVH extends RecyclerView.ViewHolder {
        private ImageView iVHead ;
        private TextView tvName;
        private TextView tvSummary;
        private TextView tvFollow;
        private ImageView ivAvatarBorder;
        private FrameLayout flLiveAnim;
        private MUserModel model;

        public PlannerVH(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused on every bind.
            iVHead = itemView.findViewById(com.android.uilib.R.id.iv_avatar);
            tvSummary = itemView.findViewById(cn.com.syl.client.fast.R.id.tv_summary);
            tvName = itemView.findViewById(com.android.uilib.R.id.tv_name);
            tvFollow = itemView.findViewById(R.id.tv_follow);
            ivAvatarBorder = itemView.findViewById(R.id.iv_avatar_red);
            flLiveAnim = itemView.findViewById(R.id.fl_live_anim);
        }



        public void onBind(final int position) {
            // Guards against a stale position, for example a bind that arrives after clear has
            // emptied the list.
            if(mDataList == null || mDataList.isEmpty() || position >= mDataList.size()){
                return;
            }
            // Replaced on every bind, so listeners from an earlier bind of this holder act on the
            // current row.
            model = mDataList.get(position);

            if (model == null) {
                return;
            }

            // 头像
            LcsImageLoader.loadUserCircleImage(iVHead, model.getImage());

            // 名称
            ViewUtil.setSpecifiedText(tvName, model.getName(), mKeyWords, "#458BC5");

            //所属公司，岗位
            if(!TextUtils.isEmpty(model.getCompany()) && !TextUtils.isEmpty(model.getPosition())) {
                // Company and position are joined with a middle dot when both are present; for
                // example, company "A" and position "B" show "A·B".
                tvSummary.setVisibility(View.VISIBLE);
                tvSummary.setText(model.getCompany() + "·" + model.getPosition());
            }else if(TextUtils.isEmpty(model.getCompany())){
                tvSummary.setVisibility(View.VISIBLE);
                tvSummary.setText(model.getPosition());
            }else if(TextUtils.isEmpty(model.getPosition())){
                tvSummary.setVisibility(View.VISIBLE);
                tvSummary.setText(model.getCompany());
            }else{
                tvSummary.setVisibility(View.INVISIBLE);
            }

            // 设置相关状态
            dealActionStatus(model);

            // The button's action is chosen at click time. A live planner opens its route, a
            // followed planner opens the home page, and any other planner gets a follow request.
            // Every path then saves the keyword and reports a click.
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model == null) {
                        return;
                    }
                    if("1".equals(model.getIs_live())){
                        new BannerClickListener(mContext,model.getRoute(),0).onClick(null);
                    }else if (model.getIs_attention() == 1) {
                        ActivityTurn2Control.turn2LcsPersonHomePage(mContext, model.getP_uid());
                    } else {
                        followPlanner(model.getP_uid());
                    }

                    addHistKeyword();
                    ReportEvent event = new ClickEvent();
                    event.setEventName("搜索_搜索结果列表_关注");
                    event.report();
                }
            });

            // A tap on the whole card opens the live route for a live planner and sends a
            // tab-specific report; otherwise it opens the planner's home page.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model != null &&"1".equals(model.getIs_live())) {
                        new BannerClickListener(mContext,model.getRoute(),0).onClick(null);
                        // A queryType of "1023" selects the first event name; any other value,
                        // null included, selects the second.
                        if(TextUtils.equals(queryType,"1023")){
                            //全部tab
                            ReportEvent reportEvent = new ClickEvent();
                            reportEvent.setEventName("搜索_全部tab_看直播");
                            reportEvent.setPlannerName(model.getP_name());
                            reportEvent.setPlannerId(model.getP_uid());
                            reportEvent.report();
                        }else{
                            //理财师tab
                            ReportEvent reportEvent = new ClickEvent();
                            reportEvent.setEventName("搜索_理财师tab_看直播");
                            reportEvent.setPlannerName(model.getP_name());
                            reportEvent.setPlannerId(model.getP_uid());
                            reportEvent.report();
                        }

                    } else {
                        ActivityTurn2Control.turn2LcsPersonHomePage(mContext, model.getP_uid());
                    }
                    // History is saved on both branches, and the result click is reported for
                    // every card tap.
                    addHistKeyword();

                    SearchReport.Companion.onClickSearchResult("理财师", mKeyWords);

                }
            });
        }

        /**
         * 处理相应的状态
         */
        private void dealActionStatus(MUserModel action_status) {
            // Derives the avatar border, the live animation and the button look from two fields;
            // is_live "1" takes priority over is_attention.
            if (action_status == null) {
                return;
            }

            if("1".equals(action_status.getIs_live())){
                //直播中
                ivAvatarBorder.setVisibility(View.VISIBLE);
                flLiveAnim.setVisibility(View.VISIBLE);
                tvFollow.setText("看直播");
                tvFollow.setBackground(ContextCompat.getDrawable(mContext,R.drawable.corner_solid_f74143));
                tvFollow.setTextColor(Color.WHITE);
            }else{
                // INVISIBLE keeps the views' space, so the card layout does not shift between live
                // and non-live rows.
                ivAvatarBorder.setVisibility(View.INVISIBLE);
                flLiveAnim.setVisibility(View.INVISIBLE);
                // 是否关注
                if (1 == action_status.getIs_attention()) {
                    tvFollow.setText("进主页");
                    tvFollow.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_search_follow));
                    tvFollow.setTextColor(ContextCompat.getColor(mContext,R.color.red_F74143));
                }else{
                    tvFollow.setText("+关注");
                    tvFollow.setBackground(ContextCompat.getDrawable(mContext,R.drawable.corner_solid_f74143));
                    tvFollow.setTextColor(Color.WHITE);
                }
            }
        }


        private void followPlanner(String muid) {
            // Returns without sending any request when UserUtil.isToLogin reports true.
            if (UserUtil.isToLogin(mContext)) {
                return;
            }

            // 获取理财师id
            String p_uid = muid;
            // Captures the tapped row so the asynchronous success path updates that row, even if
            // this holder has been rebound to another row by then.
            final MUserModel target = model;

            UserApi.userPlanner("SearchPlannerAdapter", mContext, p_uid, "add", new ResponseCallback<Object>() {

                @Override
                public void onFailure(int errorCode, String msg) {
                    ToastUtil2.showToast(msg);
                }

                @Override
                public void onSuccess(Object arg0) {
                    ToastUtil2.showToast("成功关注理财师");
                    // The row itself is updated, so it shows as followed the next time it is
                    // bound.
                    target.setIs_attention(1);
                    // Redraws the button only if this holder still shows that row; otherwise a
                    // recycled holder would show a different planner as followed.
                    if (model == target) {
                        dealActionStatus(target);
                    }
                }
            });
        }
    }

    /**
     * Saves the current keyword under the "PLANNER" category in the host activity's search
     * history.
     */
    private void addHistKeyword(){
        mContext.addHistKeyword(mKeyWords,"PLANNER");
    }

    /**
     * Footer holder needs no view lookups or binding.
     */
    class FooterVH extends RecyclerView.ViewHolder{

        public FooterVH(View itemView) {
            super(itemView);
        }
    }
}
