/*
 * Shows quick-entry tiles, each a quarter of the screen wide, with an icon, a title and an
 * optional badge image. The list comes from the constructor or refreshData and is kept by
 * reference, not copied. Each bind hands the tile's layout, model, position, the
 * "mine_quick_entry" label and a transparent-navigation-bar flag to the common module protocol's
 * entranceclicklistener. That protocol attaches the click behaviour; this adapter does not.
 */
package com.sina.licaishi_discover.sections.ui.adatper;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi_discover.R;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.List;

public class Lcs_entrance_adapter extends RecyclerView.Adapter<Lcs_entrance_adapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference and may be null; getItemCount then returns 0.
     */
    private List<TalkTopModel> mlist;
    /**
     * Overwritten on every bind, so it holds the item bound last, not any particular row.
     */
    private TalkTopModel model;

    public Lcs_entrance_adapter(Context context, List<TalkTopModel> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView lcs_title;
        ImageView lcs_img;
        ImageView lcs_hot;
        LinearLayout lcs_entrance_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            lcs_title = (TextView) itemView.findViewById(R.id.lcs_discover_entrance_text);
            lcs_img = (ImageView) itemView.findViewById(R.id.lcs_discover_entrance_img);
            lcs_hot = (ImageView) itemView.findViewById(R.id.lcs_discover_entrance_hot);
            lcs_entrance_layout = itemView.findViewById(R.id.lcs_entrance_layout);

        }
    }



    public int getItemCount() {
        if (this.mlist != null && this.mlist.size() > 0) {
            return this.mlist.size();
        }
        return 0;
    }

    /**
     * A null list is ignored and the current list is kept; otherwise the new list replaces the old
     * one by reference.
     */
    public void refreshData(List<TalkTopModel> mlist) {
        if (mlist == null) {
            return;
        }
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The tag stores the position this holder was last bound to.
        holder.itemView.setTag(position);
        model = mlist.get(position);
        //手机屏幕宽度
        WindowManager windowManager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The tile width is a quarter of the display width, for example 1080 px / 4 = 270 px.
        // Integer division drops any remainder.
        int width = windowManager.getDefaultDisplay().getWidth();
        //入口占屏宽比例：1/4
        ViewGroup.LayoutParams layoutParams = holder.lcs_entrance_layout.getLayoutParams();
        layoutParams.width = width / 4;

        // Image and title are cleared when absent so a recycled holder does not show the previous
        // tile's icon or text.
        if (model.getImg() != null) {
            LcsImageLoader.loadCircleImage(holder.lcs_img, model.getImg());
        } else {
            holder.lcs_img.setImageDrawable(null);
        }
        if (model.getTitle() != null) {
            String title = model.getTitle();
            holder.lcs_title.setText(title);
        } else {
            holder.lcs_title.setText(null);
        }

        // Visibility is set both ways on every bind; a blank image2 hides the badge.
        if(!TextUtils.isEmpty(model.getImage2())){
            LcsImageLoader.loadRoundImage(holder.lcs_hot, model.getImage2(), 4);
            holder.lcs_hot.setVisibility(View.VISIBLE);
        } else {
            holder.lcs_hot.setVisibility(View.GONE);
        }

        //加载本地图片
        if (model.getAndroid() != null && model.getAndroid().equals("deautif")){
            // When getAndroid equals that marker, a local drawable resource replaces the icon
            // loaded above and the title is set again.
            int drawableID = model.getDrawableID();
            Glide.with(context).load(drawableID).into(holder.lcs_img);
            holder.lcs_title.setText(model.getTitle());
        }

        // The flag is true only when a route exists and its isTransparentNavigationBar is exactly
        // "1"; a null, empty or other value leaves it false.
        boolean isTransparentNavigationBar = false;
        if (model.getRoute() != null
                && !TextUtils.isEmpty(model.getRoute().getIsTransparentNavigationBar())
                && ("1".equals(model.getRoute().getIsTransparentNavigationBar()))) {
            isTransparentNavigationBar = true;
        }
        if (model.getRoute() != null
                && !TextUtils.isEmpty(model.getRoute().getIsTransparentNavigationBar())
                && ("1".equals(model.getRoute().getIsTransparentNavigationBar()))) {
            isTransparentNavigationBar = true;
        }

        ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().entranceclicklistener(
                context,holder.lcs_entrance_layout,model,position, "mine_quick_entry",isTransparentNavigationBar);
    }

    @Override
    public Lcs_entrance_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the XML layout params are kept
        // and can be resized in onBindViewHolder.
        final View view = LayoutInflater.from(context).inflate(R.layout.lcs_discover_entrance_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Converts dp to pixels using the system display density, rounding half up. For example, 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    private int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
