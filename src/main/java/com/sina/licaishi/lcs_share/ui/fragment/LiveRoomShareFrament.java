/*
 * Shows a share card for a live room built from an LcsLiveRoomModel and lets the user send it to a
 * chat or to moments. The view is inflated and its fixed design sizes are scaled down or up to fit
 * the screen width. After that, doLogic fills the card with images, names, summary and tags, and a
 * QR code is generated asynchronously from a URL. Each share click reports analytics events,
 * shares either a snapshot of the scroll view or a StockContestModel, posts an EventBus event and
 * finishes the host activity. The order matters: findViews, then fitScreen, then setTags, because
 * the tag row's width is only set by fitScreen.
 */
package com.sina.licaishi.lcs_share.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.lcs_share.LcsShareInitHelper;
import com.sina.licaishi.lcs_share.LcsShareUtil;
import com.sina.licaishi.lcs_share.R;
import com.sina.licaishi.lcs_share.listener.ShareCallback;
import com.sina.licaishi.lcs_share.model.LcsLiveRoomModel;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.model.StockContestModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.lcs_share.utils.BitmapUtil;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.lcs_share.views.CircleImageView;
import com.pelrezo.framework.network.volley.ApiEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@NBSInstrumented
public class LiveRoomShareFrament extends Fragment implements View.OnClickListener {

    /**
     * Set directly by newInstance rather than through fragment arguments, so every method that
     * reads it checks for null first.
     */
    private LcsLiveRoomModel model;
    private CircleImageView userIcon, lcsImage;
    private TextView userName, tvLcsName, tvDesc;
    private ImageView ivQrCode;
    private ImageView iv_cover;
    private LinearLayout llTags;
    private FrameLayout fl_container;
    private DialogInterface.OnDismissListener mDismissListener;
    private NestedScrollView nestedScrollView;

