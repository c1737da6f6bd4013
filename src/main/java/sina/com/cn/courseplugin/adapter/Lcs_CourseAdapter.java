/*
 * Shows a list of course entries in a RecyclerView, picking one of two row layouts per entry:
 * entries with a positive pkg_id become package rows, all others become course rows. refreshData
 * fills the list and redraws it, onCreateViewHolder inflates the layout for the row type, and
 * onBindViewHolder fills the row. A course row shows a banner and then one of two sections: an
 * unbought section with a two-column course grid and login/buy buttons, or a bought section with a
 * vertical course list. Click actions go through CourseManager's callback and most are gated by
 * LoginChecker.check(-1001). currentPkg, gridAdapter and lineAdapter are overwritten on every
 * bind, so they only hold the last bound row.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.pelrezo.framework.json.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.CourseManager;
import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.Lcs_MyCoursePkg;
import com.pelrezo.framework.util.TimeUtils;
import sina.com.cn.courseplugin.tools.LoginChecker;
import sina.com.cn.courseplugin.ui.baseCommon.NoScrollGradLayoutManger;
import sina.com.cn.courseplugin.ui.baseCommon.NoScrollLinerLayoutManager;

/**
 * 课程适配器类
 */

public class Lcs_CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, build layout managers and nested adapters, and is handed to every
     * callback action.
     */
    Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 before refreshData runs; refreshData
     * copies entries into this list rather than keeping the caller's list.
     */
    List<Lcs_MyCoursePkg> pkgs = new ArrayList<>();
    /**
     * Holds whichever entry was bound last, so the click listeners read pkgs.get(position) instead
     * of this field.
     */
    private Lcs_MyCoursePkg currentPkg; // 当前的课程包对象
    private Lcs_GridAdapter gridAdapter;
    private Lcs_LineAdapter lineAdapter;

    public Lcs_CourseAdapter(Context context) {
        this.context = context;

    }

    /**
     * Returns the list size, or 0 when the list is null or empty.
     */
    @Override
    public int getItemCount() {
        if (pkgs != null && pkgs.size() > 0) {
            return pkgs.size();
        } else {
            return 0;
        }
    }

    /**
     * The type comes from pkg_id and must match the two cases in onCreateViewHolder, e.g. pkg_id
     * 12 gives 2 (package row) while 0 or -1 gives 1 (course row).
     */
    @Override
    public int getItemViewType(int position) {
        // 2: 课程包, 1: 普通课程
        if (pkgs.get(position).getPkg_id() > 0) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        // Stores the adapter position on the row view as its tag.
        h.itemView.setTag(position);
        currentPkg = pkgs.get(position);
        // A null entry returns early, so a recycled row keeps whatever it showed before.
        if (currentPkg == null) {
            return;
        }
        if (h instanceof CourseViewHolder) {
            CourseViewHolder tmpH = (CourseViewHolder) h;
            if (currentPkg.getCfg() != null) {
                // The banner image comes from cfg, and cfg is serialized to JSON so the callback
                // can set up the banner's click handling from it.
                LcsImageLoader.loadImage(tmpH.top_banner_img, currentPkg.getCfg().getImg(), true);
                //在这里添加cfg数据解析点击事件
                String cfgStr = JsonUtils2.toJson2(currentPkg.getCfg());
                CourseManager.getInstance().getCallback().setBannerClickListener(context, tmpH.top_banner_img, cfgStr);
            }
            // Only the exact string "0" counts as unbought; any other value, including null, shows
            // the bought section.
            if ("0".equals(currentPkg.getIs_buy())) {//未购买
                //处理购买布局的数据和点击事件
                tmpH.root_layout_buy.setVisibility(View.VISIBLE);
                tmpH.root_layout_vip.setVisibility(View.GONE);
                // The grid has two columns and scrolling turned off so the outer list does the
                // scrolling; a new grid adapter is created on every bind.
                NoScrollGradLayoutManger mgr = new NoScrollGradLayoutManger(context, 2);
                mgr.setOrientation(LinearLayoutManager.VERTICAL);
                mgr.setScrollEnabled(false);
                tmpH.recycle_buy.setLayoutManager(mgr);
                gridAdapter = new Lcs_GridAdapter(context);
                tmpH.recycle_buy.setAdapter(gridAdapter);
                gridAdapter.refreshData(currentPkg.getCourse());
                tmpH.recycle_buy.setHasFixedSize(true);
                tmpH.recycle_buy.setNestedScrollingEnabled(false);
                //处理点击事件
                if (LoginChecker.check(-1001)) {
                    tmpH.tv_login_buy.setVisibility(View.GONE);
                } else {
                    tmpH.tv_login_buy.setVisibility(View.VISIBLE);
                }
                tmpH.tv_login_buy.setOnClickListener(new  View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login action runs only while the check still fails; 28 is passed
                        // through to the callback unchanged.
                        if (!LoginChecker.check(-1001 )) {
                            CourseManager.getInstance().getCallback().doLoginAction(context,Constants.ALL_LCS_NORMAL, 28);
                        }
                    }
                });
                tmpH.tv_goto_buy.setOnClickListener(new  View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The buy action runs only when the check passes, using the p_uid of the
                        // entry at the position captured when the row was bound.
                        if (LoginChecker.check(-1001)) {
                            CourseManager.getInstance().getCallback().doPAAction(context, pkgs.get(position).getP_uid(), Constants.ACTION_SCHEME);
                        }
                    }
                });

            } else {
                //处理售卖布局的数据和点击事件
                tmpH.root_layout_vip.setVisibility(View.VISIBLE);
                tmpH.root_layout_buy.setVisibility(View.GONE);
                // 普通布局刷新数据
                NoScrollLinerLayoutManager linearLayoutManager = new NoScrollLinerLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                linearLayoutManager.setScrollEnabled(false);
                tmpH.recycle_vip.setLayoutManager(linearLayoutManager);
                lineAdapter = new Lcs_LineAdapter(context, pkgs.get(position).getP_uid(), false);
                tmpH.recycle_vip.setAdapter(lineAdapter);
                lineAdapter.refreshData(currentPkg.getCourse());
                tmpH.recycle_vip.setHasFixedSize(true);
                tmpH.recycle_vip.setNestedScrollingEnabled(false);
                tmpH.course_title_vip.setText(currentPkg.getTitle());
                // The buy button is hidden here, but a click listener is still attached to it.
                tmpH.tv_goto_buy_vip.setVisibility(View.GONE);
                tmpH.tv_goto_buy_vip.setOnClickListener(new  View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginChecker.check(-1001)) {
                            CourseManager.getInstance().getCallback().doPAAction(context, pkgs.get(position).getP_uid(), Constants.ACTION_SCHEME);
                        }
                    }
                });
            }
        } else if (h instanceof PackageViewHolder) {
            PackageViewHolder viewHolder = (PackageViewHolder) h;

            viewHolder.textViewTitle.setText(currentPkg.getTitle());
            // The end time is formatted by TimeUtils and shown after the label meaning "valid
            // until".
            String str = TimeUtils.formatEndDate(currentPkg.getEnd_time());
            viewHolder.textViewTime.setText("有效期至：" + str);
            // The image is only loaded when a URL is present. Otherwise it is cleared so a
            // recycled holder does not keep the image it showed before.
            if (!TextUtils.isEmpty(currentPkg.getImage())) {
                LcsImageLoader.loadImage(viewHolder.imageView, currentPkg.getImage());
            } else {
                viewHolder.imageView.setImageDrawable(null);
            }
            // The bottom view is shown only on the last row, e.g. with 3 entries only position 2
            // shows it.
            if (position == pkgs.size() - 1) {
                viewHolder.viewBottom.setVisibility(View.VISIBLE);
            } else {
                viewHolder.viewBottom.setVisibility(View.GONE);
            }
            // The whole package row is clickable and opens the entry's p_uid only when the check
            // passes.
            viewHolder.constraintLayout.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginChecker.check(-1001)) {
                        CourseManager.getInstance().getCallback().doPAAction(context, pkgs.get(position).getP_uid(), Constants.ACTION_SCHEME);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the course layout and type 2 the package layout; any other type returns
        // null.
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.lcs_course_newitem, parent, false);
            return new CourseViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(context).inflate(R.layout.lcs_course_package, parent, false);
            return new PackageViewHolder(v);
        }
        return null;
    }

    /**
     * 课程item holder
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        //banner--课程包图片
        private ImageView top_banner_img;
        //未购买布局
        private LinearLayout root_layout_buy;
        private RecyclerView recycle_buy;
        private TextView tv_goto_buy, tv_login_buy;
        //售卖布局
        private LinearLayout root_layout_vip;
        private TextView course_title_vip;
        private RecyclerView recycle_vip;
        private TextView tv_goto_buy_vip;

        /**
         * Looks up every child view once, so binding does not search the layout again.
         */
        public CourseViewHolder(View view) {
            super(view);
            top_banner_img = (ImageView) view.findViewById(R.id.top_banner_img);
            root_layout_buy = (LinearLayout) view.findViewById(R.id.root_layout_buy);
            recycle_buy = (RecyclerView) view.findViewById(R.id.recycle_buy);
            tv_goto_buy = (TextView) view.findViewById(R.id.tv_goto_buy);
            tv_login_buy = (TextView) view.findViewById(R.id.tv_login_buy);
            root_layout_vip = (LinearLayout) view.findViewById(R.id.root_layout_vip);
            course_title_vip = (TextView) view.findViewById(R.id.course_title_vip);
            tv_goto_buy_vip = (TextView) view.findViewById(R.id.tv_goto_buy_vip);
            recycle_vip = (RecyclerView) view.findViewById(R.id.recycle_vip);
        }
    }

    /**
     * 课程包item holder
     */
    class PackageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textViewTitle;
        private TextView textViewTime;
        private View viewBottom;
        private ConstraintLayout constraintLayout;
        /**
         * Looks up the package row's image, title, date text, bottom view and clickable container
         * once.
         */
        public PackageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.lcs_course_pack_image);
            textViewTitle = (TextView) itemView.findViewById(R.id.lcs_course_text_title);
            textViewTime = (TextView) itemView.findViewById(R.id.lcs_course_time);
            viewBottom = (View) itemView.findViewById(R.id.lcs_course_view_bottom);
            constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.item_onclick);


        }
    }

    /**
     * A null list is ignored and the old rows stay; otherwise the new entries replace the old ones
     * in the adapter's own list, so later changes to the caller's list do not reach the adapter.
     */
    public void refreshData(List<Lcs_MyCoursePkg> pkgs) {
        if (pkgs == null)
            return;
        if (this.pkgs != null) {
            this.pkgs.clear();
            this.pkgs.addAll(pkgs);
        } else {
            this.pkgs = pkgs;
        }
        // Redraws all rows, because the whole list may have changed.
        notifyDataSetChanged();
    }

}
