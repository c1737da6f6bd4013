/*
 * Shows one dynamic post and lets the user react to it. The post id comes from the launch intent,
 * and a detail request fills the header, the text, up to three grid images, a voice clip, the
 * praise state and a list of related stocks. A web view under the post carries the comment thread
 * and talks back through protocol callbacks. Live prices arrive on a socket listener and are
 * written into the shared related-stock list, one row at a time. The subscription is sent when
 * data loads and again on each resume, and is withdrawn in onPause. The model, the stock list and
 * hasLoadSuccessData are read by nearly every later callback, so most actions assume the detail
 * request has already succeeded.
 */
package com.sina.licaishi.business.dynamicdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.ONineGridViewAdapter;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.browser.CookieModel;
import com.android.uilib.browser.SinaWebView;
import com.android.uilib.view.KeyboardHeightProvider;
import com.android.uilib.widget.ResizeLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ImagePreviewEvent;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.asocket.AQuoteManager;
import com.sina.lcs.asocket.MessageListener;
import com.sina.lcs.asocket.lcspacket.QuotePackageBuilder;
import com.sina.lcs.lcs_quote_service.astock.Command;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.SubArrayNew;
import com.sina.lcs.quotation.model.StockAddModel;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lib.sdkproxy.share.EnumShareEvent;
import com.sina.lib.sdkproxy.share.OnShareListener;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.api.UserInterfaceApi;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.ninegridview.ImageInfo;
import com.sina.licaishi.commonuilib.ninegridview.NineGridView;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishi.commonuilib.view.LiveLottieImageViewGroup;
import com.sina.licaishi.protocal.LcsWebViewProtocol;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.BaseActionBarActivity;
import com.sina.licaishi.ui.activity.ViewDetailNewActivity;
import com.sina.licaishi.ui.view.InputLinearLayout;
import com.sina.licaishi.ui.view.web.BottomCommentController;
import com.sina.licaishi.ui.view.web.BottomCommentLinkWebView;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_discover.constant.DiscoverConstant;
import com.sina.licaishi_discover.sections.ui.dialog.LcsShareGuideDialog;
import com.sina.licaishi_discover.sections.utils.ShareHelper;
import com.sina.licaishi_library.event.LcsPraiseEvent;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishi_library.view.LcsShareMiniProgramView;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.ui.widget.GiftView;
import com.pelrezo.framework.util.PrefUtil;
import com.pelrezo.framework.util.TimeUtils;
import com.pelrezo.framework.util.ToastUtil2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so every button in the layout routes through one onClick switch.
 * Implements the resize listener so that height changes of the root layout drive showing and
 * hiding of the comment input and emotion panels.
 */
