/*
 * Replaces the page of the parent authorization activity with a login page styled from a
 * LoginConfig. On first creation it copies the text of one inherited TextView, checks the
 * inherited CheckBox and hides the inherited tree, then inflates its own layout, wires listeners,
 * stamps and reports the open time, and styles everything through refreshPage. The config is read
 * from the ConfigManager singleton and chosen by orientation; onConfigurationChanged calls
 * refreshPage again, and each refresh first detaches the views the last one attached, which the
 * fields keep track of. onDestroy detaches views, drops listeners and empties the extra and custom
 * view lists held by the stored configs.
 */
package com.chuanglan.shanyan_sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.SdkState;
import com.chuanglan.shanyan_sdk.binding.ViewBinder;
import com.chuanglan.shanyan_sdk.core.ConfigManager;
import com.chuanglan.shanyan_sdk.core.LoginConfig;
import com.chuanglan.shanyan_sdk.core.PrivacyTextHelper;
import com.chuanglan.shanyan_sdk.core.ReportManager;
import com.chuanglan.shanyan_sdk.core.ViewStyler;
import com.chuanglan.shanyan_sdk.utils.BackgroundImageLoader;
import com.chuanglan.shanyan_sdk.utils.DensityConverter;
import com.chuanglan.shanyan_sdk.utils.ErrorInfoBuilder;
import com.chuanglan.shanyan_sdk.utils.ResourceFinder;
import com.chuanglan.shanyan_sdk.utils.ShanYanLogger;
import com.chuanglan.shanyan_sdk.utils.SpStorage;
import com.chuanglan.shanyan_sdk.core.LoginViewItem;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The parent builds its own views during super.onCreate, and initViews reaches into them by id, so
 * initViews depends on running after that call.
 */
@NBSInstrumented
public class CmccLoginActivity extends LoginAuthActivity {

    /**
     * Application context set first in onCreate and used for resource lookups, storage and density
     * conversion by every later step.
     */
    Context appContext;

    /**
     * The last CheckBox found in the parent's view tree; initViews checks it before hiding that
     * tree.
     */
    private CheckBox hiddenCheckBox;
    /**
     * Parent view whose text is copied into perCodeText on every refresh.
     */
    private TextView hiddenText;
    RelativeLayout pageRoot;
    private ImageView hiddenImage;

    /**
     * Shows the text taken from hiddenText; its colour, size and position come from the config.
     */
    private TextView perCodeText;
    Button loginButton;
    private ImageView backImage;
    private ViewGroup privacyInclude;
    private RelativeLayout navigationBar;
    private TextView titleText;
    private ImageView logoImage;
    private TextView identifyText;
    private TextView sloganText;
    private TextView privacyText;
    private RelativeLayout loginLayout;
    CheckBox privacyCheckBox;
    private RelativeLayout backRoot;
    RelativeLayout privacyCheckRoot;
    private ViewGroup contentRoot;
    private RelativeLayout bodyLayout;
    /**
     * Extra views currently attached; refreshExtraViews detaches this set before copying in and
     * attaching the config's new set.
     */
    ArrayList<ExtraViewItem> extraViews = null;
    /**
     * Custom views currently attached, kept for the same detach-then-attach cycle as extraViews.
     */
    ArrayList<LoginViewItem> customViews = null;
    /**
     * Either the config's own dialog view or an inflated default; applyStyle removes the old one
     * and adds the new one on each refresh.
     */
    ViewGroup privacyDialog;
    /**
     * Floating view config last attached to bodyLayout; kept so the next refresh can remove its
     * view.
     */
    FloatingViewConfig floatingView = null;
    private Button dialogEnsureButton;
    private Button dialogCancelButton;
    /**
     * Background video view; applyStyle swaps in a new instance whenever the config names a video.
     */
    private CustomVideoView videoView;
    /**
     * Loading view handed to ViewBinder; either the config's view added to bodyLayout or the one
     * already in the layout.
     */
    ViewGroup loadingView;
    /**
     * Walks depth first, adding each child before its own descendants; the root itself is never in
     * the list and a non-ViewGroup gives an empty list. Example: root with children A (holding B)
     * and C returns [A, B, C].
     */
    private static List<View> collectChildViews(View v) {
        List<View> allChildren = new ArrayList<>();
        if (v instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) v;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                allChildren.add(child);
                allChildren.addAll(collectChildViews(child));
            }
        }
        return allChildren;
    }

    /**
     * Config in use; starts as the portrait config and refreshPage switches it only when a
     * landscape config exists.
     */
    LoginConfig config;
    /**
     * Configuration.orientation value, where 1 is portrait; compared in onConfigurationChanged to
     * skip refreshes that don't change orientation.
     */
    private int orientation;
    int pendingFlag = 0;
    /**
     * Must run after initViews, which assigns these fields; a missing view throws here, and
     * onCreate catches that and closes the page.
     */
    private void bindListeners() {
        loginButton.setOnClickListener(new LoginClickListener(this));
        backRoot.setOnClickListener(new BackClickListener(this));
        privacyCheckRoot.setOnClickListener(new PrivacyRootClickListener(this));
        privacyCheckBox.setOnCheckedChangeListener(new PrivacyCheckListener(this));
    }