    /**
     * Use this instead of the constructor so the model is attached before onCreateView runs.
     */
    public static LiveRoomShareFrament newInstance(LcsLiveRoomModel model) {
        LiveRoomShareFrament liveRoomShareFrament = new LiveRoomShareFrament();
        liveRoomShareFrament.model = model;
        return liveRoomShareFrament;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lcs_share_activity_live_room_share, container, false);
        initView(view);
        return view;
    }

    /**
     * Selects which margins scaleMargin divides, so one call can scale any subset of a view's four
     * margins.
     */
    private enum Margin {LEFT, TOP, RIGHT, BOTTOM}

    /**
     * 按缩放比例调整边距
     */
    private void scaleMargin(View view, float scale, Margin... margins) {
        // Only RelativeLayout params are changed; a view with any other params type keeps its
        // margins. Each margin is divided by scale and truncated back to int, e.g. scale 1.2 turns
        // a 24px margin into 20px.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) layoutParams;
            for (Margin m : margins) {
                switch (m) {
                    case LEFT:
                        rl.leftMargin /= scale;
                        break;
                    case RIGHT:
                        rl.rightMargin /= scale;
                        break;
                    case TOP:
                        rl.topMargin /= scale;
                        break;
                    case BOTTOM:
                        rl.bottomMargin /= scale;
                        break;
                }
            }
            view.setLayoutParams(rl);
        }
    }

    /**
     * Divides the stored width and height by scale, with the compound assignment truncating the
     * float result to int.
     */
    private void scaleSize(View view, float scale) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width /= scale;
        layoutParams.height /= scale;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Scales the card so that fl_container fills the screen minus 20dp on each side. With density
     * 3 on a 1080px screen, the padding is 120px and the available width is 960px. A design width
     * of 1152px then gives scale 1.2 and the container shrinks to 960px. A scale below 1 enlarges
     * the views instead.
     */
    private void fitScreen(View root) {
        TextView tvLiving = root.findViewById(R.id.tv_living);
        float horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()) * 20;
        float padding = horizontalPadding * 2;
        float waterRealWidth = getResources().getDisplayMetrics().widthPixels - padding;
        ViewGroup.LayoutParams layoutParams = fl_container.getLayoutParams();
        // The ratio of the designed container width to the available width; every size and margin
        // below is divided by it.
        float scale = layoutParams.width / waterRealWidth;
        scaleSize(fl_container, scale);
        scaleSize(iv_cover, scale);
        scaleSize(userIcon, scale);
        scaleSize(lcsImage, scale);
        scaleSize(ivQrCode, scale);

        scaleMargin(userIcon, scale, Margin.LEFT, Margin.TOP);
        scaleMargin(userName, scale, Margin.TOP);
        scaleMargin(lcsImage, scale, Margin.TOP);
        scaleMargin(tvLiving, scale, Margin.TOP);
        scaleMargin(tvLcsName, scale, Margin.TOP);
        scaleMargin(tvDesc, scale, Margin.TOP, Margin.LEFT, Margin.RIGHT);
        scaleMargin(ivQrCode, scale, Margin.TOP, Margin.RIGHT);
        scaleMargin(llTags, scale, Margin.LEFT, Margin.RIGHT, Margin.TOP);

        // The tag row is resized to the available width minus its already-scaled side margins.
        // setTags later reads this width as its limit, so this must run before setTags.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llTags.getLayoutParams();
        lp.width = (int) (waterRealWidth - lp.leftMargin - lp.rightMargin);
        llTags.setLayoutParams(lp);
    }

    /**
     * findViews must come first, because fitScreen dereferences the view fields it assigns.
     */
    private void initView(View root) {
        findViews(root);
        fitScreen(root);
        StatusBarUtil.setTranslucentStatus(getActivity());
        // With the status bar made translucent, this placeholder is given the status bar's height
        // so that content starts below it.
        LinearLayout status_bar = root.findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = status_bar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
        status_bar.setLayoutParams(layoutParams);
        StatusBarUtil.setCommonUI(getActivity(), true);
    }

    private void findViews(View root) {
        nestedScrollView = root.findViewById(R.id.nestedScrollView);
        iv_cover = root.findViewById(R.id.iv_cover);
        userIcon = root.findViewById(R.id.user_icon);
        userName = root.findViewById(R.id.user_name);
        lcsImage = root.findViewById(R.id.lcs_image);
        tvLcsName = root.findViewById(R.id.tv_lcs_name);
        tvDesc = root.findViewById(R.id.tv_desc);
        llTags = root.findViewById(R.id.ll_tags);
        ivQrCode = root.findViewById(R.id.iv_qr_code);
        fl_container = root.findViewById(R.id.fl_container);
        ImageView iv_back = root.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        RelativeLayout rl_share_to_wx = root.findViewById(R.id.rl_share_to_wx);
        rl_share_to_wx.setOnClickListener(this);
        TextView tv_share_to_moment = root.findViewById(R.id.tv_share_to_moment);
        tv_share_to_moment.setOnClickListener(this);
    }

    /**
     * 适配老旧手机
     */
    private boolean isOldSmallPhone(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.densityDpi <= DisplayMetrics.DENSITY_HIGH;
    }

    /**
     * Called from onViewCreated, after fitScreen has sized the tag row.
     */
    private void doLogic() {
        if (model != null) {
            Glide.with(this).load(model.getUserIconUrl()).into(userIcon);
            Glide.with(this).load(model.getLcsIconUrl()).into(lcsImage);

            if (isOldSmallPhone(getContext())) {
                String userName = model.getUserName();
                // A name longer than 5 characters becomes its first 4 plus "...", so a 6-character
                // name shows 4 characters and the ellipsis, while a 5-character name is kept
                // whole. A null name shows as empty text.
                if (userName != null && userName.length() > 5) {
                    this.userName.setText(userName.substring(0, 4) + "...");
                } else {
                    this.userName.setText(model.getUserName() == null ? "" : model.getUserName());
                }
            } else {
                this.userName.setText(model.getUserName());
            }
            tvLcsName.setText(model.getLcsName());
            tvDesc.setText(model.getNew_summary());
            setTags(model.getTags());
        }
    }

    /**
     * Lays tags out in one row and stops at the first tag that would overflow. Tags after that one
     * are dropped even if they are shorter. Empty or null tags are skipped and do not count as the
     * first tag.
     */
    private void setTags(List<String> tags) {
        llTags.removeAllViews();
        ViewGroup.LayoutParams layoutParams = llTags.getLayoutParams();
        int maxWidth = layoutParams.width;
        // Runs after removeAllViews, so a null or empty list clears any previous tags.
        if (tags == null || tags.isEmpty()) return;
        int offset = 0;
        int count = 0;
        int textColor = Color.parseColor("#855D18");
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) continue;
            AppCompatTextView tv = new AppCompatTextView(llTags.getContext());
            tv.setTextSize(10);
            tv.setTextColor(textColor);
            tv.setBackgroundResource(R.drawable.liveroom_share_living);
            tv.setGravity(Gravity.CENTER);
            // TextView.setText applies this filter, so the tag is cut to 6 characters before it is
            // measured below.
            tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            tv.setText(tag);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            tv.setPadding(padding, 0, padding, 0);
            tv.setMaxLines(1);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics()));
            // offset adds each tag's text width plus 5dp padding on both sides. For example, at
            // density 2 the padding is 10px, so a 40px text adds 60px. A second such tag adds its
            // 10px left margin as well, bringing the total to 130px.
            offset += (padding * 2 + tv.getPaint().measureText(tv.getText().toString()));
            // Only tags after the first one actually added get a left margin, so the gap falls
            // between tags and not before the row.
            if (count > 0) {
                offset += lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            }
            tv.setLayoutParams(lp);
            // 超出可用宽度的标签不再显示
            if (offset > maxWidth) {
                break;
            }
            llTags.addView(tv);
            count++;
        }
    }

    /**
     * Guards against the fragment already being detached, in which case getActivity is null.
     */
    private void finishCurrentPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The back button closes the page and returns here, so no click event is reported for
        // it.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finishCurrentPage();
            return;
        }
        // Share clicks do nothing without a model, since every report and share below reads from
        // it.
        if (model == null) return;
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.setEventName("理财师主页_分享直播间_分享按钮");
        clickEvent.setLcsId(model.getLcsId());
        clickEvent.setLcsName(model.getLcsName());
        // "1" marks the moments button; every other id, including the chat button, is reported as
        // "0".
        clickEvent.setShareType(id == R.id.tv_share_to_moment ? "1" : "0");
        EventReporter.report(clickEvent);

        if (id == R.id.tv_share_to_moment) {
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("理财师主页_分享直播间_分享按钮");
            reportEvent.setLcsName(model.getLcsName());
            reportEvent.setLcsId(model.getLcsId());
            reportEvent.setShareType("1");
            EventReporter.reportShare(reportEvent);
            // When the model is not open, the share is an image: a compressed bitmap of the whole
            // scroll view, taken before the page is finished. The true flag selects moments,
            // matching the false flag used for the chat branch.
            if (!model.isOpen()) {
                ShareModel shareModel = new ShareModel(BitmapUtil.compressImage(BitmapUtil.getBitMap(nestedScrollView)));
                shareModel.mAppIconResId = model.getTargetApp();
                BaseShareUtil.shareByWechat(getContext(), true, null, shareModel);
            } else {
                // When the model is open, the shared content is a StockContestModel tagged with
                // the "zhibojian" channel, and it is sent through LcsShareUtil instead of as a
                // snapshot.
                StockContestModel shareModel = new StockContestModel(model.getUserId(), model.getUserName(), model.getUserIconUrl(), model.getLcsId(), model.getLcsIconUrl(), model.getLcsName(), model.getMatcgTime(),
                        "zhibojian");
                shareModel.pageTyge = 1;
                shareModel.pageName = "LCS_STOCK_CONTEST_SHARE";
                LcsShareUtil.shareWeixinCircle(getActivity(), shareModel, shareModel.pageName);
            }
            // Both share branches post the same event and then close the host activity, so the
            // share screen never stays open after a share.
            EventBus.getDefault().post(new ApiEvent(124076833, "ok"));
            finishCurrentPage();
        }
        // The two ids are different, so at most one of the two share blocks runs per click.
        if (id == R.id.rl_share_to_wx) {
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("理财师主页_分享直播间_分享按钮");
            reportEvent.setLcsName(model.getLcsName());
            reportEvent.setLcsId(model.getLcsId());
            reportEvent.setShareType("0");
            EventReporter.reportShare(reportEvent);
            if (!model.isOpen()) {
                ShareModel shareModel = new ShareModel(BitmapUtil.compressImage(BitmapUtil.getBitMap(nestedScrollView)));
                shareModel.mAppIconResId = model.getTargetApp();
                BaseShareUtil.shareByWechat(getContext(), false, null, shareModel);
            } else {
                StockContestModel shareModel = new StockContestModel(model.getUserId(), model.getUserName(), model.getUserIconUrl(), model.getLcsId(), model.getLcsIconUrl(), model.getLcsName(), model.getMatcgTime(),
                        "zhibojian");
                shareModel.pageName = "LCS_STOCK_CONTEST_SHARE";
                shareModel.pageTyge = 1;
                LcsShareUtil.shareWeixin(getActivity(), shareModel, shareModel.pageName);
            }

            EventBus.getDefault().post(new ApiEvent(124076833, "ok"));
            finishCurrentPage();

        }

    }

    /**
     * A page view is reported on every resume, not only on the first display.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        if (model == null) return;
        ReportEvent reportEvent = new ReportEvent();
        reportEvent.setEventName("理财师主页_分享直播间页访问");
        reportEvent.setLcsId(model.getLcsId());
        reportEvent.setLcsName(model.getLcsName());
        EventReporter.reportPageView(reportEvent);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the views first, so the card content is in place even if no QR code is generated.
        doLogic();
        if (model == null) return;
        // The live room QR link carries the model's lcs id twice, once as p_id and once appended
        // to the fr parameter.
        String codeUrl = "http://share.example/FE_vue_wap/supportWeixinQQ.html"
                + "?type=4.2&p_id=" + model.getLcsId() + "&index=chat";

        codeUrl += "&fr=lcs_text_share" +
                model.getLcsId() +
                "&channel=zhibojian";
        // For VIP users, when the model is not open, the room link is replaced by a fixed download
        // page.
        if (LcsShareInitHelper.getInstance().isIsVip() && !model.isOpen())
            codeUrl = "http://download.example/static/download/tj_app/assets/download.html?fr=zhibojian";

        // The QR content arrives through a callback, possibly after the view is gone. The null
        // check on ivQrCode guards the bitmap call, and the bitmap size is derived from the QR
        // view's layout params.
        BitmapUtil.generateShotUrl(getActivity(), codeUrl, new ShareCallback<String>() {
            @Override
            public void call(String data) {
                String message = "二维码生成回调:" + data;
                if (ivQrCode == null) return;
                ivQrCode.setImageBitmap(BitmapUtil.generateBitmaps(data,
                        DimensionUtils.dp2px(ivQrCode.getContext(),
                                ivQrCode.getLayoutParams().width),
                        DimensionUtils.dp2px(ivQrCode.getContext(),
                                ivQrCode.getLayoutParams().height)));
            }
        });
    }

    /**
     * Only stores the listener in mDismissListener.
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }
}
