/*
 * Shows a list of guest advisers with an avatar, name, introduction and a follow button. A row
 * click opens the adviser's home page. A button click updates the follow state optimistically: it
 * sets is_collect, sends an add or del request through UserApi, and sets the old value back if the
 * request fails. The adapter must be provided through setAdapter before any data call or click,
 * because setData, addData, clear and the button handler all call notifyDataSetChanged on it. The
 * hosting Activity must implement ViewModelStoreOwner, because each follow request casts it to
 * that type.
 */
package com.sina.licaishi.ui.intermediary;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.model.HonorGuestModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

public class HonorGuestListIntermediary implements IRecyclerViewIntermediary {

    private Activity mContext;
    private List<HonorGuestModel> mList;
    private LayoutInflater mInflater;
    private RecyclerView.Adapter mAdapter;
    /**
     * is_collect uses 1 for following and 0 for not following; isAttention treats any value other
     * than 1 as not following.
     */
    private static final int IS_ATTENTION_FALSE = 0;
    private static final int IS_ATTENTION_TRUE = 1;

    /**
     * The list starts empty and is owned by this class; setData and addData copy entries into it
     * rather than keeping the caller's list.
     */
    public HonorGuestListIntermediary(Activity context) {
        this.mContext = context;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public HonorGuestModel getItem(int position) {
        // An empty list gives null for any position; a non-empty list still throws from List.get
        // when the position is out of range.
        if (null == mList || mList.isEmpty()) {
            return null;
        }
        return mList.get(position);
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public int getItemCount() {
        return (null == mList || mList.isEmpty()) ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_guest, parent, false);
        return new HonorGuestHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions and null entries return without binding, which leaves a reused
        // holder showing its previous content.
        if (mList == null || position < 0 || position >= mList.size()) {
            return;
        }

        HonorGuestModel model = mList.get(position);
        HonorGuestHolder mHolder = (HonorGuestHolder) holder;
        if (model == null || mHolder == null) {
            return;
        }

        LcsImageLoader.loadCircleImage(mHolder.avatarIv, model.getImage(), 1);
        mHolder.nameTv.setText(model.getP_name());
        mHolder.contentTv.setText(model.getIntroduce());
        // The button style is taken only from the model's is_collect, so a rebind after a state
        // change redraws it.
        if (isAttention(model)) {
            setIsAttentionTrue(mHolder.attentionTv);
        } else {
            setIsAttentionFalse(mHolder.attentionTv);
        }
        // The analytics event is sent before navigating; startLcsHomePage itself skips advisers
        // with no uid.
        mHolder.itemView.setOnClickListener(v -> {
            new ClickEvent().eventName("大直播_嘉宾tab_理财师").plannerUid(model.getP_uid()).plannerName(model.getP_name()).send();
            startLcsHomePage(model);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Branches on the current state. The notifyDataSetChanged that follows rebinds every row,
        // so the button shows the optimistically changed is_collect right away. If the login or
        // model checks return early, is_collect stays the same and the rebind shows the old state.
        mHolder.attentionTv.setOnClickListener(v -> {
            if (isAttention(model)) {
                new ClickEvent().eventName("大直播_嘉宾tab_理财师取消关注").plannerUid(model.getP_uid()).plannerName(model.getP_name()).send();
                unAttentionPlanner(mHolder, model, position);
            } else {
                new ClickEvent().eventName("大直播_嘉宾tab_理财师关注").plannerUid(model.getP_uid()).plannerName(model.getP_name()).send();
                attentionPlanner(mHolder, model, position);
            }
            mAdapter.notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Returns without any change when UserUtil.isToLogin reports true, or when the model, uid or
     * position is invalid. Otherwise it sets is_collect to following before the request. On
     * failure it restores 0, rebinds and shows the server message; on success it shows a
     * confirmation toast.
     */
    private void attentionPlanner(HonorGuestHolder mHolder, HonorGuestModel model, int position) {

        if (UserUtil.isToLogin(mContext)) {
            return;
        }

        if (model == null || TextUtils.isEmpty(model.getP_uid()) || position < 0 || position >= mList.size()) {
            return;
        }

        // is_collect changes before the server answers, and a failure sets it back.
        model.setIs_collect(IS_ATTENTION_TRUE);
        setIsAttentionFalse(mHolder.attentionTv);
        // The "add" action targets the adviser's uid; the context is cast to ViewModelStoreOwner
        // for the request.
        UserApi.userPlanner("HonorGuestListIntermediary", (ViewModelStoreOwner) mContext, model.getP_uid(), "add", new ResponseCallback<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                model.setIs_collect(IS_ATTENTION_FALSE);
                mAdapter.notifyDataSetChanged();
                showToast(msg);

            }

            @Override
            public void onSuccess(Object o) {
                showToast("成功关注理财师");
            }
        });
    }

    /**
     * Mirror of attentionPlanner: it sets is_collect to 0 first, sends "del", and on failure
     * restores 1 and rebinds.
     */
    private void unAttentionPlanner(HonorGuestHolder mHolder, HonorGuestModel model, int position) {

        if (UserUtil.isToLogin(mContext)) {
            return;
        }

        if (model == null || TextUtils.isEmpty(model.getP_uid()) || position < 0 || position >= mList.size()) {
            return;
        }

        // As with following, the local state changes first and a failure sets it back.
        model.setIs_collect(IS_ATTENTION_FALSE);
        setIsAttentionFalse(mHolder.attentionTv);
        UserApi.userPlanner("HonorGuestListIntermediary", (ViewModelStoreOwner) mContext, model.getP_uid(), "del", new ResponseCallback<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                model.setIs_collect(IS_ATTENTION_TRUE);
                mAdapter.notifyDataSetChanged();
                showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                showToast("已取消关注");
            }
        });
    }

    /**
     * No toast is shown without a context or for an empty message, so a failure with an empty msg
     * stays silent apart from the rollback.
     */
    private void showToast(String msg) {
        if (mContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil2.show(msg);
    }

    /**
     * A null model counts as not following.
     */
    private boolean isAttention(HonorGuestModel model) {
        if (null != model && model.getIs_collect() == IS_ATTENTION_TRUE) {
            return true;
        }
        return false;
    }

    /**
     * Not-following style: the label "关注" in white on a red rounded background. Does nothing
     * without a context.
     */
    private void setIsAttentionFalse(TextView attention_tv) {
        if (mContext == null) {
            return;
        }
        attention_tv.setText("关注");
        attention_tv.setTextColor(mContext.getResources().getColor(R.color.white));
        attention_tv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_round_rect_solid_red_f74143_coner_14dp));
    }

    /**
     * Following style: the label "已关注" in grey on a white rounded background.
     */
    private void setIsAttentionTrue(TextView attention_tv) {
        if (mContext == null) {
            return;
        }
        attention_tv.setText("已关注");
        attention_tv.setTextColor(mContext.getResources().getColor(R.color.grey_a5a5a5));
        attention_tv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_round_rect_solid_white_e4e4e4_coner_14dp));
    }


    /**
     * 跳转理财师主页
     */
    private void startLcsHomePage(HonorGuestModel model) {
        // Advisers without a uid do not navigate.
        if (model == null || TextUtils.isEmpty(model.getP_uid())) {
            return;
        }
        ActivityTurn2Control.turn2LcsPersonHomePage(mContext, String.valueOf(model.getP_uid()));
    }

    /**
     * Looks up the four child views once per holder; the ids come from the R classes of two
     * library modules.
     */
    public static class HonorGuestHolder extends RecyclerView.ViewHolder {
        public ImageView avatarIv;
        public TextView nameTv;
        public TextView attentionTv;
        public TextView contentTv;

        HonorGuestHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(com.android.uilib.R.id.iv_avatar);
            nameTv = itemView.findViewById(com.android.uilib.R.id.tv_name);
            attentionTv = itemView.findViewById(com.android.uilib.R.id.tv_attention);
            contentTv = itemView.findViewById(com.nortevio.chart.R.id.tv_content);
        }
    }

    /**
     * Replaces the whole list; null or empty input clears it. The adapter is notified in every
     * case.
     */
    public void setData(List<HonorGuestModel> honorGuestModels) {
        mList.clear();
        if (null != honorGuestModels && !honorGuestModels.isEmpty()) {
            mList.addAll(honorGuestModels);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends to the end; a null argument changes nothing and sends no notification.
     */
    public void addData(List<HonorGuestModel> honorGuestModels) {
        if (honorGuestModels != null) {
            mList.addAll(honorGuestModels);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setAdapter(RecyclerView.Adapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * Empties the list and rebinds, so the RecyclerView shows no rows.
     */
    public void clear() {
        mList.clear();
        mAdapter.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