@NBSInstrumented
public class DynamicDetailActivity extends BaseActionBarActivity implements View.OnClickListener, ResizeLayout.OnResizeListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Set to this in initView, so it is null before onCreate reaches initView. It is used for
     * Glide requests, adapters, login checks and the loading dialog.
     */
    private Context context;

    ImageView back;
    ResizeLayout re_parent;
    /* header */
    LiveLottieImageViewGroup lcsUsergoto;
    TextView lcsUserName;
    TextView tvPublishTime;//消息发布时间
    TextView btnLikeLcs;//关注按钮

    /* content */

    TextView tvDynamicContent, tvAllTxt;//动态内容
    NineGridView girdImageView;
    ImageView voicePlay;
    GiftView gifView;
    LinearLayout voiceGifLayout;
    TextView voiceTime;
    LinearLayout gifAll;


    TextView textZan;
    TextView textZanNum;
    /* share */
    TextView shareTv;
    LinearLayout llWechatMoment;
    LinearLayout llWechatUser;
    LinearLayout llWeibo;
    /**
     * 相关股票的列表
     */
    RecyclerView recyclerview;
    private FastScrollLinearLayoutManager linearLayoutManager;

    LinearLayout lcs_lin_hide;

    /**
     * Keeps the most recent guide dialog so the ten-second timer in showFollowDialog can close it
     * if it is still visible.
     */
    private LcsShareGuideDialog lcsShareGuideDialog;
    ConsecutiveScrollerLayout scroll_layout;
    private RecyclerViewHeaderFooterAdapter adapter;
    private DynamicDetailIntermediary intermediary;
    LinearLayout layout_have_stocks;
    View layout_no_stocks;
    RelativeLayout re_praise;
    private View v_stock_divider;

    /**
     * The related stocks of the loaded post. subscribePopupQuote and setRecyclerView both assign
     * the same model list here, so quote updates, the adapter and the ApiEvent handler all change
     * the same objects, and indexes into it match adapter positions.
     */
    private List<DynamicDetailLauchModel.RelatedStocksBean> list;
    View view_bottom;


    /**
     * screenshot
     */
    NestedScrollView scrollView;
    /**
     * The fields from here to qrCode belong to a second layout that holds a poster version of the
     * post, which getBitmap can draw into a bitmap for sharing.
     */
    ImageView ivUserAvatar;
    TextView lcsName;
    TextView tvLcsJob;
    TextView tvPublishTime2, tvContent;
    ImageView img1, img2, img3, imgVoice;
    CardView cardView;
    TextView seeMoreDynamic;
    ImageView qrCode;

    /**
     * flag for nine grid image
     */
    private MyString1RequestListener listener1;
    /**
     * Each listener sets one of the hasLoadImage flags below when its image arrives.
     * shareScrollView reads those flags to decide whether the poster is complete.
     */
    private MyString2RequestListener listener2;
    private MyString3RequestListener listener3;
    private MyIntegerRequestListener listenerQr;
    /**
     * hasLoadSuccessData becomes true only when the detail request succeeds. It gates quote
     * updates, resubscription in onResume and the share path in turn2Share.
     */
    private boolean hasLoadSuccessData, hasLoadImage, hasLoadImage1, hasLoadImage2, hasLoadImage3, hasLoadQr;

    private String Tag = "DynamicDetailActivity";

    /* 传递的参数 */
    private String dynamicId = "";

    /**
     * Local mirror of the server praise flag: 0 means not praised, and any other value is shown as
     * praised by setPraise.
     */
    private int hasPraise;
    /**
     * Praise count kept as a number so notifyDianZanChange can add or subtract one without another
     * request. If parsing fails it keeps its previous value, which is 0 on first load.
     */
    private int praiseNum;

    /**
     * Built fresh by perSubJson on each subscribe. unSubscribePopupQuote reuses it to build the
     * matching unsubscribe packet.
     */
    private SubArrayNew mSubArray;
    /**
     * The loaded post. Share, praise, follow and navigation paths read it and its planner without
     * a null check, except where a check is written.
     */
    private DynamicDetailLauchModel model;
    /**
     * Created in initBottomWebView. The cookie callback in loadData depends on it, which is why
     * onCreate builds it before calling loadData.
     */
    private LcsWebViewProtocol lcsWebViewProtocol;

    /**
     * 分享view
     */
    private LcsShareMiniProgramView shareView;

    /**
     * Wraps the bottom comment web view together with its input view. It is driven by this
     * activity's handler messages, the resize callback and the web page's protocol calls.
     */
    private BottomCommentLinkWebView mBottomCommentWebView;
    private InputLinearLayout mInputView;
    private SinaWebView mWebView;

    /**
     * Follow state of the post's planner: 0 means not followed and 1 means followed. onClick
     * follows directly at 0 and asks for confirmation before unfollowing.
     */
    private int is_attention;//是否关注

    /**
     * pUid is the planner id used for the follow request, the home-page jump and the visit report.
     * circle_id is kept for the live-home jump.
     */
    private String pUid = "", circle_id = "";

    private static final int FROM_TOPICLCS_ADAPTER = 1;


    /**
     * Created without a looper argument while the activity is constructed, so it runs on the main
     * thread. Message 5 shows the bottom comment conditions, 4 hides the emotion layout and 17
     * shows the talk input. These messages are posted by OnResize and by the comment view through
     * the controller's sendMessageDelayed.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    mBottomCommentWebView.setConditionVisibile();
                    break;
                case 4:
                    mBottomCommentWebView.hideEmotionLayout();
                    break;
                case 17:
                    mBottomCommentWebView.showTalkInputView();
                    break;
            }
        }
    };


    /**
     * Puts the topic title, wrapped in '#' characters, in front of the post text and stores the
     * topic id as the view's tag. For example, title "A", id 12 and content "hi" give the text
     * "#A#hi" and the tag "12". Without a titled topic the tag is the empty string and the text is
     * the bare content.
     */
    private void setContent(DynamicDetailLauchModel data) {
        //Dynamic content
        String content = data.getContent();

        //#话题#
        String topic = "";//话题 id

        if (data.getTopics() != null && !TextUtils.isEmpty(data.getTopics().getTitle())) {
            topic = "#" + data.getTopics().getTitle() + "#" ;
            content = topic + content;
            // topic is reused here: its display text has already been merged into content, so from
            // now on it holds only the id for the tag.
            topic = String.valueOf(data.getTopics().getId());
        }

        tvDynamicContent.setTag(topic);
        tvDynamicContent.setText(content);
        // Installs link-click handling on the content view, using re_parent as the second
        // argument.
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).setURLClickEvent(tvDynamicContent, re_parent);
    }

    /**
     * Reads the follow state from the planner object, so the planner must be present in the
     * response.
     */
    private void setAttention(DynamicDetailLauchModel data) {
        is_attention = data.getPlanner().getIs_attention();
        setFollowImage(is_attention, false);
    }

    /**
     * 0 paints the red "关注" button and 1 the grey "已关注" button. Any other value leaves the button
     * as it was.
     */
    private void setFollowImage(int is_attention, boolean from) {

        switch (is_attention) {
            case 0:
                btnLikeLcs.setBackgroundResource(R.drawable.lcs_library_bg_red_like);
                btnLikeLcs.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                btnLikeLcs.setText("关注");
                break;
            case 1:
                btnLikeLcs.setBackgroundResource(R.drawable.bg_btn_lcs_un_focus);
                btnLikeLcs.setText("已关注");
                btnLikeLcs.setTextColor(getApplicationContext().getResources().getColor(R.color.color_B2B2B2));
        }
    }

    /**
     * With no images the grid is hidden. A single image is sized from its width (getA) and height
     * (getB) strings before the adapter is built. Two or more images use the grid's own layout,
     * and at most the first three are shown.
     */
    private void setNineGrideView(DynamicDetailLauchModel mDynamicDetailLauchModel) {
        if (mDynamicDetailLauchModel.getImgurl() == null || mDynamicDetailLauchModel.getImgurl().size() == 0) {
            girdImageView.setVisibility(View.GONE);
            return;
        }
        girdImageView.setVisibility(View.VISIBLE);
        List<DynamicDetailLauchModel.ImageBean> imageBeans = mDynamicDetailLauchModel.getImgurl();
        if (imageBeans.size() == 1) {
            DynamicDetailLauchModel.ImageBean imageBean = imageBeans.get(0);
            // A single image without both dimensions skips the sizing below.
            if (imageBean.getA() != null && imageBean.getB() != null) {
            // Both strings must be integers, or parseInt throws a NumberFormatException. A zero
            // height makes the float ratio infinite, which takes the wide branch below.
            int width = Integer.parseInt(imageBean.getA());
            int height = Integer.parseInt(imageBean.getB());
            DisplayMetrics metrics = girdImageView.getContext().getResources().getDisplayMetrics();
            int maxHeight = metrics.heightPixels / 3;
            int maxWidth = metrics.widthPixels / 2;
            // Worked example on a 1080x1920 screen: the bounds start at 540 wide and 640 high, an
            // ideal ratio of 0.84. A 800x400 image has ratio 2.0, which is wider, so the size
            // becomes 540. A 300x900 image has ratio 0.33, so the size becomes 640.
            final float realRatio = width * 1.0f / height;
            final float idealRatio = maxWidth * 1.0f / maxHeight;
            if (realRatio > idealRatio) {
                maxHeight = maxWidth;
            } else {
                maxWidth = maxHeight;
            }
            // The grid receives the image's own ratio plus one side length. The longer side of the
            // bounding box is dropped so the image fits the smaller bound.
            girdImageView.setSingleImageRatio(realRatio );
            girdImageView.setSingleImageSize(maxWidth);
            }
        }
        final ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
        // Caps the list at three. Five images yield three ImageInfo entries, each using the same
        // URL for the thumbnail and the large image.
        int maxSize = imageBeans.size() > 3 ? 3 : imageBeans.size();
        for (int i = 0; i < maxSize; i++) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBeans.get(i).getUrl());
            info.setBigImageUrl(imageBeans.get(i).getUrl());
            imageInfoList.add(info);
        }
        // The status bar height is passed to the adapter along with the image list.
        final ONineGridViewAdapter adapter = new ONineGridViewAdapter(context, imageInfoList,
                StatusBarUtil.getStatusBarHeight(this));
        girdImageView.setAdapter(adapter);
        // The listener only sends an image-preview report tagged with this dynamic id, with type
        // "1".
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ReportEvent mEvent = new ImagePreviewEvent();
                mEvent.setEventName("动态_图片预览");
                mEvent.setDynamicId(dynamicId);
                mEvent.setType("1");//Type
                mEvent.send();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }


        });
    }

    /**
     * Always shows the praise row. The count text is hidden when it is null or exactly "0", so the
     * count "00" would still be shown.
     */
    private void setPraise(String num, int hasPraise) {
        re_praise.setVisibility(View.VISIBLE);
        if (num == null || "0".equals(num)) {
            textZanNum.setVisibility(View.GONE);
        } else {
            textZanNum.setVisibility(View.VISIBLE);
            textZanNum.setText(num);
        }

        // 0 draws the grey outline icon and grey text. Any other value draws the lit icon in red.
        if (hasPraise == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.lcs_discover_zan_icon);
            // setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic
            // size is set first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textZan.setCompoundDrawables(drawable, null, null, null);
            textZan.setTextColor(Color.parseColor("#7F7F7F"));
            textZanNum.setTextColor(Color.parseColor("#7F7F7F"));

        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.lcs_discover_zan_light);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textZan.setCompoundDrawables(drawable, null, null, null);
            textZan.setTextColor(getResources().getColor(R.color.lcs_red));
            textZanNum.setTextColor(getResources().getColor(R.color.lcs_red));
        }

    }


    /**
     * The voice block appears only when both the URL and the length are non-empty. The length is
     * then read as an integer, in the unit getRealVoiceTime formats, and picks the animation.
     */
    private void setVoice(DynamicDetailLauchModel mDynamicDetailLauchModel) {
        if (TextUtils.isEmpty(mDynamicDetailLauchModel.getRadio_url()) || TextUtils.isEmpty(mDynamicDetailLauchModel.getRadio_length())) {
            gifAll.setVisibility(View.GONE);
        } else {
            gifAll.setVisibility(View.VISIBLE);
            voiceTime.setText(getRealVoiceTime(mDynamicDetailLauchModel.getRadio_length()));
            // A non-numeric length throws here, because getRealVoiceTime on the line before
            // already parsed it.
            showGifViewImage(Integer.parseInt(mDynamicDetailLauchModel.getRadio_length()));
        }
    }

    /**
     * Shows the loading dialog and requests the post by dynamicId. A failure dismisses the dialog
     * and shows the lcs_lin_hide layout.
     */
    private void doLogic() {
        //数据请求
        ProgressDialogUtil.showLoading(this);
        UserApi.dynamicDetail(this, dynamicId, new ResponseCallback<DynamicDetailLauchModel>() {
            @Override
            public void onFailure(int status, String msg) {
                hasLoadSuccessData = false;
                ProgressDialogUtil.dismiss(DynamicDetailActivity.this);
                lcs_lin_hide.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(DynamicDetailLauchModel data) {

                // The flag is set before subscribing so that quote packets arriving right away are
                // not dropped by updateQuote. The views are filled last, after the dialog is
                // dismissed.
                hasLoadSuccessData = true;
                subscribePopupQuote(data.getRelated_stocks());
                ProgressDialogUtil.dismiss(DynamicDetailActivity.this);
                setViewData(data);
            }
        });
    }

    /**
     * Downloads the image at imageUrl as a bitmap, then shares it. Platform 2 sends it as a large
     * image to Weibo; 0, 1 and any other value go to shareWeChat as the thumbnail. The title is
     * "<name>的动态" when is_vip_service is "0" and "<name>的VIP解盘" when it is "1" with a planner.
     * Otherwise it stays empty and shareWeChat falls back to the post text.
     */
    private void requestShareImage(String imageUrl, int platform) {
        String title = "";
        if (model != null) {
            if (model.is_vip_service.equals("0")) {
                title = model.getPlanner().getName() + "的动态";
            } else if (model.is_vip_service.equals("1") && model.getPlanner() != null) {
                title = model.getPlanner().getName() + "的VIP解盘";
            }
        }
        String finalTitle = title;
        // submit() only starts the Glide request. The blocking get() runs in map on the io
        // scheduler, and the bitmap is delivered on the main thread.
        Observable.just(GlideApp.with(context).asBitmap().load(imageUrl).submit())
                .subscribeOn(Schedulers.io())
                .map(new Function<FutureTarget<Bitmap>, Bitmap>() {
                    @Override
                    public Bitmap apply(FutureTarget<Bitmap> futureTarget) throws Exception {
                        // If the download fails, get() throws, the error reaches the empty
                        // onError, and no share happens.
                        return futureTarget.get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (platform == 2) {
                            new ShareProxy.Builder().setBigBitmap(bitmap).create("dynamic")
                                    .shareByWeibo(DynamicDetailActivity.this);
                        } else {
                            shareWeChat(bitmap, finalTitle, platform);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * Builds a link share whose target URL comes from the dynamic id. The title falls back to the
     * post content when empty, and the description is always the content. Platform 0 goes to a
     * WeChat chat, 1 to Moments, and any other value opens the share panel fragment.
     */
    private void shareWeChat(Bitmap bitmap, String title, int platform) {
        ShareProxy shareProxy = new ShareProxy.Builder()
                .setTitle(TextUtils.isEmpty(title) ? model.getContent() : title)
                .setThumbBitmap(bitmap)
                .setDescription(model.getContent())
                .setUrl(DiscoverConstant.getShareDynamicUrl(dynamicId))
                .setOnShareListener(new OnShareListener() {
                    @Override
                    public void onShare(@NotNull EnumShareEvent shareEvent) {
                        ShareHelper.INSTANCE.shareReport("dynamic", DynamicDetailActivity.this);
                    }
                }).create(null);
        // For the two direct WeChat targets the share report is sent here, before the share call.
        // For the panel the share listener sends it when a share event comes back.
        if (platform == 0) {
            ShareHelper.INSTANCE.shareReport("dynamic", this);
            shareProxy.shareByWechatSession(context);
        } else if (platform == 1) {
            ShareHelper.INSTANCE.shareReport("dynamic", this);
            shareProxy.shareByWechatMoment(context);
        } else {
            shareProxy.show(getSupportFragmentManager());
        }

    }

    /**
     * Formats a length given as an integer string: null gives "", anything below 1 gives 1+", 1–59
     * gives seconds such as 45", 60–299 gives minutes and two-digit seconds, and 300 or more gives
     * a flat 5'. Worked numbers: "125" gives 2'05", "120" gives 2'00" and "75" gives 1'15".
     */
    private String getRealVoiceTime(String timeLength) {

        StringBuilder timeLengthReal = new StringBuilder();
        if (timeLength == null) {
            return timeLengthReal.append("").toString();
        }
        // A non-numeric string throws NumberFormatException. The branches below cover disjoint
        // ranges, so exactly one appends.
        int time = Integer.parseInt(timeLength);
        if (time < 1) {
            timeLengthReal.append("1+\"");
        }

        if (time >= 300) {
            timeLengthReal.append("5'");
        }

        if (time >= 1 && time < 60) {
            timeLengthReal.append(time);
            timeLengthReal.append("\"");
        }

        if (time >= 60 && time < 300) {
            timeLengthReal.append(time / 60);
            timeLengthReal.append("'");
            // Keeps only the leftover seconds. The branches below pad them to two digits, so 5
            // becomes "05" and 0 becomes "00".
            time = time % 60;
            if (time == 0) {
                timeLengthReal.append("00\"");
            } else if (time < 10) {// 1 2 3 4 5 6 7 8 9
                timeLengthReal.append("0");
                timeLengthReal.append(time);
                timeLengthReal.append("\"");
            } else {
                timeLengthReal.append(time);
                timeLengthReal.append("\"");
            }
        }

        return timeLengthReal.toString();
    }

    /**
     * An empty or null list hides the stock section and makes the divider INVISIBLE, so it still
     * takes space. Otherwise a new layout manager, intermediary and header/footer adapter are
     * built on each call.
     */
    private void setRecyclerView(List<DynamicDetailLauchModel.RelatedStocksBean> relatedStocks) {
        if (relatedStocks == null || relatedStocks.size() == 0) {
            layout_have_stocks.setVisibility(View.GONE);
            v_stock_divider.setVisibility(View.INVISIBLE);
            return;
        }
        layout_have_stocks.setVisibility(View.VISIBLE);
        v_stock_divider.setVisibility(View.VISIBLE);
        this.list = relatedStocks;

        linearLayoutManager = new FastScrollLinearLayoutManager(context);
        recyclerview.setLayoutManager(linearLayoutManager);

        intermediary = new DynamicDetailIntermediary(context, list);
        adapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, intermediary);

        // The intermediary keeps a reference to the adapter because refreshItemData refreshes
        // single rows through it.
        intermediary.setAdapter(adapter);

        recyclerview.setAdapter(adapter);

    }

    /***
     * @param quote     quote
     * @param itemCount itemPosition
     */
    private void updateQuote(final AQuote quote, final int itemCount) {
        // itemCount is the index in list, not a count. Packets are ignored until the detail
        // request has succeeded. Price and change use two decimals; for example, a last price of
        // 10.5 against a previous close of 10 gives a change of "0.50" and a rate from
        // calculatePercent(0.5, 10).
        if (!hasLoadSuccessData) return;
        DynamicDetailLauchModel.RelatedStocksBean mRelatedStocksBean = list.get(itemCount);
        mRelatedStocksBean.setStockPrice(BigDecimalUtil.format(quote.LsPri, 2));
        mRelatedStocksBean.setStockName(quote.quoteName);
        mRelatedStocksBean.setState_code(quote.Status);
        // Removes every ASCII letter from the quote id, so a prefixed id such as "sh600000" is
        // shown as "600000".
        mRelatedStocksBean.setStockCode(quote.quoteId.replaceAll("[a-zA-Z]", ""));

        mRelatedStocksBean.setStockRate(DataHelper.calculatePercent(quote.LsPri - quote.PreClPri, quote.PreClPri));
        mRelatedStocksBean.setStockUpDownValue(BigDecimalUtil.format(quote.LsPri - quote.PreClPri, 2));
        intermediary.refreshItemData(itemCount);
    }

    /**
     * Leaves dynamicId null when the extra is absent, replacing the "" default. Requests and
     * reports then receive null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        dynamicId = intent.getStringExtra("dynamicId");
    }

    /**
     * toolbar comes from the base activity. It is hidden because this layout supplies its own back
     * button and header.
     */
    private void hideDefaultActionBar() {
        toolbar.setVisibility(View.GONE);
        if (getActionBar() != null) getActionBar().hide();
    }

    /**
     * Only subscribe-reply packets are handled. The work is posted to the RecyclerView so that the
     * list and the views are touched on the main thread. Every entry whose symbol equals the quote
     * id is updated, so duplicate symbols all change. Failures are ignored.
     */
    MessageListener mQuoteListener = new MessageListener() {
        @Override
        public void onProcess(int protocal, AQuote quote) {
            if (protocal == Command.SUBSCRIBE_QUOTE_BACK.getId()) {
                recyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        if (list == null || list.size() == 0) return;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getSymbol() != null && quote != null &&
                                    list.get(i).getSymbol().equals(quote.quoteId)) {
                                updateQuote(quote, i);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
        }
    };

    /**
     * Called after a successful load and again from onResume. It registers the listener before
     * sending the packet so the reply has a receiver.
     */
    private void subscribePopupQuote(List<DynamicDetailLauchModel.RelatedStocksBean> relatedStocks) {
        this.list = relatedStocks;
        perSubJson();
        // perSubJson always assigns a new object before this check.
        if (mSubArray == null) {
            return;
        }

        AQuoteManager.getInstance().addMessageListener(mQuoteListener);
        AQuoteManager.getInstance().sendPacket(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, mSubArray.toJson()));

    }

    /**
     * Collects every non-empty symbol into the Cn list of one SubAry entry. A null or empty list
     * returns early and leaves the new array without an entry.
     */
    private void perSubJson() {
        mSubArray = new SubArrayNew();
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> quoteIds = new ArrayList<>();
        for (DynamicDetailLauchModel.RelatedStocksBean bean : list) {
            if (!TextUtils.isEmpty(bean.getSymbol())) {
                quoteIds.add(bean.getSymbol());
            }

        }
        SubArrayNew.SubAryBean bean = new SubArrayNew.SubAryBean();
        bean.setCn(quoteIds);
        mSubArray.setSubAry(bean);
    }

    /**
     * set all data
     */
    private void setViewData(DynamicDetailLauchModel mDynamicDetailLauchModel) {
        // Stores the model and planner id that later clicks rely on, then fills the views in a
        // fixed order. The praise count is parsed here so the later toggle can do arithmetic; a
        // null count counts as 0.
        this.model = mDynamicDetailLauchModel;
        this.pUid = mDynamicDetailLauchModel.getP_uid();
        try {
            praiseNum = Integer.parseInt(mDynamicDetailLauchModel.getPraisenums() == null ? "0" : mDynamicDetailLauchModel.getPraisenums());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        hasPraise = mDynamicDetailLauchModel.getIs_praise();
        // Without a planner the avatar, name and circle_id stay unset. setAttention below still
        // reads the planner.
        if (mDynamicDetailLauchModel.getPlanner() != null) {
            //理财师信息
            circle_id = mDynamicDetailLauchModel.getPlanner().getCircle_id();
            LcsImageLoader.loadCircleImage(lcsUsergoto.getImageView(), mDynamicDetailLauchModel.getPlanner().getImage());
            lcsUserName.setText(mDynamicDetailLauchModel.getPlanner().getName());
        }

        setShowButtonOrNot(mDynamicDetailLauchModel);
        tvPublishTime.setText(TimeUtils.formatTime(mDynamicDetailLauchModel.getC_time()));

        setAttention(mDynamicDetailLauchModel);
        setContent(mDynamicDetailLauchModel);
        setNineGrideView(mDynamicDetailLauchModel);
        setVoice(mDynamicDetailLauchModel);
        // The raw count string is passed, so setPraise's "0" check applies to the server text
        // rather than to praiseNum.
        setPraise(mDynamicDetailLauchModel.getPraisenums(), mDynamicDetailLauchModel.getIs_praise());
        setRecyclerView(mDynamicDetailLauchModel.getRelated_stocks());
    }

    /**
     * Live planners get the animated live state on the avatar and others get the plain state. Null
     * input does nothing.
     */
    private void setShowButtonOrNot(DynamicDetailLauchModel mDynamicDetailLauchModel) {
        if (mDynamicDetailLauchModel == null) return;
        if (mDynamicDetailLauchModel.getIs_lcs_live() == 1) {
            lcsUsergoto.liveStatus();
        } else {
            lcsUsergoto.normalStatus();
        }

    }

    /**
     * Every listed view goes to onClick, which switches on the view id. The root layout's height
     * changes go to OnResize.
     */
    private void setListener() {
        back.setOnClickListener(this);
        lcsUsergoto.setOnClickListener(this);
        lcsUserName.setOnClickListener(this);
        btnLikeLcs.setOnClickListener(this);
        voicePlay.setOnClickListener(this);
        textZan.setOnClickListener(this);
        llWechatMoment.setOnClickListener(this);
        llWechatUser.setOnClickListener(this);
        llWeibo.setOnClickListener(this);
        re_parent.setOnResizeListener(this);
    }

    /**
     * Stops quote traffic while the page is not visible and pauses any playing voice clip,
     * returning the icon and animation to the paused state. onResume restores the subscription but
     * not playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unSubscribePopupQuote();
        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause();
            gifView.setPaused(true);
            voicePlay.setImageResource(R.drawable.lcs_dy_play);
        }
    }

    /**
     * Reuses the subscribe JSON with "SubAry" renamed to "UnSubAry" and sends it with the same
     * command. String.replace renames every occurrence in the text. After a successful load
     * mSubArray is never null, so repeated pauses send the packet each time.
     */
    private void unSubscribePopupQuote() {
        if (mSubArray != null) {
            String string = mSubArray.toJson().replace("SubAry", "UnSubAry");
            AQuoteManager.getInstance().sendPacket(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, string));
            AQuoteManager.getInstance().removeMessageListener(mQuoteListener);
        }
    }


    /**
     * Set to 1 in onCreate and onResume. turn2Share continues only when it is 1 and sets it back
     * to 0 before doing anything else.
     */
    private int run = 0;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Avatar and name share one target. The follow button first passes a login check: not
        // following means follow immediately; following opens a confirmation popup whose confirm
        // passes 1, which attentionOrCancelLcs maps to "del".
        switch (v.getId()) {
            case R.id.lcs_userName:
            case R.id.lcs_usergoto:
                turn2LcsPage();
                break;
            case R.id.text_zan:
                dianzan();
                break;
            case R.id.btn_like_lcs://关注
                if (!UserUtil.isToLogin(context)) {
                    if (is_attention == 0) {
                        attentionOrCancelLcs(is_attention);
                    } else {
                        showPopWindow(1);
                    }
                }
                break;
            case R.id.ll_wechat_user:
                // 微信好友
                share(0);
                break;
            case R.id.ll_wechat_moment:
                // 微信朋友圈
                share(1);
                break;
            case R.id.ll_weibo:
                // 微博
                share(2);
                break;
            case R.id.voice_play:
                playOrPause();
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Goes on only when ViewUtils.isFastClick() returns true and the login check returns false. It
     * then reports the click with the planner's name and id and sends the praise request. The
     * visible praise change waits for the event posted by dynamicZan.
     */
    private void dianzan() {
        if (!ViewUtils.isFastClick()) {
            return;
        }

        if (ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).isToLogin(context))
            return;

        ReportEvent event = new ReportEvent();
        event.setEventName("动态详情页_有用");
        event.setPlannerName(model.getPlanner().getName());//Planner Name
        event.setPlannerUid(model.getPlanner().getP_uid());
        EventReporter.reportClick(event);

        dynamicZan(dynamicId);
    }

    /**
     * Sends the praise request on the switching thread helper. Errors show the server message. On
     * success the event argument depends on whether the reply message is exactly "点赞成功"; any other
     * text posts the 0 variant. onMessageEvent changes local state only for events whose type is
     * 1.
     */
    public void dynamicZan(String dynamicId) {
        DataViewModel.build(this).loadAutoSwitchThread(
                ApiClientFactory.create(UserInterfaceApi.class, Domain.APP)
                        .dynamicPraise(dynamicId, ModuleProtocolUtils.getCommonModuleProtocol(this).getCommenParams()),
                new DataCallback<Object, DataWrapper<Object>>() {
                    @Override
                    public void onError(int code, String message) {
                        ToastUtil2.showToast(message);
                    }

                    @Override
                    public void onSuccess(DataWrapper<Object> wrapper) {
                        if ("点赞成功".equals(wrapper.msg)) {
                            EventBus.getDefault().post(LcsPraiseEvent.successPraiseEvent(0, 1));
                        } else {
                            EventBus.getDefault().post(LcsPraiseEvent.successPraiseEvent(0, 0));
                        }
                    }
                });
    }

    /**
     * Toggles between pausing the shared player and starting the post's clip from position 0. The
     * icon and animation change right away and are set again by each player callback, so they
     * follow the real player state.
     */
    private void playOrPause() {
        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause();
            gifView.setPaused(true);
            voicePlay.setImageResource(R.drawable.lcs_dy_play);
        } else {
            // With no model or no clip URL, a tap while idle does nothing.
            if (model == null || TextUtils.isEmpty(model.getRadio_url())) return;
            gifView.setPaused(false);
            voicePlay.setImageResource(R.drawable.lcs_dy_pause);
            MusicPlayer.getInstance().playUrl(model.getRadio_url(), 0, new MusicPlayer.PlayStatusListener() {
                @Override
                public void onPlaying() {
                    gifView.setPaused(false);
                    voicePlay.setImageResource(R.drawable.lcs_dy_pause);
                }

                @Override
                public void pause() {
                    gifView.setPaused(true);
                    voicePlay.setImageResource(R.drawable.lcs_dy_play);
                }

                @Override
                public void onComplete() {
                    gifView.setPaused(true);
                    voicePlay.setImageResource(R.drawable.lcs_dy_play);
                }

                @Override
                public void onError() {
                    gifView.setPaused(true);
                    voicePlay.setImageResource(R.drawable.lcs_dy_play);
                }
            });
        }
    }

    /**
     * Requires a loaded model with a planner. A live planner opens the live video page; otherwise
     * the planner's home page opens.
     */
    private void turn2LcsPage() {
        if (model == null || model.getPlanner() == null) return;
        if (model.getIs_lcs_live() == 1) {
            turn2LcsLiveVideoPageActivity();
        } else {
            turn2LcsPersonHomeActivity();
        }
    }

    /**
     * Opens the home page with index 1 and circle_id as data. An empty circle_id does nothing.
     */
    private void turn2LcsLiveHome() {
        if (TextUtils.isEmpty(circle_id)) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("index", 1);
        params.put("data", circle_id);
        ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsHomePageActivity(context, params);
    }

    private void turn2LcsLiveVideoPageActivity() {
        ReportEvent event = new ReportEvent();
        event.setEventName("动态详情页_进入理财师直播间");
        event.setPlannerName(model.getPlanner().getName());
        EventReporter.reportClick(event);
        ModuleProtocolUtils.getCommonModuleProtocol(this).turnToLcsLiveVideoActivity(this, model.getPlanner().getP_uid(), model.getPlanner().getCircle_id());
    }

    private void turn2LcsPersonHomeActivity() {
        ReportEvent event = new ReportEvent();
        event.setEventName("动态详情页_进入理财师主页");
        event.setPlannerName(model.getPlanner().getName());
        EventReporter.reportClick(event);
        ActivityTurn2Control.turn2LcsPersonHomePage(this, pUid);
    }

    /**
     * Maps platform 0 to "0", 1 to "1" and any other value to "2" for the report. The share itself
     * runs only once per visible session, because run must be 1, and only after a successful load.
     * It stores the platform on the QR listener and clears hasLoadQr; when that listener's image
     * arrives it calls shareScrollView.
     */
    private void turn2Share(int platform) {
        String shareType = "";
        if (platform == 0) {
            shareType = "0"; //目标平台，0-微信，1-朋友圈，2-微博
        } else if (platform == 1) {
            shareType = "1"; //目标平台，0-微信，1-朋友圈，2-微博
        } else {
            shareType = "2"; //目标平台，0-微信，1-朋友圈，2-微博
        }

        ClickEvent event = new ClickEvent();
        event.setEventName("动态详情页_分享");
        event.setShareType(shareType);
        EventReporter.report(event);
        if (run == 1) {
            run = 0;
            if (hasLoadSuccessData) {
                // All three objects must exist. listenerQr is created in setInvisibleScrollView.
                if (listenerQr != null && gifView != null && voicePlay != null) {
                    listenerQr.setPlatform(platform);
                    hasLoadQr = false;
                    ProgressDialogUtil.showLoading((Activity) context);
                    gifView.setPaused(true);
                    voicePlay.setImageResource(R.drawable.lcs_dy_play);
                }
            }
        }

    }

    /**
     * Draws the view into an RGB_565 bitmap on white. The height is the sum of the direct
     * children's heights, so a scroll view's single child supplies the full content height rather
     * than the visible part. createBitmap throws if the width or total height is 0.
     */
    private Bitmap getBitmap(ViewGroup view) {
        int h = 0;
        for (int i = 0; i < view.getChildCount(); i++) {

            h += view.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Scrolls the consecutive scroller until view_bottom is reached.
     */
    private void scrollToBottom() {
        scroll_layout.scrollToChild(view_bottom);
    }

    /**
     * Must run before setListener and before the web view setup, because both use the views found
     * here. The comment wrapper is created here and bound to the web view and the input view that
     * it drives.
     */
    private void initView() {
        context = this;
        back = (ImageView) findViewById(R.id.back);
        re_parent = (ResizeLayout) findViewById(R.id.re_parent);
        lcsUsergoto = (LiveLottieImageViewGroup) findViewById(R.id.lcs_usergoto);
        lcsUserName = (TextView) findViewById(R.id.lcs_userName);
        tvPublishTime = (TextView) findViewById(R.id.tv_time);
        btnLikeLcs = (TextView) findViewById(R.id.btn_like_lcs);
        tvDynamicContent = (TextView) findViewById(R.id.tv_dynamic_content);
        tvAllTxt = (TextView) findViewById(R.id.tv_all_txt);
        girdImageView = (NineGridView) findViewById(R.id.gird_image_view);
        voicePlay = (ImageView) findViewById(R.id.voice_play);
        gifView = (GiftView) findViewById(R.id.gif_view);
        voiceGifLayout = (LinearLayout) findViewById(R.id.voice_gif_layout);
        voiceTime = (TextView) findViewById(R.id.voice_time);
        gifAll = (LinearLayout) findViewById(R.id.gif_all);
        textZan = (TextView) findViewById(R.id.text_zan);
        textZanNum = (TextView) findViewById(R.id.text_zan_num);
        // share
        shareTv = (TextView) findViewById(R.id.share_tv);
        llWechatMoment = (LinearLayout) findViewById(R.id.ll_wechat_moment);
        llWechatUser = (LinearLayout) findViewById(R.id.ll_wechat_user);
        llWeibo = (LinearLayout) findViewById(R.id.ll_weibo);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        layout_have_stocks = (LinearLayout) findViewById(R.id.layout_have_stocks);
        layout_no_stocks = findViewById(R.id.layout_no_stocks);
        re_praise = (RelativeLayout) findViewById(R.id.re_praise);
        v_stock_divider = findViewById(R.id.v_stock_divider);

        lcs_lin_hide = (LinearLayout) findViewById(R.id.lcs_lin_hide);
        scroll_layout = (ConsecutiveScrollerLayout) findViewById(R.id.scroll_layout);

        view_bottom = findViewById(R.id.view_bottom);
        shareView = new LcsShareMiniProgramView(this);
        mBottomCommentWebView = new BottomCommentLinkWebView(this);

        mInputView = findViewById(R.id.inputView);
        mWebView = findViewById(R.id.mWebView);


        mBottomCommentWebView.setOutWebView(mWebView, mInputView);


        lcsUsergoto.normalStatus();

        View rl_share_top = findViewById(R.id.rl_share_text);
        View rl_share_bottom = findViewById(R.id.rl_share_operation);
        // The stored flag defaults to 1, which hides both share rows. Only a stored value other
        // than 1 shows them.
        if (((Integer) PrefUtil.get(this, "is_share_hide", Integer.valueOf(1))).intValue() == 1) {

            rl_share_top.setVisibility(View.GONE);
            rl_share_bottom.setVisibility(View.GONE);
        } else {
            rl_share_top.setVisibility(View.VISIBLE);
            rl_share_bottom.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 屏幕截屏的转移
     */
    private void setInvisibleScrollView() {
        // Fills the poster layout from the loaded model, so it must run after a successful load.
        // Topic handling matches setContent, except that the tag is set only when the combined
        // text is non-empty. It also creates the QR listener used by turn2Share.
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        ivUserAvatar = (ImageView) findViewById(R.id.iv_userAvatar);
        lcsName = (TextView) findViewById(R.id.lcs_name);
        tvLcsJob = (TextView) findViewById(R.id.tv_lcs_job);

        tvPublishTime2 = (TextView) findViewById(R.id.tv_publish_time);
        tvContent = (TextView) findViewById(R.id.tv_content);
        img1 = (ImageView) findViewById(R.id.img_1);
        img2 = (ImageView) findViewById(R.id.img_2);
        img3 = (ImageView) findViewById(R.id.img_3);
        imgVoice = (ImageView) findViewById(R.id.img_voice);
        qrCode = (ImageView) findViewById(R.id.qr_code);
        seeMoreDynamic = (TextView) findViewById(R.id.see_more_dynamic);
        cardView = (CardView) findViewById(R.id.card_view);

        LcsImageLoader.loadCircleImage(ivUserAvatar, model.getPlanner().getImage());
        lcsName.setText(model.getPlanner().getName());
        tvLcsJob.setText(model.getPlanner().getCompany());
        tvPublishTime2.setText(TimeUtils.formatDate(model.getC_time()));
        String content = model.getContent();

        //#话题#
        String topic = "";//话题 id

        // topic carries the "#title#" text until it is merged into content, and from then on only
        // the id string for the tag.
        if (model.getTopics() != null && !TextUtils.isEmpty(model.getTopics().getTitle())) {
            String topicTemp = model.getTopics().getTitle();
            topic = "#" + topicTemp + "#" ;
            content = topic + content;
            topic = String.valueOf(model.getTopics().getId());
        }

        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setTag(topic);
            tvContent.setText(content);
            ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).setURLClickEvent(tvContent, cardView);
        }

        listenerQr = new MyIntegerRequestListener();
        // With no images, the poster counts as fully loaded and all three slots are hidden.
        // Otherwise setHaveImage starts loads that set the per-image flags.
        if (model.getImgurl() == null || model.getImgurl().size() <= 0) {
            hasLoadImage = true;
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
        } else {
            setHaveImage();
        }
        if (TextUtils.isEmpty(model.getRadio_url())) {
            imgVoice.setVisibility(View.GONE);
        } else {
            imgVoice.setVisibility(View.VISIBLE);
        }
        seeMoreDynamic.setText("下载查看" + model.getPlanner().getName() + "更多动态");
        String dataContent = "";
        String type = "";
        // A clip takes priority: type becomes "audio" with empty data. Otherwise the first image
        // URL becomes the data, and a text-only post passes two empty strings.
        if (!TextUtils.isEmpty(model.getRadio_url())) {
            type = "audio";
        } else if (model.getImgurl() != null && model.getImgurl().size() > 0) {
            dataContent = model.getImgurl().get(0).getUrl();
        }
        shareView.setData(model.getPlanner().getName(), model.getC_time(), type, dataContent, model.getContent());
    }


    /**
     * Reports the share with platform codes "0", "1" or "2" (everything else), then shares with
     * the planner's avatar as the image. A missing planner throws here.
     */
    private void share(int platform) {
        String plantform = "";
        if (platform == 0) {
            plantform = "0";
        } else if (platform == 1) {
            plantform = "1";
        } else {
            plantform = "2";
        }
        ReportEvent event = new ClickEvent();
        event.setEventName("动态详情页_分享");
        event.setShareType(plantform);
        EventReporter.report(event);

        requestShareImage(model.getPlanner().getImage(),platform);
    }

    /**
     * 分享
     */
    private void shareScrollView(int platform) {
        // Works out whether every visible poster image has loaded. For 1–3 images it ANDs the
        // matching flags; with more than three no branch runs and hasLoadImage keeps its earlier
        // value. Nothing happens until the QR image is also loaded, and only then is the loading
        // dialog dismissed.
        if (model.getImgurl() == null || model.getImgurl().size() == 0) {
            hasLoadImage = true;
        } else {
            if (model.getImgurl().size() == 1) {
                hasLoadImage = hasLoadImage1;
            }
            if (model.getImgurl().size() == 2) {
                hasLoadImage = hasLoadImage1 & hasLoadImage2;
            }
            if (model.getImgurl().size() == 3) {
                hasLoadImage = hasLoadImage1 & hasLoadImage2 & hasLoadImage3;
            }
        }
        if (hasLoadImage & hasLoadQr) {
            Bitmap mBitmap = null;
            // Platform 0 does not need the poster screenshot, so capturing it is skipped.
            if (platform != 0) {//不是直接分享到微信的情况下，截微信分享的图
                mBitmap = getBitmap(scrollView);
            }
            // Only Weibo receives the poster bitmap. The WeChat targets re-enter requestShareImage
            // with the avatar.
            if (platform == 2) {
                new ShareProxy.Builder().setBigBitmap(mBitmap).create("dynamic").shareByWeibo(this);
            } else if (platform == 0) {
                requestShareImage(model.getPlanner().getImage(), platform);
            } else if (platform == 1) {
                requestShareImage(model.getPlanner().getImage(), platform);
            }
            ProgressDialogUtil.dismiss(context);
        }
    }

    /**
     * 判断是否各个图片都下载完成
     */
    class MyString1RequestListener implements RequestListener<Drawable> {
        /**
         * Returning false from both callbacks lets Glide go on with its default handling. In
         * particular the target still receives the drawable even though it is also set here.
         * Failures leave the flag false, so the poster is then never considered complete.
         */
        public MyString1RequestListener() {
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            img1.setImageDrawable(resource);
            hasLoadImage1 = true;
            return false;
        }
    }

    /**
     * Same as the first-image listener, for the second slot and hasLoadImage2.
     */
    class MyString2RequestListener implements RequestListener<Drawable> {
        public MyString2RequestListener() {
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            img2.setImageDrawable(resource);
            hasLoadImage2 = true;
            return false;
        }
    }

    /**
     * Same as the first-image listener, for the third slot and hasLoadImage3.
     */
    class MyString3RequestListener implements RequestListener<Drawable> {
        public MyString3RequestListener() {
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            img3.setImageDrawable(resource);
            hasLoadImage3 = true;
            return false;
        }
    }

    /**
     * Carries the chosen share platform from turn2Share to the moment the QR image is ready. That
     * arrival is what triggers shareScrollView.
     */
    class MyIntegerRequestListener implements RequestListener<Drawable> {
        /**
         * Defaults to 0, the WeChat chat target, if setPlatform is never called.
         */
        private int platform;

        public MyIntegerRequestListener() {
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        /**
         * The flag is set before shareScrollView runs, so its readiness check sees the QR image as
         * loaded.
         */
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            hasLoadQr = true;
            qrCode.setImageDrawable(resource);
            shareScrollView(platform);
            return false;
        }
    }

    /**
     * Loads the first one, two or three image URLs into the poster slots and hides the slots it
     * does not use. Four or more images still fill only three slots.
     */
    private void setHaveImage() {
        listener1 = new MyString1RequestListener();
        listener2 = new MyString2RequestListener();
        listener3 = new MyString3RequestListener();
        List<DynamicDetailLauchModel.ImageBean> imgurl = model.getImgurl();
        // Called only when the list is non-empty, so one of these branches always runs.
        if (imgurl.size() == 1) {
            Glide.with(context).load(imgurl.get(0).getUrl()).listener(listener1).into(img1);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
        } else if (imgurl.size() == 2) {
            Glide.with(context).load(imgurl.get(0).getUrl()).listener(listener1).into(img1);
            Glide.with(context).load(imgurl.get(1).getUrl()).listener(listener2).into(img2);
            img3.setVisibility(View.GONE);
        } else if (imgurl.size() >= 3) {
            Glide.with(context).load(imgurl.get(0).getUrl()).listener(listener1).into(img1);
            Glide.with(context).load(imgurl.get(1).getUrl()).listener(listener2).into(img2);
            Glide.with(context).load(imgurl.get(2).getUrl()).listener(listener3).into(img3);
        }
    }

    /**
     * A length of 0–5 picks the short animation, 6–60 the medium one and above 60 the long one. A
     * negative length keeps the current animation. Every case ends paused with the play icon,
     * waiting for playOrPause.
     */
    private void showGifViewImage(int time) {
        if (time >= 0 && time <= 5) {
            gifView.setMovieResource(R.drawable.voice_gif_5);
        } else if (time > 5 && time <= 60) {
            gifView.setMovieResource(R.drawable.voice_gif_60);
        } else if (time > 60) {
            gifView.setMovieResource(R.drawable.voice_gif_120);
        }

        gifView.setPaused(true);
        voicePlay.setImageResource(R.drawable.lcs_dy_play);
    }

    /**
     * Delivered on the main thread. Only events of type 1 flip the local praise state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LcsPraiseEvent praiseEvent) {
        if (praiseEvent != null && praiseEvent.type == 1) {
            notifyDianZanChange();
        }
    }

    /**
     * Flips the local state and adjusts the count by one; for example, praised with 8 becomes not
     * praised with 7. It also tells the comment page about the change through its appLikeAction
     * function, then redraws the row from praiseNum.
     */
    private void notifyDianZanChange() {
        if (hasPraise == 1) {
            praiseNum -= 1;
            hasPraise = 0;
        } else {
            praiseNum += 1;
            hasPraise = 1;
        }
        mBottomCommentWebView.getWebView().evaluateJavascript("javascript:appLikeAction()", null);
        setPraise(praiseNum + "", hasPraise);

    }


    /**
     * Shown after a successful follow. It builds a guide dialog with the planner avatar, reports
     * its exposure, and dismisses it after ten seconds if it is still visible. Its share button
     * shares to a WeChat chat (platform 0) with the same avatar.
     */
    public void showFollowDialog() {

        String p_img = "";
        if (model.getPlanner() != null) {
            p_img = model.getPlanner().getImage();
        }
        // The dialog is built and shown before its listener is set. The field keeps it for the
        // timer below.
        lcsShareGuideDialog = LcsShareGuideDialog.Companion.build(p_img);
        lcsShareGuideDialog.show(getSupportFragmentManager(), "LcsShareGuideDialog");

        String finalP_img = p_img;
        lcsShareGuideDialog.setOnShareListener(new LcsShareGuideDialog.OnShareListener() {
            @Override
            public void onCloseClick() {
                ReportEvent event1 = new ReportEvent();
                event1.setEventName("动态详情页_引导分享提示");
                event1.setContent(model.getContent());
                event1.setDynamicId(model.getId());
                event1.setType("1");
                event1.setPlannerUid(model.getPlanner().getP_uid());
                event1.setPlannerName(model.getPlanner().getName());
                event1.setButtonName("关闭");
                EventReporter.reportClick(event1);
            }

            @Override
            public void onShareClick() {
                ReportEvent event1 = new ReportEvent();
                event1.setEventName("动态详情页_引导分享提示");
                event1.setContent(model.getContent());
                event1.setDynamicId(model.getId());
                event1.setType("1");
                event1.setPlannerUid(model.getPlanner().getP_uid());
                event1.setPlannerName(model.getPlanner().getName());
                event1.setButtonName("分享");
                EventReporter.reportClick(event1);

                requestShareImage(finalP_img, 0);
            }

            @Override
            public void onDismiss() {

            }
        });

        ReportEvent event = new ReportEvent();
        event.setEventName("动态详情页_引导分享提示");
        event.setContent(model.getContent());
        event.setDynamicId(model.getId());
        event.setType("1");
        event.setPlannerUid(model.getPlanner().getP_uid());
        event.setPlannerName(model.getPlanner().getName());
        event.build();
        EventReporter.reportExposure(event);


        // The timer fires on the main thread. The visibility check avoids dismissing a dialog the
        // user already closed, and dismissAllowingStateLoss keeps it from throwing if state was
        // already saved.
        Observable.timer(10L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (lcsShareGuideDialog != null && lcsShareGuideDialog.isVisible()) {
                    lcsShareGuideDialog.dismissAllowingStateLoss();
                }
            }
        });

    }


    /**
     * Handles only events with code 10086 once the stock list exists. The event data is cast to
     * StockAddModel, so events with that code must carry one.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent apiEvent) {
        if (apiEvent == null) return;
        if (apiEvent.getCode() == 10086 && list != null) {
            StockAddModel mStockAddModel = (StockAddModel) apiEvent.getData();
            int callBack_position = -1;
            DynamicDetailLauchModel.RelatedStocksBean mRelatedStocksModel = null;
            int position = -1;
            // position follows the loop index, so callBack_position is the index of the first
            // entry whose symbol matches. Later duplicates are not touched.
            for (DynamicDetailLauchModel.RelatedStocksBean mModel : list) {
                ++position;
                if (mModel.getSymbol() != null && mModel.getSymbol().equals(mStockAddModel.symbol)) {
                    mRelatedStocksModel = mModel;
                    callBack_position = position;
                    break;
                }
            }
            if (mRelatedStocksModel != null){

                // XOR with 1 flips the checked state: 0 becomes 1 and 1 becomes 0. Other values
                // change too, for example 2 becomes 3.
                notifyRecyclerViewRefresh(callBack_position, mRelatedStocksModel.getIs_checked()^1);//相反的状态

            }
        }
    }

    /**
     * Writes the new state into the shared list entry and refreshes only that row through the
     * intermediary.
     */
    private void notifyRecyclerViewRefresh(int callBack_position, int updateStock_status) {
        list.get(callBack_position).setIs_checked(updateStock_status);
        intermediary.refreshItemData(callBack_position);
    }

    /**
     * 使用EventBus注册
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the intent id must be read before doLogic and loadData use it. Views must
        // exist before listeners are set. initBottomWebView must create the web protocol before
        // loadData's cookie callback uses it.
        NBSTraceEngine.startTracing(DynamicDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        // Registered here and unregistered in onDestroy, so praise and API events reach this page
        // for its whole life, including while stopped.
        EventBus.getDefault().register(this);

        hideDefaultActionBar();

        getIntentData();
        initView();
        setListener();
        doLogic();

        run = 1;
        initStatusBar();
        // run is set here and again in onResume.
        initBottomWebView();
        // The first load passes reload=false, so the callback loads the URL rather than reloading
        // the page.
        loadData(DiscoverConstant.getDynamicCommentUrl(dynamicId), false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setCommonUI(this, true);
    }

    /**
     * Fetches a cookie for the page URL and then loads or reloads the comment page. A failure
     * still loads the page, without the cookie sync, and a visitor error code also sends the user
     * to login.
     */
    private void loadData(String data, boolean reload) {
        StringBuilder sbCommentParmer = new StringBuilder();
        sbCommentParmer.append("dynamicUrl=").append(DiscoverConstant.getDynamicCommentUrl(dynamicId));
        CommenApi.getSinaCookie(ViewDetailNewActivity.class.getSimpleName(), data, new ResponseCallback<CookieModel>() {
            private String currentUrl = "";

            // Called right after construction so the callback holds the URL it must load. initData
            // returns this so it can be chained into the call.
            public ResponseCallback initData(String url) {
                this.currentUrl = url;
                return this;
            }

            @Override
            public void onSuccess(CookieModel model) {
                // Copies the fetched cookies into the web view's store before the page loads, so
                // the first request already carries them.
                lcsWebViewProtocol.synCookies(getContext(), model, data);
                if (reload) {
                    mBottomCommentWebView.reload();
                } else {
                    mBottomCommentWebView.loadUrl(currentUrl);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                dismissProgressBar();
                if (UserUtil.isVisitor(code)) {
                    turn2LoginActivity();
                }

                if (reload) {
                    mBottomCommentWebView.reload();
                } else {
                    mBottomCommentWebView.loadUrl(currentUrl);
                }
            }
        }.initData(data));
    }

    /**
     * Connects the comment web page to native code. The page can ask for the share panel (platform
     * -1 reaches the panel branch), open the comment box, start a reply, or push its praise state.
     * The controller sends comment submits, keyboard hiding and delayed handler messages back into
     * this activity.
     */
    private void initBottomWebView() {
        lcsWebViewProtocol = new LcsWebViewProtocol(this);

        lcsWebViewProtocol.setWebViewListener(new LcsWebViewProtocol.WebViewListenerImpl() {

            @Override
            public void callShare(JSONObject responseJson) {
                requestShareImage(model.getPlanner().getImage(), -1);
            }

            @Override
            public void onCommonParams(String method, JSONObject responseObj) {
                if ("view_comment_box".equals(method)) {
                    mBottomCommentWebView.showCommentBox();
                } else if ("view_replay_comment".equals(method)) {
                    // These ids are kept so the next submitComment posts a reply to this comment.
                    // submitComment clears commentId after a successful post.
                    commentId = responseObj.optString("comment_id");
                    relation_id = responseObj.optString("parent_relation_id");
                    mBottomCommentWebView.replyItem(commentId, responseObj.optString("posterName"));
                } else if ("returnPraiseDetail".equals(method)) {

                    // The page's count and status replace the native display directly. praiseNum
                    // and hasPraise are not updated here.
                    int num = responseObj.optInt("num");
                    boolean status = responseObj.optBoolean("status");

                    setPraise("" + num, status ? 1 : 0);

                }
            }

            @Override
            public void onProgressChanged() {
                // Page content can change height as it loads, so the scroller re-measures its
                // children. The page's showSoftInput function is then called.
                scroll_layout.checkLayoutChange();
                mWebView.evaluateJavascript("javascript:showSoftInput()", null);
            }
        });

        mBottomCommentWebView.setBottomCommentController(new BottomCommentController() {
            @Override
            public void submitComment(@NotNull String content) {
                DynamicDetailActivity.this.submitComment(content);
            }

            @Override
            public void hideSoftInput() {
                hiddenKeyboard();
            }

            @Override
            public void sendMessageDelayed(@NotNull Message message, long delayMillis) {
                mHander.sendMessageDelayed(message, delayMillis);
            }
        });

        // Binds the protocol to the comment wrapper's web view under the "dynamic" name, after
        // both listeners are in place.
        lcsWebViewProtocol.setupWithWebView(mBottomCommentWebView.getWebView(), "dynamic");


        KeyboardHeightProvider keyboardHeightProvider = new KeyboardHeightProvider(this, getWindowManager(), re_parent, new KeyboardHeightProvider.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int height, boolean keyboardOpen, boolean keyboardLandscape) {
                String keyboardInfo = "keyboardHeight: " + height + " keyboardOpen=" + keyboardOpen;
                if (keyboardOpen) {
                    InputLinearLayout inputView = mInputView;
                }
            }
        });
    }

    /**
     * Lets the first non-growing resize pass without hiding the input. The initial layout can
     * produce such an event.
     */
    private boolean first = true;
    /**
     * Reply target for the next comment. An empty commentId posts a top-level comment.
     */
    private String commentId = "", relation_id = "";

    /**
     * Reacts to the root layout's height changes. Growth of more than 100 px after a known height
     * either cancels the pending show (when the emotion panel has focus) or posts message 5 after
     * 100 ms and calls resizeHide. Any other change is ignored when it is a shrink of 41–149 px.
     * The first such event only clears first; later ones post message 4 and tell the page to hide
     * its input.
     */
    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {

        if (oldh > 0 && h - oldh > 100) {
            // Compares the emotion view's tag with "exps_focused", so the tag must have been set
            // before a resize arrives.
            if (mBottomCommentWebView.getEmotionView().getTag().equals("exps_focused")) {
                mHander.removeMessages(5);
                if (mInputView != null) {
                    mInputView.removeInputMargin();
                }
            } else {
                mHander.sendMessageDelayed(mHander.obtainMessage(5), 100);
                mBottomCommentWebView.resizeHide();

            }
        } else {
            int minus = oldh - h;
            // Example: going from 1800 to 1700 (minus 100) does nothing. Going from 1800 to 1200
            // (minus 600) after the first event hides the emotion layout and the page input.
            if (minus > 40 && minus < 150) {

            } else if (first) {
                first = false;
            } else {
                mHander.sendMessageDelayed(mHander.obtainMessage(4), 100);
                mBottomCommentWebView.getWebView().evaluateJavascript("javascript:HideSoftInput()", null);


            }
        }

    }

    /**
     * Posts the text as a comment on this dynamic, with 91 as the first numeric argument, passing
     * commentId so replies stay threaded. On success it clears the reply target, has the page
     * reload its list, closes the box and stores the time of the comment. On failure it shows the
     * server error or a default retry message.
     */
    private void submitComment(String content) {
        TalkApi.submitComment(this, this, 91, dynamicId, content, commentId, new ResponseCallback<MTalkModel>() {
            @Override
            public void onSuccess(MTalkModel model) {
                commentId = "";
                mBottomCommentWebView.getWebView().evaluateJavascript("javascript:reloadWeChat()", null);
                mBottomCommentWebView.hideCommentBox();
                ToastUtil2.showToast("评论成功");
                long currentTime = System.currentTimeMillis();

                LcsUtil.setLastCommentTime(getContext(), currentTime);
            }

            @Override
            public void onFailure(int code, String error) {
                if (TextUtils.isEmpty(error))
                    ToastUtil2.showToast(getContext(), "评论失败，请重试！");
                else
                    ToastUtil2.showToast(getContext(), error);
            }
        });
    }

    /**
     * Wraps the framework call in the tracing monitor's start and end hooks.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DynamicDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Same tracing wrapper around the restart callback.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DynamicDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Re-arms run so one more share can go through. It resubscribes quotes after a load, because
     * onPause withdrew them. Every resume sends a page-visit report and a visit call to the server
     * with the planner id, which is still "" if the load has not finished.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DynamicDetailActivity.class.getName());
        super.onResume();
        run = 1;
        if (hasLoadSuccessData) {
            subscribePopupQuote(list);
        }
        //埋点
        ReportEvent event = new PageVisitEvent();
        event.setEventName("动态详情页访问");
        event.setContent("");//Content
        event.setDynamicId(dynamicId);
        event.setType("1");//Type
        EventReporter.report(event);

        UserApi.dynamicReport(this, this, dynamicId, pUid, "动态详情页访问");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Records the key press for tracing and keeps the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, DynamicDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unregisters from EventBus, matching the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sends a page-leave report on every stop, carrying the dynamic id and the stay interval.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DynamicDetailActivity.class.getName());
        super.onStop();
        //埋点
        ReportEvent event = new PageLeaveEvent();
        event.setEventName("动态详情页离开");
        event.setContent("");//Content
        event.setDynamicId(dynamicId);
        event.setType("1");
        event.setStayInterval(mStayInterval);
        EventReporter.report(event);
    }

    /**
     * Status 0 means follow ("add") and any other value means unfollow ("del"). A click report is
     * sent only when a planner is loaded. On success the button is updated and the result is set
     * with code 1 and an is_follow extra for the caller. A follow also opens the share guide
     * dialog. Failures show the server message.
     */
    private void attentionOrCancelLcs(int status) {
        String opt = "";
        if (status == 0) {
            opt = "add";
        } else {
            opt = "del";
        }

        if (model != null && model.getPlanner() != null) {
            ClickEvent event1 = new ClickEvent();
            event1.setEventName("动态详情页_关注理财师");
            event1.setPlannerName(model.getPlanner().getName());//Planner Name
            event1.setPlannerUid(model.getPlanner().getP_uid());
            event1.setButtonName(status == 0 ? "关注" : "取消关注");
            EventReporter.report(event1);
        }
        String finalOpt = opt;
        // The request is keyed by pUid, which comes from the post itself rather than from the
        // planner object.
        UserApi.userPlanner("DynamicDetailActivity", this, pUid, opt, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object model) {
                if ("add".equals(finalOpt)) {
                    is_attention = 1;
                    setFollowImage(is_attention, true);
                    showFollowDialog();
                    Intent intent = new Intent();
                    intent.putExtra("is_follow", true);
                    setResult(1, intent);
                }
                if ("del".equals(finalOpt)) {
                    is_attention = 0;
                    setFollowImage(is_attention, true);
                    Intent intent = new Intent();
                    intent.putExtra("is_follow", false);
                    setResult(1, intent);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                ToastUtil2.showToast(msg);
            }
        });
    }

    /**
     * Shows a full-screen confirmation popup anchored to the bottom of the root. Tapping the top
     * area or cancel closes it; confirm calls attentionOrCancelLcs with from, which is 1 from
     * onClick and therefore unfollows.
     */
    private void showPopWindow(int from) {

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_lcs_un_focused, re_parent, false);
        TextView sureTv = (TextView) contentView.findViewById(R.id.tv_dialog_sure);
        TextView cancleTv = (TextView) contentView.findViewById(R.id.tv_dialog_cancle);
        // The final true makes the popup focusable, so it takes key input such as Back while it is
        // shown.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);

        // Returning false lets every touch reach the popup's own handling, so outside taps can
        // still dismiss it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //这里如果返回true的话，touch事件将被拦截
                //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        contentView.findViewById(R.id.view_dialog_top).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //设置按钮监听
        sureTv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                attentionOrCancelLcs(from);
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The background drawable set just above is what lets outside taps and Back close the
        // popup, as the Chinese comment above notes.
        popupWindow.showAtLocation(re_parent, Gravity.BOTTOM, 0, 0);
    }

}
