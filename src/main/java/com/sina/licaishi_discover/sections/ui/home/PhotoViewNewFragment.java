/*
 * Shows one image full screen in a black dialog, loaded from a URL with Glide or set from a local
 * drawable resource, depending on the argument stored by whichever factory method was used.
 * onCreate reads the arguments, onCreateView builds a RelativeLayout holding a PhotoView that
 * fills it, onStart stretches the dialog window to the whole screen, and onViewCreated enables the
 * photo view, makes a tap close the dialog and then renders the image. addSaveView can add a
 * bottom button that writes the displayed bitmap as a JPEG into the app's external files directory
 * and asks the media scanner to index it. The lifecycle overrides also report to the NBS and
 * Sensors tracking helpers.
 */
package com.sina.licaishi_discover.sections.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.uilib.view.photoview.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.pelrezo.framework.network.base.util.NetworkFlags;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.ToastUtil2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片查看
 */
@NBSInstrumented
public class PhotoViewNewFragment extends DialogFragment {
    /**
     * Argument key for the remote image address; renderData checks it first.
     */
    public static final String IMG_URL = "img_url";
    /**
     * Argument key for a drawable resource id, used only when no URL was given.
     */
    public static final String IMAGE_RESID = "localImageResId";
    public NBSTraceUnit _nbs_trace;
    private ImageLoader mImageLoader;
    /**
     * A value of 0 means no resource was given; Bundle.getInt returns 0 when the key is absent.
     */
    private int imageResId;
    /**
     * Takes precedence over imageResId in renderData when it is not null or empty.
     */
    private String img_url;
    private PhotoView mPhotoView;
    /**
     * Kept as a field so addSaveView can later add the save button on top of the photo.
     */
    private ViewGroup mContentView;

    /**
     * Stores only the URL key, so onCreate reads imageResId as 0 and renderData takes the Glide
     * branch.
     */
    public static PhotoViewNewFragment newInstance(String img_url) {
        Bundle b = new Bundle();
        PhotoViewNewFragment test = new PhotoViewNewFragment();
        b.putString(IMG_URL, img_url);
        test.setArguments(b);
        return test;
    }

    /**
     * Stores only the resource key, so img_url reads as null and renderData falls through to
     * setImageResource.
     */
    public static PhotoViewNewFragment newInstance(int imageResId) {
        Bundle b = new Bundle();
        PhotoViewNewFragment test = new PhotoViewNewFragment();
        b.putInt(IMAGE_RESID, imageResId);
        test.setArguments(b);
        return test;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PhotoViewNewFragment.class.getName());
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // With no arguments both fields keep their defaults (null and 0), and renderData then
        // displays nothing.
        if (b != null) {
            img_url = b.getString(IMG_URL);
            imageResId = b.getInt(IMAGE_RESID);
        }
        mImageLoader = ImageLoader.getInstance();
        NBSFragmentSession.fragmentOnCreateEnd(PhotoViewNewFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PhotoViewNewFragment.class.getName(),
                "com.sina.licaishi_discover.sections.ui.home.PhotoViewNewFragment", container);
        // This must run before the dialog gets its content, which DialogFragment does with the
        // view returned here, so it cannot be moved to onViewCreated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The black window background shows around an image that fitCenter scales down.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.black);
        mContentView = new RelativeLayout(getContext());
        mPhotoView = new PhotoView(getActivity());
        // The PhotoView fills the whole container, so a tap anywhere on the screen reaches its
        // click listener.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mPhotoView.setLayoutParams(params);

