/*
 * Shows one image full screen inside a black, title-less dialog, using a zoomable PhotoView that
 * fills a RelativeLayout. The image comes from a remote URL, fetched as a bitmap by Glide on an IO
 * thread through RxJava, or from a local drawable id when no URL is given. An inflated author card
 * with avatar, name, time, company and a download prompt is filled from the same arguments, and
 * can be drawn into a bitmap and shared to WeChat through a bottom share dialog. Lifecycle order
 * matters: onCreate reads arguments, onCreateView builds the views, onViewCreated starts loading,
 * and onDestroyView cancels any load still running. addSaveView touches the photo view and root
 * layout, so it can only be called after onCreateView.
 */
package com.sina.licaishilibrary.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.android.uilib.view.photoview.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.lib.sdkproxy.share.EnumShareEvent;
import com.sina.lib.sdkproxy.share.OnShareListener;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.lib.sdkproxy.view.ShareImgView;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishilibrary.R;
import com.pelrezo.framework.util.TimeUtils;
import com.pelrezo.framework.util.ScreenUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class PhotoViewFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle key for the remote image URL. It is shared by newInstance and onCreate.
     */
    public static final String IMG_URL = "img_url";
    /**
     * Bundle key for a local drawable id. It is set only by newInstance(int).
     */
    public static final String IMAGE_RESID = "localImageResId";
    public NBSTraceUnit _nbs_trace;
    private ImageLoader mImageLoader;
    private PhotoView mPhotoView;
    /**
     * Remote image URL. When it is non-empty it takes priority over imageResId in renderData.
     */
    private String img_url;
    private String lcs_img;
    private String lcs_name;
    private String time;
    private String lcs_company;
    /**
     * Stays 0 when the key is absent, because Bundle.getInt defaults to 0. renderData reads 0 as
     * "no local image".
     */
    private int imageResId;
    private boolean is_lcs;
    private String shareType;
    /**
     * Created in onCreate and unrelated to the card view inflated in initShareView. It receives
     * the URL and the loaded bitmap, and its getBitmap result is what the long-press share sends.
     */
    private ShareImgView shareView;

    /**
     * Root RelativeLayout. Children stack in insertion order: the author card, the photo view, the
     * loading bar, and the optional share button.
     */
    private ViewGroup mContentView;
    private ImageView img1;
    private TextView tv_publish_time;
    private TextView tvLcsJob;
    private TextView lcsName;
    private TextView seeMoreDynamic;
    private ImageView ivUserAvatar;
    /**
     * In-layout spinner, shown together with the ProgressDialogUtil loading dialog while the
     * remote bitmap loads.
     */
    private ProgressBar loadingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PhotoViewFragment.class.getName());
        super.onCreate(savedInstanceState);
        // Arguments may be absent, for example if the fragment is built without newInstance; then
        // every field keeps its default (null, false, or 0).
        Bundle arguments = getArguments();
        if (arguments != null) {
            img_url = arguments.getString(IMG_URL);
            lcs_img = arguments.getString("lcs_image");
            lcs_name = arguments.getString("lcs_name");
            time = arguments.getString("time");
            lcs_company = arguments.getString("lcs_company");
            is_lcs = arguments.getBoolean("is_lcs");
            imageResId = arguments.getInt(IMAGE_RESID);
            shareType = arguments.getString("shareType");
        }
        mImageLoader = ImageLoader.getInstance();
        // getContext() is used here, so the fragment must already be attached when onCreate runs.
        shareView = new ShareImgView(getContext());
        NBSFragmentSession.fragmentOnCreateEnd(PhotoViewFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PhotoViewFragment.class.getName(), "com.sina.licaishilibrary.ui.fragment.PhotoViewFragment", container);
        // The title feature has to be requested before the dialog content is set, which is why
        // this happens at the top of onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.black);

        // The root must exist before initShareView and initView run, because both add to it or
        // search it.
        mContentView = new RelativeLayout(getContext());
        mPhotoView = new PhotoView(getActivity());
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The card is added before the photo view, so the full-size PhotoView draws over it; the
        // card is used mainly as a source for the shared bitmap.
        initShareView(inflater, container);
        initView(mContentView);
        mContentView.addView(mPhotoView, lp);
        loadingBar = new ProgressBar(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingBar.setLayoutParams(params);
        // INVISIBLE rather than GONE keeps the centered spinner measured; renderData switches it
        // on and off.
        loadingBar.setVisibility(View.INVISIBLE);
        mContentView.addView(loadingBar);
        NBSFragmentSession.fragmentOnCreateViewEnd(PhotoViewFragment.class.getName(), "com.sina.licaishilibrary.ui.fragment.PhotoViewFragment");
        return mContentView;
    }

    /**
     * ScrollView of the inflated author card. getBitMap captures it and then hides it.
     */
    private NestedScrollView scrollView;


    private void initShareView(LayoutInflater inflater, ViewGroup container) {
        // The local name hides the shareView field. This inflated NestedScrollView is the author
        // card, and it is attached without a parent during inflation and added manually
        // afterwards.
        NestedScrollView shareView = (NestedScrollView) inflater.inflate(R.layout.fragment_photo_view, container, false);
        mContentView.addView(shareView);
    }

    private void initView(final ViewGroup mContentView) {
        // Lookups run on the root after initShareView has added the card, so every id here is
        // resolved inside R.layout.fragment_photo_view.
        scrollView = mContentView.findViewById(R.id.scrollView);
        ivUserAvatar = mContentView.findViewById(R.id.iv_userAvatar);
        lcsName = mContentView.findViewById(R.id.lcs_name);
        tvLcsJob = mContentView.findViewById(R.id.tv_lcs_job);
        tv_publish_time = mContentView.findViewById(R.id.tv_publish_time);
        img1 = mContentView.findViewById(R.id.img_1);
        seeMoreDynamic = mContentView.findViewById(R.id.see_more_dynamic);

        ////// 显示动态信息
        Glide.with(this).load(img_url).into(img1);
        LcsImageLoader.loadCircleImage(ivUserAvatar, lcs_img);
        if (is_lcs) {
            lcsName.setText(lcs_name);
        } else {
            // For non-advisers with an empty name, the method returns here, so the time, the
            // see-more text and the company text stay unset.
            if (TextUtils.isEmpty(lcs_name)) {
                return;
            }
            // Non-adviser names are split on underscores and the second part is shown. For
            // example, "abc_Tom" shows "Tom", and "Tom", which has no underscore, shows unchanged.
            String[] strings = lcs_name.split("_");
            lcsName.setText(strings.length > 1 ? strings[1] : lcs_name);
        }
        tv_publish_time.setText(TimeUtils.formatTime(time));
        if (is_lcs) {
            // Adviser names longer than 3 characters are cut to their first 2 characters plus an
            // ellipsis. For example, "ABCDE" becomes "下载查看AB...更多动态", while a 3-character name is
            // shown in full.
            if (lcs_name.length() > 3) {
                String substring = lcs_name.substring(0, 2);
                seeMoreDynamic.setText("下载查看" + substring + "...更多动态");
            } else {
                seeMoreDynamic.setText("下载查看" + lcs_name + "更多动态");
            }
        } else {
            seeMoreDynamic.setText("下载查看更多动态");
        }
        tvLcsJob.setText(lcs_company);
    }

    /**
     * @param url       :  图片地址
     * @param lcs_img  :  理财师头像
     * @param lcs_name  :  理财师昵称
     * @param time  :  发表的时间
     * @param is_lcs  :  是否为理财师
     * @param lcs_company  :  理财师头衔
     * @param shareType :  分享类型
     */
    public static PhotoViewFragment newInstance(String url, String lcs_img, String lcs_name, String time, boolean is_lcs, String lcs_company, String shareType) {
        Bundle args = new Bundle();
        PhotoViewFragment fragment = new PhotoViewFragment();
        args.putString(IMG_URL, url);
        args.putString("lcs_image", lcs_img);
        args.putString("lcs_name", lcs_name);
        args.putString("time", time);
        args.putString("lcs_company", lcs_company);
        args.putBoolean("is_lcs", is_lcs);
        args.putString("shareType", shareType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set on load success. It is not read inside this class.
     */
    private Bitmap shareBitmap;
    private Disposable loadDisposable;
    /**
     * Kept so onDestroyView can cancel the Glide request that may still be blocking the IO thread.
     */
    private FutureTarget<Bitmap> loadTarget;

    private void renderData() {
        if (!TextUtils.isEmpty(img_url)) {
            // The URL is given to the share view right away, before the bitmap arrives.
            shareView.setUrl(img_url);
            // submit() starts the request without a target and returns a future; get() below
            // blocks until the bitmap is decoded, which is why the mapping runs on
            // Schedulers.io().
            loadTarget = GlideApp.with(getContext()).asBitmap().load(this.img_url).submit();
            Observable.just(loadTarget)
                    .map(new Function<FutureTarget<Bitmap>, Bitmap>() {
                        @Override
                        public Bitmap apply(FutureTarget<Bitmap> requestFutureTarget) throws Exception {
                            return requestFutureTarget.get();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Bitmap>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // onSubscribe runs on the thread that calls subscribe, which here is
                            // the main thread from onViewCreated, so touching the views is
                            // allowed. The disposable is saved for onDestroyView.
                            loadDisposable = d;
                            ProgressDialogUtil.showLoading(getActivity());
                            loadingBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            // One bitmap feeds three consumers: the visible PhotoView, the share
                            // view, and the shareBitmap field.
                            mPhotoView.setImageBitmap(bitmap);
                            shareView.setData(bitmap);
                            shareBitmap = bitmap;
                            dismissLoading();

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed load, such as a network error or a cancelled future, only
                            // hides the loading UI and leaves the photo view empty.
                            dismissLoading();
                        }

                        @Override
                        public void onComplete() {
                            dismissLoading();
                        }
                    });
        } else if (imageResId != 0) {
            mPhotoView.setImageResource(imageResId);
        }
    }

    private void setViewListener() {
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // A single tap closes the dialog. Any exception thrown by dismiss() is caught
                    // and dropped, so the tap never crashes the screen.
                    dismiss();
                }catch (Exception e){

                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void dismissLoading() {
        ProgressDialogUtil.dismiss(getActivity());
        loadingBar.setVisibility(View.INVISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns on zoom handling before any image is set.
        mPhotoView.enable();
        setViewListener();
        // The load starts only after the view hierarchy exists, because the observer writes into
        // mPhotoView and loadingBar.
        renderData();
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    /**
     * Builds a fragment for a local drawable only. With no URL or name arguments, renderData takes
     * the resource branch and initView returns early after the name check.
     */
    public static PhotoViewFragment newInstance(int resId) {
        Bundle args = new Bundle();
        PhotoViewFragment fragment = new PhotoViewFragment();
        args.putInt(IMAGE_RESID,resId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds sharing on top of the viewer. Call it after onCreateView, since it uses mPhotoView and
     * mContentView. Each call replaces the long-press listener but adds one more share button when
     * the flag is true.
     */
    public void addSaveView(final boolean isNeedToShowShareMoneyLayout) {
        //————————————————————————————添加一个长按分享的方法—————————————————————————————
        mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                // Long-press sharing needs a non-empty shareType and a FragmentManager, which is
                // available only while the fragment is attached; otherwise the press does nothing.
                if (!TextUtils.isEmpty(shareType) && getFragmentManager() != null) {
                    new ShareProxy.Builder()
                            .setBigBitmap(shareView.getBitmap())
                            .setOnShareListener(new OnShareListener() {
                                @Override
                                public void onShare(@NotNull EnumShareEvent event) {
                                    ReportEvent report = new DefaultReportEvent();
                                    report.setEventName("图片预览_分享图片");
                                    // Each completed share is reported once under a fixed event
                                    // name, with the channel as the value.
                                    report.setValue(String.valueOf(event.getChannel()));
                                    report.report();
                                }
                            })
                            .create(shareType).show(getFragmentManager());
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning false marks the long press as not consumed.
                return false;
            }
        });
        //————————————————————————————添加一个显示大分享按钮—————————————————————————————
        if (isNeedToShowShareMoneyLayout) {

            ImageView imageView = new ImageView(getContext());
            RelativeLayout.LayoutParams params
                    = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Positions the button 20dp from the right edge and 44dp above the bottom, anchored
            // bottom-right by the rules below.
            params.setMargins(0,0, ScreenUtil.dp2px(getContext(),20.0F),ScreenUtil.dp2px(getContext(),44.0F));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            imageView.setLayoutParams(params);

            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.lcs_big_share));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Passes false, so the share dialog hides the talk-center and trading-time
                    // rows.
                    createShareDialog(false);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mContentView.addView(imageView);
        }
    }

    /**
     * Handles the copy-link and refresh icons of the share dialog. It only fires the tracking
     * hooks.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private AlertDialog shareDialog;
    private ImageView iv_weibo;
    private ImageView iv_wechat;
    private ImageView iv_wechat_user;

    @SuppressLint("InflateParams")
    public void createShareDialog(final boolean showTrans) {
        shareDialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share, null);

        shareDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its window is reconfigured. The custom view, background, zero
        // padding and full-width layout are then applied to the live window.
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_style);
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置属性
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        ImageView iv_talk_center = (ImageView) view.findViewById(R.id.iv_talk_center);
        iv_weibo = (ImageView) view.findViewById(R.id.iv_weibo);
        iv_wechat = (ImageView) view.findViewById(R.id.iv_wechat);
        iv_wechat_user = (ImageView) view.findViewById(R.id.iv_wechat_user);
        ImageView iv_copy_link = (ImageView) view.findViewById(R.id.iv_copy_link);
        final ImageView iv_refresh = (ImageView) view.findViewById(R.id.iv_share_refresh);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);

        // Posting to the scroll view defers the capture until the queued UI work has run. The
        // three share icons get their listeners only inside this runnable, so taps before it runs
        // do nothing.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.setVisibility(View.VISIBLE);
                // The card is captured once per dialog, and the same bitmap is reused by every
                // share icon.
                final Bitmap bitmap = getBitMap();
                iv_wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Flag 0 shares to WeChat with false as the second argument. Flag 1 below
                        // passes true, and the Weibo icon passes 2.
                        shareScrollView(0, bitmap);
                        shareDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                iv_wechat_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        shareScrollView(1, bitmap);
                        shareDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                iv_weibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        shareScrollView(2, bitmap);
                        shareDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
        iv_copy_link.setOnClickListener(this);

        iv_refresh.setOnClickListener(this);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (!showTrans) {
            // These ids must exist in R.layout.dialog_share, or findViewById returns null here.
            view.findViewById(R.id.ll_talk_center).setVisibility(View.GONE);
            view.findViewById(R.id.ll_tradetime_a).setVisibility(View.GONE);
            view.findViewById(R.id.ll_tradetime_gold).setVisibility(View.GONE);
        }

    }

    /**
     * The height is the sum of all child heights, so the capture covers the full scroll content
     * and not only the visible part. For example, children of 800 and 600 pixels in a 1080-wide
     * view give a 1080×1400 bitmap. The view must already be laid out, because Bitmap.createBitmap
     * throws on a zero width or height.
     */
    private Bitmap getBitMap() {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // RGB_565 uses 2 bytes per pixel and has no alpha channel, so the capture is half the size
        // of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        scrollView.draw(canvas);
        // The card is hidden again right after drawing, so it only appears during the capture.
        scrollView.setVisibility(View.GONE);
        return bitmap;
    }

    private void shareScrollView(int flag, Bitmap bitmap) {
        // The bitmap is re-encoded through compressImage before it goes into the ShareModel.
        ShareModel model = new ShareModel(compressImage(bitmap));
        if (flag == 0) {
            BaseShareUtil.shareByWechat(getActivity(), false, null, model);
        }

        if (flag == 1) {
            BaseShareUtil.shareByWechat(getActivity(), true, null, model);
        }
    }

    public Bitmap compressImage(Bitmap bmp) {
        if (bmp != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                int options = 100;
                // The check uses integer kilobytes, so encoding continues while the JPEG is at
                // least 301×1024 = 308224 bytes. The first pass inside the loop encodes at quality
                // 100 again, and later passes use 90, 80 and so on down to 10. After the
                // quality-10 pass, options reaches 0 and the loop breaks, giving at most 10
                // passes.
                while (baos.toByteArray().length / 1024 > 300) { //循环判断如果压缩后图片是否大于300kb,大于继续压缩
                    baos.reset();//重置baos即清空baos
                    bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                    options -= 10;//每次都减少10
                    if (options <= 0) {
                        break;
                    }
                }
                ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
                // Decodes the final JPEG bytes into a new bitmap. The caller gets this decoded
                // copy, not the original.
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
                isBm.close();
                baos.close();
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return bmp;
            }
        }
        return bmp;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PhotoViewFragment.class.getName(),"com.sina.licaishilibrary.ui.fragment.PhotoViewFragment");
        super.onStart();
        // DialogFragment shows its dialog in super.onStart. Resizing the window afterwards makes
        // the dialog fill the screen instead of keeping its default size.
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        NBSFragmentSession.fragmentStartEnd(PhotoViewFragment.class.getName(),"com.sina.licaishilibrary.ui.fragment.PhotoViewFragment");
    }

    @Override
    public void onDestroyView() {
        // After disposal, the observer gets no further onError or onComplete, so the loading UI is
        // hidden here instead.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            dismissLoading();
        }
        if (loadTarget != null) {
            // Cancelling with true may interrupt the IO thread blocked in get(). Clearing the
            // field keeps a repeat call from cancelling the same request twice.
            loadTarget.cancel(true);
            loadTarget = null;
        }
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // The pause, resume, visibility-hint and hidden-state overrides only forward lifecycle
        // changes to the NBS and Sensors trackers around the super calls.
        NBSFragmentSession.getInstance().fragmentSessionPause(PhotoViewFragment.class.getName(), this.isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PhotoViewFragment.class.getName(),"com.sina.licaishilibrary.ui.fragment.PhotoViewFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(PhotoViewFragment.class.getName(),"com.sina.licaishilibrary.ui.fragment.PhotoViewFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,PhotoViewFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        {
            super.onHiddenChanged(hidden);
            FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        }
    }
}
