/*
 * Shows a full-screen, two-page guide dialog whose inflated layout is a pager. The first page is
 * an image, and the second is an image with a centred "去试试" label. Tapping the first page animates
 * to the second; once the second page is selected, swiping is switched off, and tapping it
 * notifies the registered listener and dismisses the dialog. A dialog dismiss listener installed
 * in onResume also forwards to that same listener. Each lifecycle override wraps its super call in
 * paired begin/end tracing and analytics hooks.
 */
package com.sina.licaishi_discover.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.utils.ScreenUtils;
import com.sina.licaishi_discover.R;

import java.util.ArrayList;

@NBSInstrumented
public class StockIntelligenceGuidePop extends DialogFragment {

    /**
     * Optional callback, replaced by setOnDismissListener. When it is non-null, both the dialog's
     * dismiss hook and the second page's tap call it.
     */
    private OnDismissListener onDismissListener;

    /**
     * Inflates the guide layout without attaching it to the container, because the framework
     * attaches it. onViewCreated later reads this root back as the pager. The tracing begin and
     * end calls bracket only the inflation.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(StockIntelligenceGuidePop.class.getName(), "com.sina.licaishi_discover.ui.StockIntelligenceGuidePop", container);
        View view = inflater.inflate(R.layout.dialog_fragment_stock_intelligence_guide, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(StockIntelligenceGuidePop.class.getName(), "com.sina.licaishi_discover.ui.StockIntelligenceGuidePop");
        return view;
    }

    /**
     * Before super.onResume runs, and on every resume while a dialog exists, stretches the dialog
     * window to fill the screen in both directions and installs a new dismiss listener.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(StockIntelligenceGuidePop.class.getName(), "com.sina.licaishi_discover.ui.StockIntelligenceGuidePop");
        Dialog dialog = getDialog();
        if(dialog != null){
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // This listener takes the dialog's single dismiss-listener slot, so it first
                    // forwards to DialogFragment.onDismiss to keep the fragment's own dismiss
                    // handling, then notifies the caller.
                    StockIntelligenceGuidePop.this.onDismiss(dialogInterface);
                    if(onDismissListener != null){
                        onDismissListener.onDismiss();
                    }
                }
            });
        }
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(StockIntelligenceGuidePop.class.getName(), "com.sina.licaishi_discover.ui.StockIntelligenceGuidePop");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout root must be a NoScrollViewPager, or this cast throws ClassCastException.
        // With no view, only the analytics hook runs and no pages are built.
        NoScrollViewPager vp = (NoScrollViewPager) getView();
        if (vp == null){
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }
        // Scale factor that converts the dp sizes below into pixels.
        float density = vp.getResources().getDisplayMetrics().density;

        ImageView iv1 = new ImageView(vp.getContext());
        iv1.setLayoutParams(new ViewPager.LayoutParams());
        iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Animates to the second page; selecting that page then triggers the scroll lock
                // in onPageSelected.
                vp.setCurrentItem(1, true);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        FrameLayout frameLayout = new FrameLayout(vp.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iv2 = new ImageView(vp.getContext());
        // The second image is as wide as the display in pixels and as tall as its frame.
        iv2.setLayoutParams(new FrameLayout.LayoutParams(vp.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView tvTry = new TextView(vp.getContext());
        // The label is 100 by 37 dp, so at density 3 it measures 300 by 111 pixels.
        FrameLayout.LayoutParams tvTryLayoutParams = new FrameLayout.LayoutParams((int) (100 * density), (int) (37 * density));
        // Density cancels out, so the top margin is 480/667 of the screen height. On a
        // 1334-pixel-tall screen that is 960 pixels, which keeps the label at the same relative
        // height on any screen.
        tvTryLayoutParams.topMargin = (int) ((480 * density / (667 * density)) * ScreenUtils.getScreenHeight(vp.getContext()));
        tvTryLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        tvTry.setLayoutParams(tvTryLayoutParams);
        tvTry.setBackgroundResource(R.drawable.bg_stock_intelligence_try_btn);
        tvTry.setTextColor(Color.WHITE);
        tvTry.setText("去试试");
        tvTry.setGravity(Gravity.CENTER);

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        frameLayout.addView(iv2);
        frameLayout.addView(tvTry);
        // A view holds one click listener, so this one replaces the dismiss-only listener set
        // above. A tap notifies the caller, then dismisses while allowing state loss, so it does
        // not throw after the activity has saved its state.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if(onDismissListener != null){
                    onDismissListener.onDismiss();
                }
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // This list fixes the page order: index 0 is the first image and index 1 the framed page.
        // These match the indices used by setCurrentItem(1) and onPageSelected.
        ArrayList<View> views = new ArrayList<>();
        views.add(iv1);
        views.add(frameLayout);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // Each page's key is its own view, so a view matches only itself.
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Adds the prebuilt view for this position to the pager and returns it as the page
                // key.
                View itemView = views.get(position);
                container.addView(itemView);
                return itemView;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Reaching the second page turns swiping off, and nothing in this class turns it
                // back on, so the user cannot swipe back to the first page.
                if (position == 1){
                    vp.setCanSroll(false);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Issues a removal of this fragment before showing it. A null manager does nothing. Any
     * exception from either step is caught and printed, and the dialog may then stay unshown with
     * no signal to the caller.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if(manager != null){
            try {
                manager.beginTransaction().remove(this).commit();
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback with no arguments. It fires when the guide closes through the dialog dismiss hook
     * or a tap on the second page.
     */
    public interface OnDismissListener{
        void onDismiss();
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Starts fragment tracing before super.onCreate and closes the create phase after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(StockIntelligenceGuidePop.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(StockIntelligenceGuidePop.class.getName());
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
    @SensorsDataInstrumented
    @Override
    public void onPause() {
        // Reports the current visibility to the tracing session before the framework pauses the
        // fragment.
        NBSFragmentSession.getInstance().fragmentSessionPause(StockIntelligenceGuidePop.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(StockIntelligenceGuidePop.class.getName(), "com.sina.licaishi_discover.ui.StockIntelligenceGuidePop");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(StockIntelligenceGuidePop.class.getName(), "com.sina.licaishi_discover.ui.StockIntelligenceGuidePop");
    }
    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, StockIntelligenceGuidePop.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