/**
 * Null until reportPageOpened runs; onCreate's failure report turns a null into 0.
 */
Long uptimeStart;
 Long timeStart;

    /**
     * Order matters: the parent's views are read and hidden before setContentView swaps in the new
     * layout, and the window style is applied last from the portrait config that onCreate loaded.
     */
    @SuppressLint("ResourceType")
    private void initViews() {
        ShanYanLogger.debug("UIShanYanTask","_enterAnim=" + config.getEnterAnim() + "_exitAnim=" + config.getExitAnim());
        // A transition is only overridden when at least one animation is configured.
        if (config.getEnterAnim() != null || config.getExitAnim() != null) {
            overridePendingTransition(ResourceFinder.getInstance(appContext).getAnimId(config.getEnterAnim()), ResourceFinder.getInstance(appContext).getAnimId(config.getExitAnim()));
        }
        // hide the page of the parent activity and keep the views it still needs
    contentRoot = ((ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0));
        if(contentRoot!=null) {

            // Each CheckBox found overwrites the field, so the last one in walk order wins.
            for (View view : collectChildViews(contentRoot)) {
                if (view instanceof  CheckBox) {

                    hiddenCheckBox = (CheckBox) view;
                }
            }
        // The parent's views are found by fixed numeric ids, and the casts assume each id resolves
        // to a view of that type.
        pageRoot = (RelativeLayout) contentRoot.findViewById(17476);
        hiddenText = (TextView) contentRoot.findViewById(30583);
        hiddenImage = (ImageView) contentRoot.findViewById(26214);
        hiddenImage.setVisibility(View.GONE);
        hiddenImage.setEnabled(false);
        // The parent's box is checked before its whole tree is hidden.
        hiddenCheckBox.setChecked(true);contentRoot.setVisibility(View.GONE);}
        // setContentView replaces the window content, so every lookup below searches the new
        // layout.
        setContentView(ResourceFinder.getInstance(this).inflateLayout("layout_shanyan_login"));
        // From here contentRoot is the decor view, which onDestroy later empties.
        contentRoot = (ViewGroup) getWindow().getDecorView();
        // Ids are resolved by name at runtime, so the layout must keep these names; a missing name
        // leaves the field null.
        perCodeText = (TextView) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_tv_per_code"));
        loginButton = (Button) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_bt_one_key_login"));
        backImage = (ImageView) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_navigationbar_back"));
        navigationBar = (RelativeLayout) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_navigationbar_include"));
        titleText = (TextView) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_navigationbar_title"));
        logoImage = (ImageView) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_log_image"));
        backRoot = (RelativeLayout) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_navigationbar_back_root"));
        identifyText = (TextView) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_identify_tv"));
        sloganText = (TextView) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_slogan"));
        privacyText = (TextView) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_privacy_text"));
        privacyCheckBox = (CheckBox) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_privacy_checkbox"));
        privacyCheckRoot = (RelativeLayout) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_privacy_checkbox_rootlayout"));
        privacyInclude = (ViewGroup) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_privacy_include"));
        loginLayout = (RelativeLayout) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_login_layout"));
        videoView = (CustomVideoView) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_sysdk_video_view"));
        bodyLayout = (RelativeLayout) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_login_boby"));
        // Fits system windows unless full screen mode is on, in which case it is switched off
        // again below.
        if (loginLayout != null) {
            loginLayout.setFitsSystemWindows(true);
        }
        ViewBinder.getInstance().bindCheckBox( privacyCheckBox);
        ViewBinder.getInstance().bindLoginButton( loginButton);
        loginButton.setClickable(true); loginButton.setEnabled(true);
        // Published only after the views are found, so holders of the reference see an activity
        // with its fields set.
        instanceRef = new WeakReference<>(this);
        // Full screen and the other window style are mutually exclusive; refreshPage repeats this
        // choice after it may swap configs.
        if (config.isFullScreen()) {
            ViewStyler.setFullScreen(this);
            if (loginLayout != null) {
                loginLayout.setFitsSystemWindows(false);
            }
        } else {
            ViewStyler.applyWindowStyle(getWindow(),config);
        }
    }
   /**
    * Weak reference to the latest instance, so holding it does not keep a finished activity alive.
    */
   public static WeakReference<CmccLoginActivity> instanceRef;
    /**
     * Resets the stored page flag, stamps both the wall clock and the uptime clock in SdkState and
     * in the fields, reports code 1000 with the start times kept in SdkState, and marks the page
     * as shown.
     */
    private void reportPageOpened() {
        SpStorage.put(appContext, "authPageFlag", 0L);
        SdkState.authPageStartTime = System.currentTimeMillis();
        SdkState.authPageStartUptime = SystemClock.uptimeMillis();
        uptimeStart = SystemClock.uptimeMillis();
        timeStart = System.currentTimeMillis();
      ReportManager.getInstance().reportAuthPage(1000,"CMCC", ErrorInfoBuilder.build(1000,"授权页拉起成功","授权页拉起成功"), "", SdkState.requestUptime, SdkState.startUptime, SdkState.startTime);
        SdkState.authPageShown = true;
    }

    /**
     * Runs once from onCreate and again on each orientation change. With no landscape config the
     * portrait config stays in use; otherwise orientation 1 picks portrait and any other value
     * picks landscape. Styling runs before the extra, custom and floating views are attached.
     */
    private void refreshPage() {
        perCodeText.setText(hiddenText.getText().toString());
        if (ConfigManager.getInstance().getLandscapeConfig() != null) {
            config = orientation == 1 ? ConfigManager.getInstance().getPortraitConfig() : ConfigManager.getInstance().getLandscapeConfig();
            if (config.isFullScreen()) {
                ViewStyler.setFullScreen(this);
                if (loginLayout != null) {
                    loginLayout.setFitsSystemWindows(false);
                }
            } else {
                ViewStyler.applyWindowStyle(getWindow(),config);
            }
            // -1 means no dim amount was set, so the window keeps its current value.
            if(config!=null&&-1F!=config.getDimAmount()){
                getWindow().setDimAmount(config.getDimAmount());
            }
        }
        applyStyle();
        refreshExtraViews();
        refreshCustomViews();
        initFloatingView();
    }


    /**
     * Applies every config value to the views and then rebuilds the loading view and privacy
     * dialog; its final block sets the check box state from stored values and may return early.
     */
    private void applyStyle() {
        if (config.isWindowMode()) {
            ViewStyler.setWindowMode(this, config.getWindowWidth(),config.getWindowHeight(), config.getWindowOffsetX(),config.getWindowOffsetY(),config.isWindowBottom());
        }


        privacyText.setTextSize(config.getPrivacyTextSize());
        if (config.isPrivacyTextBold()) {
            privacyText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            privacyText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // -1 marks an unset value, and line spacing is applied only when both parts are set.
        if (-1.0f != config.getPrivacyLineSpacingAdd() && -1.0f != config.getPrivacyLineSpacingMultiplier()) {
            privacyText.setLineSpacing(config.getPrivacyLineSpacingAdd(), config.getPrivacyLineSpacingMultiplier());
        }
        // The first clause name and address are fixed; the three config clauses, colours and
        // start, middle and end texts fill in the rest.
        PrivacyTextHelper.setPrivacyText(config, appContext, privacyText, ("中国移动认证服务条款"),
                config.getClauseNameOne(), config.getClauseNameTwo(), config.getClauseNameThree(),
                "http://wap.cmpassport.com/resources/html/contract.html",
                config.getClauseUrlOne(), config.getClauseUrlTwo(), config.getClauseUrlThree(),
                config.getPrivacyBaseColor(), config.getPrivacyClauseColor(), privacyInclude,
                config.getPrivacyTextStart(), config.getPrivacyTextMiddle(), config.getPrivacyTextEnd(), "CMCC");
        if (config.isPrivacyCheckBoxHidden()) {
            privacyCheckRoot.setVisibility(View.GONE);
        } else {
            privacyCheckRoot.setVisibility(View.VISIBLE);
        }
        ViewStyler.layoutCheckBoxRoot(appContext, privacyCheckRoot, config.getCheckBoxMarginLeft(),config.getCheckBoxMarginTop(),config.getCheckBoxMarginRight(),config.getCheckBoxMarginBottom());
        ViewStyler.setCheckBoxSize(appContext, privacyCheckBox,config.getCheckBoxWidth(),config.getCheckBoxHeight());

        // Precedence: a config drawable, then a named drawable resource read as a raw stream, then
        // the default background resource.
        if (config.getBackgroundDrawable() != null) {
            loginLayout.setBackground(config.getBackgroundDrawable());
        } else if (config.getBackgroundImageName() != null) {
            int mipmapBg = appContext.getResources().getIdentifier(config.getBackgroundImageName(), "drawable", appContext.getPackageName());
            InputStream stream = getResources().openRawResource(mipmapBg);
            BackgroundImageLoader loader = BackgroundImageLoader.getInstance();
            loader.load(stream);
            loader.display(loginLayout);
        } else {
            loginLayout.setBackgroundResource(appContext.getResources().getIdentifier("umcsdk_shanyan_authbackground", "drawable", appContext.getPackageName()));
        }

        // The old video view is stopped and removed and a new one added at index 0, so it sits
        // behind every other child of loginLayout.
        if (config.getBackgroundVideo() != null) {

            if (videoView != null) {
                videoView.stopPlayback();
                loginLayout.removeView(videoView);
            }
            videoView = new CustomVideoView(appContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ViewStyler.playVideo(videoView, appContext, config.getBackgroundVideo());
            loginLayout.addView(videoView, 0, params);
        } else {
            loginLayout.removeView(videoView);
        }

        // setBackgroundColor installs a colour drawable, and a transparent bar then sets that
        // drawable's alpha to 0.
        navigationBar.setBackgroundColor(config.getNavigationBarColor());
        if (config.isNavigationBarTransparent()) {
            navigationBar.getBackground().setAlpha(0);
        }
        if (config.isNavigationBarHidden()) {
            navigationBar.setVisibility(View.GONE);
        } else {
            navigationBar.setVisibility(View.VISIBLE);
        }
        titleText.setText(config.getNavigationTitle());
        titleText.setTextColor(config.getNavigationTitleColor());
        titleText.setTextSize(config.getNavigationTitleSize());
        if (config.isNavigationTitleBold()) {
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }


        if (config.getBackButtonDrawable() != null) {
            backImage.setImageDrawable(config.getBackButtonDrawable());
        } else {
            backImage.setImageResource(appContext.getResources().getIdentifier("umcsdk_return_bg", "drawable", appContext.getPackageName()));
        }


        // The back button layout is applied only when it is visible.
        if (config.isBackButtonHidden()) {
            backRoot.setVisibility(View.GONE);
        } else {
            backRoot.setVisibility(View.VISIBLE);
            ViewStyler.layoutBackButton(appContext, backRoot,config.getBackButtonOffsetX(),config.getBackButtonOffsetY(),config.getBackButtonWidth(),config.getBackButtonHeight(),config.getBackButtonOffsetRightX(),backImage);
        }




        if (config.getLogoDrawable() != null) {
            logoImage.setImageDrawable(config.getLogoDrawable());
        } else {
            logoImage.setImageResource(appContext.getResources().getIdentifier("umcsdk_shanyan_authbackground", "drawable", appContext.getPackageName()));

        }

        // Position and size are applied even when the logo is hidden, so unhiding needs no further
        // layout.
        ViewStyler.layoutView(appContext, logoImage,config.getLogoOffsetX(),config.getLogoOffsetY(),config.getLogoOffsetBottomY(),config.getLogoWidth(),config.getLogoHeight());



        if (config.isLogoHidden()) {
            logoImage.setVisibility(View.GONE);
        } else {
            logoImage.setVisibility(View.VISIBLE);
        }
        perCodeText.setTextColor(config.getNumberColor());
        perCodeText.setTextSize(config.getNumberSize());
        if (config.isNumberBold()) {
            perCodeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            perCodeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        ViewStyler.layoutView(appContext, perCodeText,config.getNumberOffsetX(),config.getNumberOffsetY(),config.getNumberOffsetBottomY(),config.getNumberWidth(),config.getNumberHeight());
        // Text, colour, size, weight, background and position of the login button all come from
        // the config.
        loginButton.setText(config.getLoginButtonText());
        loginButton.setTextColor(config.getLoginButtonTextColor());
        loginButton.setTextSize(config.getLoginButtonTextSize());
        if (config.isLoginButtonTextBold()) {
            loginButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            loginButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (config.getLoginButtonDrawable() != null) {
            loginButton.setBackground(config.getLoginButtonDrawable());
        } else {

            loginButton.setBackgroundResource(appContext.getResources().getIdentifier("umcsdk_login_btn_bg", "drawable", appContext.getPackageName()));

        }
        ViewStyler.layoutLoginButton(appContext, loginButton,config.getLoginButtonOffsetX(),config.getLoginButtonOffsetY(),config.getLoginButtonOffsetBottomY(),config.getLoginButtonWidth(),config.getLoginButtonHeight());


        // The identify text is fixed; only its style, position and visibility come from the
        // config.
        identifyText.setText("中国移动提供认证服务");
        identifyText.setTextColor(config.getIdentifyTextColor());
        identifyText.setTextSize(config.getIdentifyTextSize());
        if (config.isIdentifyTextBold()) {
            identifyText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            identifyText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        ViewStyler.layoutTextView(appContext, identifyText,config.getIdentifyOffsetY(),config.getIdentifyOffsetBottomY(),config.getIdentifyOffsetX());



        if (config.isIdentifyTextHidden()) {
            identifyText.setVisibility(View.GONE);
        } else {
            identifyText.setVisibility(View.VISIBLE);
        }


        // Style and position are applied only when the slogan is shown.
        if (config.isSloganHidden()) {
            sloganText.setVisibility(View.GONE);
        } else {
            sloganText.setTextColor(config.getSloganTextColor());
            sloganText.setTextSize(config.getSloganTextSize());
            if (config.isSloganTextBold()) {
                sloganText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                sloganText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            ViewStyler.layoutTextView(appContext, sloganText,config.getSloganOffsetY(),config.getSloganOffsetBottomY(),config.getSloganOffsetX());

        }



        // The previous loading view is removed before a new one is chosen, so refreshes never
        // stack them.
        if (loadingView != null && loadingView.getParent() != null) {
            bodyLayout.removeView(loadingView);
        }

        // A config view is added to bodyLayout and starts hidden; otherwise the one already in the
        // layout is used.
        if (config.getLoadingView() != null) {
            loadingView = (ViewGroup) config.getLoadingView();
            loadingView.bringToFront();
            bodyLayout.addView(loadingView);
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView = (ViewGroup) findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_onkeylogin_loading"));
        }
        ViewBinder.getInstance().bindLoadingView( loadingView);

        if (privacyDialog != null && privacyDialog.getParent() != null) {
            loginLayout.removeView(privacyDialog);
        }

        // A config dialog is used as is with no listeners attached; the default is inflated for
        // the orientation and gets ensure and cancel listeners.
        if (config.getPrivacyDialogView() != null) {
            privacyDialog = (ViewGroup) config.getPrivacyDialogView();
        } else {
            privacyDialog = (ViewGroup) (orientation == 1 ? ResourceFinder.getInstance(this).inflateLayout("layout_shanyan_dialog_privacy") : ResourceFinder.getInstance(this).inflateLayout("layout_shanyan_dialog_privacy_land"));

            dialogEnsureButton = (Button) privacyDialog.findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_privacy_ensure"));
            dialogCancelButton = (Button) privacyDialog.findViewById(ResourceFinder.getInstance(this).getId("shanyan_view_privace_cancel"));

            dialogEnsureButton.setOnClickListener(new EnsureClickListener(this));
            dialogCancelButton.setOnClickListener(new CancelClickListener(this));
        }
        loginLayout.addView(privacyDialog);
        // Setting even a null listener makes the view clickable, so taps on the dialog area are
        // taken by it and do not reach the views beneath.
        privacyDialog.setOnClickListener(null);

        // the stored privacy style decides the check box state and whether the privacy dialog shows
        String style = (String) SpStorage.get(appContext, "pstyle", "0");
        // Style "1" or "2" with first_launch "0" leaves the box unchecked and returns, with the
        // dialog hidden for "1" and shown in front for "2"; with any other first_launch both check
        // the box. Style "3" always unchecks and hides the dialog. Any other style follows the
        // config's checked setting and check box drawables.
        if ("1".equals(style)) {
            String dialogPrivacyFlag = (String) SpStorage.get(appContext, "first_launch", "0");
            if ("0".equals(dialogPrivacyFlag)) {
                privacyCheckBox.setChecked(false);
                privacyDialog.setVisibility(View.GONE);
                privacyCheckRoot.setVisibility(View.VISIBLE);
                return;
            } else {
                privacyCheckBox.setChecked(true);
            }
        } else if ("2".equals(style)) {
            String dialogPrivacyFlag = (String) SpStorage.get(appContext, "first_launch", "0");
            if ("0".equals(dialogPrivacyFlag)) {
                privacyCheckBox.setChecked(false);
                privacyDialog.bringToFront();
                privacyDialog.setVisibility(View.VISIBLE);
                privacyCheckRoot.setVisibility(View.VISIBLE);
                return;
            } else {
                privacyCheckBox.setChecked(true);
            }
        } else if ("3".equals(style)) {
            privacyCheckBox.setChecked(false);
            privacyDialog.setVisibility(View.GONE);
            privacyCheckRoot.setVisibility(View.VISIBLE);
            return;

        }else {
            if (config.isPrivacyChecked()) {
                privacyCheckBox.setChecked(true);
                if (config.getCheckedDrawable() == null) {
                    privacyCheckBox.setBackgroundResource(appContext.getResources().getIdentifier("umcsdk_check_image", "drawable", appContext.getPackageName()));
                } else {
                    privacyCheckBox.setBackground(config.getCheckedDrawable());
                }
            } else {
                privacyCheckBox.setChecked(false);
                if (config.getUncheckedDrawable() == null) {
                    privacyCheckBox.setBackgroundResource(appContext.getResources().getIdentifier("umcsdk_uncheck_image", "drawable", appContext.getPackageName()));
                } else {
                    privacyCheckBox.setBackground(config.getUncheckedDrawable());
                }
            }
        }
        // Reached only when no branch above returned, so the dialog is hidden in those cases.
        privacyDialog.setVisibility(View.GONE);
    }

    /**
     * Removes the previous floating view, then attaches the config's view at index 0 of
     * bodyLayout, centred horizontally between the login button and the privacy area, with dp
     * margins converted to pixels.
     */
    private void initFloatingView() {
        if (floatingView != null) {
            if (floatingView.view != null && floatingView.view.getParent() != null) {
                bodyLayout.removeView(floatingView.view);
            }
        }
        if (config.getFloatingViewConfig() != null) {
            floatingView = config.getFloatingViewConfig();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(DensityConverter.dpToPx(appContext, floatingView.marginLeft), DensityConverter.dpToPx(appContext, floatingView.marginTop), DensityConverter.dpToPx(appContext, floatingView.marginRight), DensityConverter.dpToPx(appContext, floatingView.marginBottom));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, ResourceFinder.getInstance(this).getId("shanyan_view_bt_one_key_login"));
            params.addRule(RelativeLayout.ABOVE, ResourceFinder.getInstance(this).getId("shanyan_view_privacy_include"));
            floatingView.view.setLayoutParams(params);
            bodyLayout.addView(floatingView.view, 0);
            floatingView.view.setOnClickListener(new FloatingViewClickListener(this));
        }
    }

    /**
     * Each old view is removed from the parent recorded by its inNavigationBar flag. If the config
     * has no extra views the list keeps the old entries, now detached. Each new view goes in at
     * index 0, so for [X, Y] the parent's children start Y, X before its own views. The index
     * given to the listener matches the view's position in the list.
     */
    private void refreshExtraViews() {
        if (extraViews == null) {
            extraViews = new ArrayList<ExtraViewItem>();
        }
        if (extraViews.size() > 0) {
            for (int i = 0; i < extraViews.size(); i++) {
                if (extraViews.get(i).inNavigationBar) {
                    if (extraViews.get(i).view.getParent() != null) {
                        navigationBar.removeView(extraViews.get(i).view);
                    }
                } else {
                    if (extraViews.get(i).view.getParent() != null) {
                        bodyLayout.removeView(extraViews.get(i).view);
                    }
                }
            }
        }
        if (config.getExtraViews() != null) {
            extraViews.clear();
            extraViews.addAll(config.getExtraViews());
            for (int j = 0; j < extraViews.size(); j++) {
                if (extraViews.get(j).inNavigationBar) {
                    navigationBar.addView(extraViews.get(j).view, 0);
                } else {
                    bodyLayout.addView(extraViews.get(j).view, 0);
                }
                extraViews.get(j).view.setOnClickListener(new ExtraViewClickListener(this,j));
            }
        }
    }

    /**
     * Same cycle as refreshExtraViews, but entries with no view are skipped while keeping their
     * index, so the index given to each listener still matches the config list; each attached view
     * is also laid out by ViewStyler.
     */
    private void refreshCustomViews() {
        if (customViews == null) {
            customViews = new ArrayList<LoginViewItem>();
        }
        if (customViews.size() > 0) {
            for (int i = 0; i < customViews.size(); i++) {
                if (customViews.get(i).getView() != null) {
                    if (customViews.get(i).isInNavigationBar()) {
                        if (customViews.get(i).getView().getParent() != null) {
                            navigationBar.removeView(customViews.get(i).getView());
                        }
                    } else {
                        if (customViews.get(i).getView().getParent() != null) {
                            bodyLayout.removeView(customViews.get(i).getView());
                        }
                    }
                }
            }
        }
        if (config.getCustomViews() != null) {
            customViews.clear();
            customViews.addAll(config.getCustomViews());
            for (int j = 0; j < customViews.size(); j++) {
                if (customViews.get(j).getView() != null) {
                    if (customViews.get(j).isInNavigationBar()) {
                        navigationBar.addView(customViews.get(j).getView(), 0);
                    } else {
                        bodyLayout.addView(customViews.get(j).getView(), 0);
                    }
                    ViewStyler.layoutCustomView(appContext,customViews.get(j));
                    customViews.get(j).getView().setOnClickListener(new CustomViewClickListener(this,j));

                }
            }
        }
    }


    /**
     * The transition is set after super.finish so it applies to the closing animation; any failure
     * is only logged.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            if (config.getEnterAnim() != null || config.getExitAnim() != null) {
                overridePendingTransition(ResourceFinder.getInstance(appContext).getAnimId(config.getEnterAnim()), ResourceFinder.getInstance(appContext).getAnimId(config.getExitAnim()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            //分析错误日志
            ShanYanLogger.error("ExceptionShanYanTask","finish--Exception_e=" + e.toString());
        }
    }

    /**
     * A change that keeps the same orientation does nothing; a failed refresh is logged and the
     * page stays as it was.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ShanYanLogger.debug("ProcessShanYanLogger","onConfigurationChanged===" + newConfig.orientation);
        try {
            if (orientation != newConfig.orientation) {

                orientation = newConfig.orientation;
                refreshPage();
            }
        } catch (Exception e) {
            ShanYanLogger.error("ExceptionShanYanTask","onConfigurationChanged--Exception_e=" + e.toString());
        }
    }


    /**
     * The page is built only when there is no saved state. A restored instance, or any exception
     * while building, finishes the activity and sets authPageClosed; a failure is also reported
     * with code 1014.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CmccLoginActivity.class.getName());
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        orientation = getResources().getConfiguration().orientation;
        config = ConfigManager.getInstance().getPortraitConfig();

        boolean pageOpened = false;
        if (null == savedInstanceState) {
            try {
                // The dim amount is applied before the views exist, from the portrait config
                // loaded just above.
                if(config!=null&&-1F!=config.getDimAmount()){
                    getWindow().setDimAmount(config.getDimAmount());
                }
                initViews();
                bindListeners();
                reportPageOpened();
                refreshPage();
                pageOpened = true;
            } catch (Exception e) {
                e.printStackTrace();
                //分析错误日志
                ShanYanLogger.error("ExceptionShanYanTask","onCreate--Exception_e=" + e.toString());
                // The uptime and wall clock stamps are still null if the failure came before
                // reportPageOpened, hence the 0 fallbacks.
                ReportManager.getInstance().reportResult(1014,"CMCC", ErrorInfoBuilder.build(1014,e.getClass().getSimpleName(),"onCreate--Exception_e=" + e.toString()), 3, "", e.toString(), SystemClock.uptimeMillis(),
                        uptimeStart != null ? uptimeStart : 0L, timeStart != null ? timeStart : 0L);
            }
        }
        if (!pageOpened) {
            finish();
            SdkState.authPageClosed.set(true);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Marks the page closed before cleanup; any exception during cleanup is logged and the rest of
     * that cleanup is skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkState.authPageClosed.set(true);
        try {
            if (loginLayout != null) {
                loginLayout.removeAllViews();
                loginLayout = null;
            }

            if (extraViews != null) {
                extraViews.clear();
                extraViews = null;
            }

            if (customViews != null) {
                customViews.clear();
                customViews = null;
            }

            if (navigationBar != null) {
                navigationBar.removeAllViews();
                navigationBar = null;
            }

            if (bodyLayout != null) {
                bodyLayout.removeAllViews();
                bodyLayout = null;
            }

            if (videoView != null) {
                videoView.setOnCompletionListener(null);
                videoView.setOnPreparedListener(null);
                videoView.setOnErrorListener(null);
                videoView = null;
            }


            if (loginButton != null) {
                loginButton.setOnClickListener(null);
                loginButton = null;
            }
            if (privacyCheckBox != null) {
                privacyCheckBox.setOnCheckedChangeListener(null);
                privacyCheckBox.setOnClickListener(null);
                privacyCheckBox = null;
            }

            if (privacyDialog != null) {
                privacyDialog.removeAllViews();
                privacyDialog = null;
            }


            if (backRoot != null) {
                backRoot.setOnClickListener(null);
                backRoot.removeAllViews();
                backRoot = null;
            }
            if (privacyCheckRoot != null) {
                privacyCheckRoot.setOnClickListener(null);
                privacyCheckRoot.removeAllViews();
                privacyCheckRoot = null;
            }

            if (contentRoot != null) {
                contentRoot.removeAllViews();
                contentRoot = null;
            }
            // Empties the extra and custom view lists in the current, landscape and portrait
            // configs, so a later page built from these same configs attaches none of them unless
            // they are set again.
            if (config != null && config.getExtraViews() != null) {
                config.getExtraViews().clear();
            }

            if (ConfigManager.getInstance().getLandscapeConfig() != null && ConfigManager.getInstance().getLandscapeConfig().getExtraViews() != null) {
                ConfigManager.getInstance().getLandscapeConfig().getExtraViews().clear();
            }

            if (ConfigManager.getInstance().getPortraitConfig() != null && ConfigManager.getInstance().getPortraitConfig().getExtraViews() != null) {
                ConfigManager.getInstance().getPortraitConfig().getExtraViews().clear();
            }

            if (config != null && config.getCustomViews() != null) {
                config.getCustomViews().clear();
            }

            if (ConfigManager.getInstance().getLandscapeConfig() != null && ConfigManager.getInstance().getLandscapeConfig().getCustomViews() != null) {
                ConfigManager.getInstance().getLandscapeConfig().getCustomViews().clear();
            }

            if (ConfigManager.getInstance().getPortraitConfig() != null && ConfigManager.getInstance().getPortraitConfig().getCustomViews() != null) {
                ConfigManager.getInstance().getPortraitConfig().getCustomViews().clear();
            }

            if (navigationBar != null) {
                navigationBar.removeAllViews();
                navigationBar = null;
            }
            if (privacyInclude != null) {
                privacyInclude.removeAllViews();
                privacyInclude = null;
            }

            // The config and its listener are dropped only when it holds a view.
            if (floatingView != null && floatingView.view != null) {
                floatingView.view.setOnClickListener(null);
                floatingView = null;
            }

            if (loadingView != null) {
                loadingView.removeAllViews();
                loadingView = null;
            }


            perCodeText = null;
            backImage = null;
            titleText = null;
            logoImage = null;
            identifyText = null;
            privacyText = null;
            bodyLayout = null;
            // Releases the shared background image loader used by applyStyle.
            BackgroundImageLoader.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
            ShanYanLogger.error("ExceptionShanYanTask","onDestroy--Exception_e=" + e.toString());
        }
    }

    /**
     * The first back key press finishes the page and reports code 1011 as a user cancel; repeat
     * events and other keys go to the parent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CmccLoginActivity.class.getName());
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
           ReportManager.getInstance().reportResult(1011,"CMCC", ErrorInfoBuilder.build(1011,"点击返回，用户取消免密登录","点击物理返回，用户取消免密登录"), 4, "1011", "点击返回", SystemClock.uptimeMillis(), uptimeStart, timeStart);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restarts the background video, since onStop stopped it.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CmccLoginActivity.class.getName());
        super.onRestart();
        if (videoView != null && config.getBackgroundVideo() != null) {
            ViewStyler.playVideo(videoView, appContext, config.getBackgroundVideo());
        }

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CmccLoginActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CmccLoginActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Stops the background video while the page is not visible; onRestart starts it again.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CmccLoginActivity.class.getName());
        super.onStop();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

}