        mContentView.addView(mPhotoView);
        NBSFragmentSession.fragmentOnCreateViewEnd(PhotoViewNewFragment.class.getName(),
                "com.sina.licaishi_discover.sections.ui.home.PhotoViewNewFragment");
        return mContentView;

    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(PhotoViewNewFragment.class.getName(),
                "com.sina.licaishi_discover.sections.ui.home.PhotoViewNewFragment");
        super.onStart();
        // super.onStart shows the dialog, so the window size is set afterwards; MATCH_PARENT on
        // both sides makes the dialog window fill the screen.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        NBSFragmentSession.fragmentStartEnd(PhotoViewNewFragment.class.getName(),
                "com.sina.licaishi_discover.sections.ui.home.PhotoViewNewFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPhotoView.enable();
        setViewListener();
        // Runs after the view exists because both branches write into mPhotoView.
        renderData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void setViewListener() {
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping the image closes the viewer.
                PhotoViewNewFragment.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void renderData() {
        // The URL wins: an empty or null img_url falls through to the resource id, and if that is
        // 0 as well the view stays blank.
        if( !TextUtils.isEmpty(img_url)){
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            // fitCenter scales the whole picture to fit inside the view while keeping its aspect
            // ratio.
            options.fitCenter();
            Glide.with(getContext()).load(img_url).apply(options).into(mPhotoView);
        }else if(imageResId != 0){
            mPhotoView.setImageResource(imageResId);
        }
    }
    public void addSaveView(){
        //增加保存文字
        TextView save = new TextView(getContext());

        // Despite its name this value is the button width, 76% of the screen width; for a 1080 px
        // wide screen it is 820 px, because 820.8 is truncated by the int cast.
        int top = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.76);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(top,
                ScreenUtil.dp2px(getContext(), 44f));
        // The button is 44dp tall and sits 44dp above the bottom edge, centred horizontally.
        layoutParams.setMargins(0, 0, 0, ScreenUtil.dp2px(getContext(), 44f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        save.setLayoutParams(layoutParams);
        save.setText("保存到手机");
        save.setGravity(Gravity.CENTER);
        save.setTextSize(15);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtil.dp2px(getContext(), 2f));
        // White with alpha 0x99 (153 of 255), so the photo shows through at about 60% opacity.
        gradientDrawable.setColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF));
        save.setBackgroundDrawable(gradientDrawable);
        // Added after the PhotoView, so it is drawn on top of the photo.
        mContentView.addView(save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Drawable drawable =  mPhotoView.getDrawable();
                // Only a BitmapDrawable can be saved; any other drawable type makes the click do
                // nothing and show no message.
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    saveImageToGallery(getContext(), bitmap);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * 保存方法
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        if (bmp == null) {
            // A null bitmap shows the failure toast only when NetworkFlags.isEnabled() is true;
            // otherwise the method returns without any message.
            if (NetworkFlags.isEnabled()) {
                ToastUtil2.showToast(context,"保存图片失败");
            }

            return;
        }
        // Files go into a "licaishi" folder inside the app-specific external files directory;
        // mkdir creates just that one level.
        File appDir = new File(context.getExternalFilesDir(""), "licaishi");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named after the current time in epoch milliseconds with a .jpg extension.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream on both success and failure; quality 100 is the
        // highest JPEG setting.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil2.showToast(context,"保存图片失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil2.showToast(context,"保存图片失败");
            return;
        }

        Uri uri;
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        ToastUtil2.showToast(context,"保存图片成功");

    }
    private Bitmap changesize(Bitmap bitmap) {
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        int bWidth = bitmap.getWidth() / 2;
        int bHeight = bitmap.getHeight() / 2;

        int pX = width / bWidth;
        int pY = pX * bHeight;

        // 创建操作图像用的Matrix对象
        Matrix matrix = new Matrix();
        // 缩放
        matrix.postScale(pX, pY);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bWidth,
                bHeight, matrix, true);
        if (null != bitmap && bitmap.equals(resizedBitmap) && bitmap.isRecycled() == false){
            bitmap.recycle();
        }
        return resizedBitmap;
    }
    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // The pause is reported to the NBS session before super.onPause, and the Sensors helper
        // after it.
        NBSFragmentSession.getInstance().fragmentSessionPause(PhotoViewNewFragment.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // The NBS begin and end calls bracket super.onResume; the Sensors resume is reported last.
        NBSFragmentSession.fragmentSessionResumeBegin(PhotoViewNewFragment.class.getName(),
                "com.sina.licaishi_discover.sections.ui.home.PhotoViewNewFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(PhotoViewNewFragment.class.getName(),
                "com.sina.licaishi_discover.sections.ui.home.PhotoViewNewFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint change is forwarded to both tracking helpers around the superclass call.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PhotoViewNewFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
