/*
 * Shows one large image in a transparent, title-less dialog sized to the full screen, either as a
 * Lottie animation or as a plain ImageView, next to a close button. It implements
 * CurrencyDialogInterf so a logic class can reach its views, and it answers null for the title,
 * content, buttons, split line and image layout, which this layout lacks. onCreateView inflates
 * the layout, and init reads the screen size and finds the views. Only then is the rendering
 * listener told, so callers that touch views from that callback find them set. onResume applies
 * the stored screen size to the window once, and each lifecycle method also reports to the NBS and
 * Sensors tracing helpers around the base call.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.interf.CurrencyDialogInterf;
import com.sina.licaishilibrary.interf.ViewRenderingCompleteListener;

@NBSInstrumented
public class CurrencyLargeBgImgDialog extends DialogFragment implements CurrencyDialogInterf {
    public NBSTraceUnit _nbs_trace;

    /**
     * Display size in pixels, captured by init and applied to the window by the first onResume;
     * both stay 0 until onCreateView has run.
     */
    private int screenWidth, screenHeight;

public View iv_img;

    private ImageView iv_close;

    private ImageView iv_realimage;

    private LottieAnimationView iv_topimage;

    /**
     * Set before showing and invoked once per onCreateView, after the views are found; when it is
     * null, nobody is told.
     */
    private ViewRenderingCompleteListener listener;

    /**
     * Makes onResume size the window only on the first resume of this instance; later resumes
     * leave the window as it is.
     */
    private boolean first = true;

    public CurrencyLargeBgImgDialog() {
    }

    /**
     * getActivity() is dereferenced directly, so this must run while the fragment is attached, as
     * it does during onCreateView. It fills screenWidth and screenHeight from the default display,
     * then binds the close button, the Lottie view (id iv_img) and the image view (id iv_img_iv).
     */
    private void init(View view) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        iv_close = view.findViewById(R.id.iv_close);

        iv_topimage = view.findViewById(R.id.iv_img);
        iv_realimage = view.findViewById(R.id.iv_img_iv);
    }

    @Override
    public void closeDialog() {
        dismiss();
    }


    /**
     * Resolves the actionBarSize theme attribute against the host activity and converts it to
     * whole pixels. It returns 0 when there is no activity and -1 when the attribute yields no
     * dimension. The TypedArray is recycled before returning, as the framework requires.
     */
    public int getActionBarSize(){
        Activity activity = getActivity();
        if(activity == null) return 0;
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[]{R.attr.actionBarSize}; //获得ABS高度
        int indexOfAttrTextSize = 0;
        TypedArray a = activity.obtainStyledAttributes(typedValue.data,textSizeAttr); //获得某样式属性
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize,-1); //得到高度
        a.recycle();
        return actionBarSize;
    }

    @Override
    public ImageView getCloseIV() {
        return iv_close;
    }

    @Override
    public Activity getCurrActivity() {
        return getActivity();
    }

    @Override
    public TextView getTitleTV() {
        return null;
    }

    @Override
    public TextView getLeftButton() {
        return null;
    }

    @Override
    public TextView getRightButton() {
        return null;
    }

    /**
     * The Lottie view used for animated images, null until init has run. It is not part of
     * CurrencyDialogInterf, so callers cast to this class to reach it.
     */
    public LottieAnimationView getIv_topimage() {
        return iv_topimage;
    }

    /**
     * Returns the plain ImageView rather than the Lottie view, so interface callers get the
     * static-image view.
     */
    @Override
    public ImageView getTopImageView() {
        return iv_realimage;
    }

    @Override
    public TextView getContentTV() {
        return null;
    }

    @Override
    public RelativeLayout getTopImageLayout() {
        return null;
    }

    @Override
    public View getSplitLine() {
        return null;
    }

    /**
     * 加载TopImage
     */
    public void loadImage(String url) {
        iv_topimage.setAnimationFromUrl(url);
        iv_topimage.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        iv_topimage.playAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CurrencyLargeBgImgDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyLargeBgImgDialog", container);
        // Clears the window background so only the layout draws, and drops the title bar; the
        // framework requires the feature request to come before setContentView below.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent and placed on the dialog through setContentView, so the shown
        // view does not depend on what the base onCreateView returns.
        View view = inflater.inflate(R.layout.currency_largebg_img_dialog_layout, null);
        init(view);

        getDialog().setContentView(view);
        // Fires after init and setContentView, so the listener sees bound views.
        if (listener != null) {
            listener.renderingComplete();
        }
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(CurrencyLargeBgImgDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyLargeBgImgDialog");
        return contentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CurrencyLargeBgImgDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyLargeBgImgDialog");
        super.onResume();
        if (first) {
            // Stretches the dialog window to the size captured in init, for example 1080 by 2340
            // pixels on such a display.
            getDialog().getWindow().setLayout(screenWidth, screenHeight);
            first = false;
        }
        NBSFragmentSession.fragmentSessionResumeEnd(CurrencyLargeBgImgDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyLargeBgImgDialog");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setViewRenderingCompleteListener(ViewRenderingCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Shows with an empty tag. Any exception from show, such as one raised after the host has
     * saved its state, is caught and dropped, so the dialog simply does not appear.
     */
    @Override
    public void showDialog(FragmentManager fTansaction) {
        try {
            show(fTansaction, "");
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(CurrencyLargeBgImgDialog.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(CurrencyLargeBgImgDialog.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // Passes whether the fragment is visible at pause time to the NBS session before the base
        // pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(CurrencyLargeBgImgDialog.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(CurrencyLargeBgImgDialog.class.getName(),
                        "com.sina.licaishilibrary.ui.dialog.CurrencyLargeBgImgDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CurrencyLargeBgImgDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyLargeBgImgDialog");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CurrencyLargeBgImgDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
