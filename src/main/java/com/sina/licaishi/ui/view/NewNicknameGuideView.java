/*
 * Plays a staged onboarding animation that introduces a user's new nickname. It starts with a
 * first page where a cross icon fades in before a next-step icon appears. Eight old-nickname text
 * views then fly apart, followed by a chain that pops in the avatar, rings, the new name, stars,
 * messages and finally a button. Stages are linked in two ways: a main-looper Handler carries
 * message codes 100, 101 and 200, each posted after a short delay, and animator update listeners
 * start the next step when progress reaches its end. Two flags, isStartingFirstPage and
 * isStartingNewNickName, block re-entry while a stage runs, and isStopViewGuide, once set by
 * stopViewGuide, keeps any later step from starting. Callers fill the avatar and name through the
 * getters, start the sequence with startViewGuide and attach the final button's action with
 * addKnownButtonClickListener.
 */
package com.sina.licaishi.ui.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;

/**
 * Hosts the inflated guide layout; all three panels start hidden, and the stage methods below
 * switch between them so that one panel shows at a time.
 */
public class NewNicknameGuideView extends LinearLayout {

    /**
     * True from startNickNameGuides until the next-step icon is shown; while it is true, both
     * startNickNameGuides and the next-step tap return without doing anything.
     */
    private boolean isStartingFirstPage;
    /**
     * True from a next-step tap until the final button finishes fading in (or, below API 11, until
     * all new-nickname views are shown at once); it blocks a second tap and a restart of the first
     * page meanwhile.
     */
    private boolean isStartingNewNickName;
    /**
     * Display height in pixels, read once in initView; it stays 0 if the window manager or display
     * is unavailable, and startNewNickNameAnimationValueDisappear uses half of it as the new
     * name's starting drop distance.
     */
    private int screenHeight;

    private ImageView mFirstPageCrossImageView;
    private ImageView mFirstPageNextStepImageView;
    private ImageView mNewNickNameKnown;
    private ImageView mNewNickNameAvatar;
    private ImageView mNewNickNameStarSmall;
    private ImageView mNewNickNameStarBig;
    private FrameLayout mNewNickNameFrameLayout;
    private RelativeLayout mFirstPageRelativeLayout;
    private RelativeLayout mOldNickNameRelativeLayout;
    private TextView mOldNickNameValue1;
    private TextView mOldNickNameValue2;
    private TextView mOldNickNameValue3;
    private TextView mOldNickNameValue4;
    private TextView mOldNickNameValue5;
    private TextView mOldNickNameValue6;
    private TextView mOldNickNameValue7;
    private TextView mOldNickNameValue8;
    private TextView mNewNickNameBottomMsg;
    private TextView mNewNickNameValue;
    private TwinkleTextView mNewNickNameTopMsg;
    private View mNewNickNameCircle1;
    private View mNewNickNameCircle2;
    private View mNewNickNameCircle3;

    /**
     * Set only by stopViewGuide and never cleared after construction, so a stopped instance cannot
     * start the guide again.
     */
    private boolean isStopViewGuide;
    /**
     * Created in initView on the context's main looper, so delayed runnables and messages run on
     * the UI thread, where the views may be touched.
     */
    private NewNickNameGuideViewHandler guideViewHandler;

    /**
     * Each constructor defers to the matching LinearLayout constructor and then runs initView, so
     * every creation path inflates the layout and sets up the handler.
     */
    public NewNicknameGuideView(Context context) {
        super(context);
        initView(context);
    }

    public NewNicknameGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The three-argument LinearLayout constructor exists from API 11, hence the annotation.
     */
    @TargetApi(11)
    public NewNicknameGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument LinearLayout constructor needs API 21.
     */
    @TargetApi(21)
    public NewNicknameGuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Converts dp to pixels by multiplying by the display density and rounding half up through the
     * +0.5 and int cast; for example, 14 dp at density 3.0 gives 42.5, truncated to 42. The result
     * is a whole number held in a float, and with no context the dp value is returned unchanged.
     */
    private float dp2px(float dp) {
        float px = dp;
        if (getContext() != null) {
            px = (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
        }
        return px;
    }

    /**
     * Single read point for the stop flag; the stage methods and the handler check it before
     * showing views, starting animators or posting messages.
     */
    private boolean hasStopViewGuide() {
        return isStopViewGuide;
    }

    /**
     * Looks up the views of the final new-nickname panel; the frame is hidden here, and its
     * children are hidden again at the start of startNewNickNameAnimation before the chain reveals
     * them one by one.
     */
    private void initAllNewNickNameView() {
        mNewNickNameFrameLayout = findViewById(R.id.fl_newNickName);
        mNewNickNameTopMsg = findViewById(R.id.tv_newNickName_topMsg);
        mNewNickNameCircle1 = findViewById(R.id.v_newNickName_Circle1);
        mNewNickNameCircle2 = findViewById(R.id.v_newNickName_Circle2);
        mNewNickNameCircle3 = findViewById(R.id.v_newNickName_Circle3);
        mNewNickNameStarBig = findViewById(R.id.iv_newNickNameStar_big);
        mNewNickNameStarSmall = findViewById(R.id.iv_newNickNameStar_small);
        mNewNickNameAvatar = findViewById(R.id.iv_userAvatar);
        mNewNickNameValue = findViewById(R.id.tv_newNickName);
        mNewNickNameBottomMsg = findViewById(R.id.tv_newNickName_bottomMsg);
        mNewNickNameKnown = findViewById(R.id.iv_newNickName_known);
        //默认隐藏
        mNewNickNameFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Looks up the eight old-nickname text views that startOldNickNameAnimation scatters.
     */
    private void initAllOldNickNameView () {
        mOldNickNameRelativeLayout = findViewById(R.id.rl_oldNickName);
        mOldNickNameValue1 = findViewById(R.id.tv_oldNickNameValue1);
        mOldNickNameValue2 = findViewById(R.id.tv_oldNickNameValue2);
        mOldNickNameValue3 = findViewById(R.id.tv_oldNickNameValue3);
        mOldNickNameValue4 = findViewById(R.id.tv_oldNickNameValue4);
        mOldNickNameValue5 = findViewById(R.id.tv_oldNickNameValue5);
        mOldNickNameValue6 = findViewById(R.id.tv_oldNickNameValue6);
        mOldNickNameValue7 = findViewById(R.id.tv_oldNickNameValue7);
        mOldNickNameValue8 = findViewById(R.id.tv_oldNickNameValue8);
        //默认隐藏
        mOldNickNameRelativeLayout.setVisibility(View.GONE);
        // These start angles match the rotationNStart values in startOldNickNameAnimation (90,
        // 270, 180, 0, repeated), so each spin begins from the angle already shown with no jump;
        // setRotation exists only from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            mOldNickNameValue1.setRotation(90);
            mOldNickNameValue2.setRotation(270);
            mOldNickNameValue3.setRotation(180);
            mOldNickNameValue4.setRotation(0);
            mOldNickNameValue5.setRotation(90);
            mOldNickNameValue6.setRotation(270);
            mOldNickNameValue7.setRotation(180);
            mOldNickNameValue8.setRotation(0);
        }
    }

    /**
     * Looks up the first page's cross and next-step icons and wires the next-step tap that moves
     * the guide on to the old-nickname stage.
     */
    private void initFirstPageView() {
        mFirstPageRelativeLayout = findViewById(R.id.rl_guideFirstPage);
        mFirstPageCrossImageView = findViewById(R.id.iv_newNickNameCross);
        mFirstPageNextStepImageView = findViewById(R.id.iv_firstGuide_nextStep);
        // This listener reads the old- and new-nickname panel fields, which initView assigns after
        // this method returns; that order works because the listener only runs on a tap, after
        // construction has finished.
        mFirstPageNextStepImageView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter/exit calls and trackViewOnClick bracket the tap for the performance
                // and analytics libraries; the guide logic sits between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tap is ignored after stop, while the first page is still animating, and while
                // the new-nickname chain started by an earlier tap is still running.
                if (!hasStopViewGuide() && !isStartingFirstPage && !isStartingNewNickName) {
                    // Set before any delay, so a second quick tap during the 500 ms wait is
                    // rejected.
                    isStartingNewNickName = true;
                    // From API 11 the old names are shown and, after 500 ms, message 200 starts
                    // their scatter; below that, the old-name stage is skipped and the
                    // new-nickname panel appears at once.
                    if (Build.VERSION.SDK_INT >= 11) {
                        mFirstPageRelativeLayout.setVisibility(View.GONE);
                        mOldNickNameRelativeLayout.setVisibility(View.VISIBLE);
                        mNewNickNameFrameLayout.setVisibility(View.GONE);
                        if (!hasStopViewGuide()) {
                            if (guideViewHandler != null) {
                                // The runnable rechecks the stop flag because stopViewGuide may
                                // have been called after the runnable was posted.
                                guideViewHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!hasStopViewGuide()) {
                                            if (guideViewHandler != null) {
                                                Message handlerMsg = new Message();
                                                // Code 200 makes the handler call
                                                // startOldNickNameAnimation.
                                                handlerMsg.what = 200;
                                                guideViewHandler.sendMessage(handlerMsg);
                                            }
                                        }
                                    }
                                }, 500L);
                            } else {
                                startNewNickNameAnimation();
                            }
                        }
                    } else {
                        startNewNickNameAnimation();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //默认隐藏
        mFirstPageRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Resets the three flags, inflates the layout into this view, measures the screen and looks up
     * the three panels. The three init methods must run after inflation because they use
     * findViewById on the inflated children.
     */
    private void initView(Context context) {
        // The handler is given this view so that its messages can call back into the private stage
        // methods.
        guideViewHandler = new NewNickNameGuideViewHandler(context.getMainLooper());
        guideViewHandler.setGuideView(this);
        isStartingFirstPage = false;
        isStartingNewNickName = false;
        isStopViewGuide = false;

        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.lay_new_nickname_guideview, this);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                // Display.getSize exists from API 13, and older releases fall back to getHeight;
                // Point.y holds the height in pixels.
                if (Build.VERSION.SDK_INT >= 13) {
                    Point point = new Point();
                    display.getSize(point);
                    screenHeight = point.y;
                } else {
                    screenHeight = display.getHeight();
                }
            }
        }

        initFirstPageView();
        initAllOldNickNameView();
        initAllNewNickNameView();

        //默认隐藏
        mFirstPageRelativeLayout.setVisibility(View.GONE);
        mOldNickNameRelativeLayout.setVisibility(View.GONE);
        mNewNickNameFrameLayout.setVisibility(View.GONE);
        // INVISIBLE keeps the two icons' layout space reserved while hidden, unlike GONE; they
        // stay hidden until the first-page stage reveals them.
        mFirstPageCrossImageView.setVisibility(View.INVISIBLE);
        mFirstPageNextStepImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs on message 101, about 100 ms after the cross finishes fading in; clearing
     * isStartingFirstPage here is what lets the next-step tap go through.
     */
    private void showNextStepIcon() {
        mFirstPageNextStepImageView.setVisibility(View.VISIBLE);
        isStartingFirstPage = false;
    }

    /**
     * Runs on message 100, 500 ms after startNickNameGuides. It fades the cross in over 1000 ms
     * and, at the end, queues message 101 after another 100 ms, so the next-step icon appears
     * roughly 1.6 s after the guide starts (500 + 1000 + 100).
     */
    private void startFirstPageAnimation() {
        if (!hasStopViewGuide()) {
            mFirstPageRelativeLayout.setVisibility(View.VISIBLE);
            mOldNickNameRelativeLayout.setVisibility(View.GONE);
            mNewNickNameFrameLayout.setVisibility(View.GONE);
            mFirstPageCrossImageView.setVisibility(View.INVISIBLE);
            mFirstPageNextStepImageView.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT >= 11) {
                mFirstPageCrossImageView.setVisibility(View.VISIBLE);
                PropertyValuesHolder pvhFadeIn = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
                // scaleX and scaleY both go from 1.0 to 1.0, so only the alpha change is visible.
                PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.0f);
                PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.0f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mFirstPageCrossImageView, pvhFadeIn, pvhScaleX, pvhScaleY);
                objectAnimator.setDuration(1000L)
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (Build.VERSION.SDK_INT >= 11) {
                                    // Completion is detected in the update listener rather than an
                                    // end listener: a frame whose fraction has reached 1.0
                                    // triggers the follow-up.
                                    if (animation.getAnimatedFraction() >= 1.0f) {
                                        mFirstPageCrossImageView.setVisibility(View.VISIBLE);
                                        if (!hasStopViewGuide()) {
                                            if (guideViewHandler != null) {
                                                guideViewHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!hasStopViewGuide()) {
                                                            if (guideViewHandler != null) {
                                                                Message handlerMsg = new Message();
                                                                // Code 101 makes the handler call showNextStepIcon.
                                                                handlerMsg.what = 101;
                                                                guideViewHandler.sendMessage(handlerMsg);
                                                            }
                                                        }
                                                    }
                                                }, 100L);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                if (!hasStopViewGuide()) {
                    objectAnimator.start();
                }
            } else {
                // Below API 11 both icons appear at once, and the first page is marked finished
                // immediately.
                mFirstPageCrossImageView.setVisibility(View.VISIBLE);
                mFirstPageNextStepImageView.setVisibility(View.VISIBLE);
                isStartingFirstPage = false;
            }
        }
    }

    /**
     * Switches to the new-nickname panel. From API 11 every child is hidden first, so that each
     * step of the chain can reveal its own views. The chain runs avatar, circles 3, 2 and 1, the
     * name drop and shake, the stars, the messages and finally the button. Below API 11 all
     * children appear together and the stage ends at once.
     */
    private void startNewNickNameAnimation () {
        if (!hasStopViewGuide()) {
            mFirstPageRelativeLayout.setVisibility(View.GONE);
            mOldNickNameRelativeLayout.setVisibility(View.GONE);
            mNewNickNameFrameLayout.setVisibility(View.VISIBLE);
            // ObjectAnimator and the view property setters it drives need API 11, which is why
            // each animated step carries this check.
            if (Build.VERSION.SDK_INT >= 11) {
                mNewNickNameTopMsg.setVisibility(View.GONE);
                mNewNickNameCircle1.setVisibility(View.GONE);
                mNewNickNameCircle2.setVisibility(View.GONE);
                mNewNickNameCircle3.setVisibility(View.GONE);
                mNewNickNameStarBig.setVisibility(View.GONE);
                mNewNickNameStarSmall.setVisibility(View.GONE);
                mNewNickNameValue.setVisibility(View.GONE);
                mNewNickNameAvatar.setVisibility(View.GONE);
                mNewNickNameBottomMsg.setVisibility(View.GONE);
                mNewNickNameKnown.setVisibility(View.GONE);
                // Summing the steps, the button is fully visible about 5.4 s after this call: 900
                // ms until circle 3 starts, 500 ms per circle (1500 ms), a 1000 ms name drop, then
                // 500 ms each for shake, stars, messages and button fade.
                startNewNickNameAnimationAvatar();
            } else {
                mNewNickNameTopMsg.setVisibility(View.VISIBLE);
                mNewNickNameCircle1.setVisibility(View.VISIBLE);
                mNewNickNameCircle2.setVisibility(View.VISIBLE);
                mNewNickNameCircle3.setVisibility(View.VISIBLE);
                mNewNickNameStarBig.setVisibility(View.VISIBLE);
                mNewNickNameStarSmall.setVisibility(View.VISIBLE);
                mNewNickNameValue.setVisibility(View.VISIBLE);
                mNewNickNameAvatar.setVisibility(View.VISIBLE);
                mNewNickNameBottomMsg.setVisibility(View.VISIBLE);
                mNewNickNameKnown.setVisibility(View.VISIBLE);
                isStartingNewNickName = false;
            }
        }
    }

    /**
     * Pops the avatar from scale 0 up to 1.2, back to 0.9 and settling at 1.0 over 1000 ms, with
     * the keyframes at fractions 0, 1/3, 2/3 and 1; about 900 ms in, it starts circle 3.
     */
    private void startNewNickNameAnimationAvatar () {
        if (!hasStopViewGuide()) {
            mNewNickNameAvatar.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 11) {
                PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.2f, 0.9f, 1.0f);
                PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.2f, 0.9f, 1.0f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameAvatar, pvhScaleX, pvhScaleY);
                objectAnimator.setDuration(1000L)
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            // Update callbacks keep arriving on every frame after 900 ms, so this
                            // per-listener flag makes circle 3 start only once.
                            private boolean hasStartedCircle3;

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (!hasStopViewGuide()) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        // The next step starts at 900 ms, 100 ms before the
                                        // avatar's 1000 ms pop ends, so the two overlap. The steps
                                        // are chained from update listeners by play time or
                                        // progress, not from end listeners.
                                        if (!hasStartedCircle3 && (animation.getCurrentPlayTime() >= 900L || animation.getAnimatedFraction() >= 1.0f)) {
                                            hasStartedCircle3 = true;
                                            startNewNickNameAnimationCircle3();
                                        }
                                    }
                                }
                            }
                        });
                if (!hasStopViewGuide()) {
                    objectAnimator.start();
                }
            }
        }
    }

    /**
     * Last step of the chain: fades the final button in over 500 ms and, when the fade completes,
     * clears isStartingNewNickName so startViewGuide can run the guide again.
     */
    private void startNewNickNameAnimationBottom () {
        if (!hasStopViewGuide()) {
            mNewNickNameKnown.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 11) {
                PropertyValuesHolder pvhFadeIn = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameKnown, pvhFadeIn);
                objectAnimator.setDuration(500L)
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (Build.VERSION.SDK_INT >= 11) {
                                    if (animation.getAnimatedFraction() >= 1.0f) {
                                        isStartingNewNickName = false;
                                    }
                                }
                            }
                        });
                if (!hasStopViewGuide()) {
                    objectAnimator.start();
                }
            }
        }
    }

    /**
     * Last of the three circles to grow (scale 0 to 1 over 500 ms); its completion starts the new
     * name's entrance.
     */
    private void startNewNickNameAnimationCircle1 () {
        if (!hasStopViewGuide()) {
            mNewNickNameCircle1.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 11) {
                PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
                PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameCircle1, pvhScaleX, pvhScaleY);
                objectAnimator.setDuration(500L)
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (!hasStopViewGuide()) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        if (animation.getAnimatedFraction() >= 1.0f) {
                                            startNewNickNameAnimationValueDisappear();
                                        }
                                    }
                                }
                            }
                        });
                if (!hasStopViewGuide()) {
                    objectAnimator.start();
                }
            }
        }
    }

    /**
     * Second circle to grow, started when circle 3 completes; its completion starts circle 1.
     */
    private void startNewNickNameAnimationCircle2 () {
        if (!hasStopViewGuide()) {
            mNewNickNameCircle2.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 11) {
                PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
                PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameCircle2, pvhScaleX, pvhScaleY);
                objectAnimator.setDuration(500L)
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (!hasStopViewGuide()) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        if (animation.getAnimatedFraction() >= 1.0f) {
                                            startNewNickNameAnimationCircle1();
                                        }
                                    }
                                }
                            }
                        });
                if (!hasStopViewGuide()) {
                    objectAnimator.start();
                }
            }
        }
    }

    /**
     * First circle to grow, started 900 ms into the avatar pop; its completion starts circle 2.
     */
    private void startNewNickNameAnimationCircle3 () {
        if (!hasStopViewGuide()) {
            mNewNickNameCircle3.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 11) {
                PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
                PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameCircle3, pvhScaleX, pvhScaleY);
                objectAnimator.setDuration(500L)
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (!hasStopViewGuide()) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        if (animation.getAnimatedFraction() >= 1.0f) {
                                            startNewNickNameAnimationCircle2();
                                        }
                                    }
                                }
                            }
                        });
                if (!hasStopViewGuide()) {
                    objectAnimator.start();
                }
            }
        }
    }

    /**
     * Shows both messages; the top one twinkles while the bottom one fades in over 500 ms, and
     * twinkling stops in the same completion branch that starts the button fade.
     */
    private void startNewNickNameAnimationMsg () {
        if (!hasStopViewGuide()) {
            mNewNickNameTopMsg.setVisibility(View.VISIBLE);
            mNewNickNameBottomMsg.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 11) {
                // startTwinkle is paired with the stopTwinkle call in this animator's completion
                // branch, so the twinkle lasts about as long as the bottom message's fade.
                mNewNickNameTopMsg.startTwinkle();
                PropertyValuesHolder pvhFadeIn = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameBottomMsg, pvhFadeIn);
                objectAnimator.setDuration(500L)
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (!hasStopViewGuide()) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        if (animation.getAnimatedFraction() >= 1.0f) {
                                            startNewNickNameAnimationBottom();
                                            mNewNickNameTopMsg.stopTwinkle();
                                        }
                                    }
                                }
                            }
                        });
                if (!hasStopViewGuide()) {
                    objectAnimator.start();
                }
            }
        }
    }

    /**
     * Both stars run the same 500 ms bounce together; only the small star's animator has a
     * listener, and its completion starts the messages.
     */
    private void startNewNickNameAnimationStar () {
        if (!hasStopViewGuide()) {
            mNewNickNameStarBig.setVisibility(View.VISIBLE);
            mNewNickNameStarSmall.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 11) {
                // Eight keyframes over 500 ms: grow from 0 to 1, overshoot to 1.2, then two small
                // dips to 0.9 before resting at 1.0.
                PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f, 1.2f, 1.0f, 0.9f, 1.0f, 0.9f, 1.0f);
                PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f, 1.2f, 1.0f, 0.9f, 1.0f, 0.9f, 1.0f);
                ObjectAnimator.ofPropertyValuesHolder(mNewNickNameStarBig, pvhScaleX, pvhScaleY)
                        .setDuration(500L)
                        .start();
                // Uses the same holders as the big star, so both stars follow identical curves.
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameStarSmall, pvhScaleX, pvhScaleY);
                objectAnimator.setDuration(500L)
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (!hasStopViewGuide()) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        if (animation.getAnimatedFraction() >= 1.0f) {
                                            startNewNickNameAnimationMsg();
                                        }
                                    }
                                }
                            }
                        });
                if (!hasStopViewGuide()) {
                    objectAnimator.start();
                }
            }
        }
    }

    /**
     * Drops the new name in from above while fading it in and shrinking it from three times its
     * size, all over 1000 ms; its completion starts the shake.
     */
    private void startNewNickNameAnimationValueDisappear () {
        if (!hasStopViewGuide()) {
            mNewNickNameValue.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 11) {
                // Starts half a screen above the resting place, using integer division:
                // screenHeight 1920 gives -960, and 1921 also gives -960. With screenHeight 0
                // there is no drop, and only the fade and scale show.
                PropertyValuesHolder pvhFromX = PropertyValuesHolder.ofFloat("translationY", 0 - screenHeight / 2, 0);
                PropertyValuesHolder pvhFadeIn = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
                PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 3.0f, 1.0f);
                PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 3.0f, 1.0f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameValue, pvhFromX, pvhFadeIn, pvhScaleX, pvhScaleY);
                objectAnimator.setDuration(1000L)
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (!hasStopViewGuide()) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        if (animation.getAnimatedFraction() >= 1.0f) {
                                            startNewNickNameAnimationValueShake();
                                        }
                                    }
                                }
                            }
                        });
                if (!hasStopViewGuide()) {
                    objectAnimator.start();
                }
            }
        }
    }

    /**
     * Gives the landed name a 500 ms pulse through scales 1.0, 1.5, 1.0, 0.9 and 1.0; its
     * completion starts the stars.
     */
    private void startNewNickNameAnimationValueShake () {
        if (!hasStopViewGuide()) {
            mNewNickNameValue.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 11) {
                PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f, 1.0f, 0.9f, 1.0f);
                PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f, 1.0f, 0.9f, 1.0f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameValue, pvhScaleX, pvhScaleY);
                objectAnimator.setDuration(500L)
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (!hasStopViewGuide()) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        if (animation.getAnimatedFraction() >= 1.0f) {
                                            startNewNickNameAnimationStar();
                                        }
                                    }
                                }
                            }
                        });
                if (!hasStopViewGuide()) {
                    objectAnimator.start();
                }
            }
        }
    }

    /**
     * Entry point behind startViewGuide: marks the first page as running and shows only that
     * panel, with both icons hidden. After 500 ms it sends message 100, which starts the cross
     * fade.
     */
    private void startNickNameGuides() {
        if (!hasStopViewGuide() && !isStartingFirstPage && !isStartingNewNickName) {
            // Set at once, so a repeated startViewGuide during the delay or the fade is ignored.
            isStartingFirstPage = true;
            mFirstPageRelativeLayout.setVisibility(View.VISIBLE);
            mOldNickNameRelativeLayout.setVisibility(View.GONE);
            mNewNickNameFrameLayout.setVisibility(View.GONE);
            if (guideViewHandler != null) {
                mFirstPageCrossImageView.setVisibility(View.INVISIBLE);
                mFirstPageNextStepImageView.setVisibility(View.INVISIBLE);
                if (!hasStopViewGuide()) {
                    // The runnable rechecks the stop flag before sending, because stopViewGuide
                    // may have been called after the runnable was posted.
                    guideViewHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!hasStopViewGuide()) {
                                if (guideViewHandler != null) {
                                    Message handlerMsg = new Message();
                                    handlerMsg.what = 100;
                                    guideViewHandler.sendMessage(handlerMsg);
                                }
                            }
                        }
                    }, 500L);
                }
            } else {
                mFirstPageCrossImageView.setVisibility(View.VISIBLE);
                mFirstPageNextStepImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scatters the eight old names over 1000 ms: each fades to 0, shrinks to 0, spins from its
     * resting angle and slides away. Only the eighth animator has a listener, and its completion
     * opens the new-nickname panel; below API 11 the scatter is skipped.
     */
    private void startOldNickNameAnimation () {
        if (!hasStopViewGuide()) {
            mFirstPageRelativeLayout.setVisibility(View.GONE);
            mOldNickNameRelativeLayout.setVisibility(View.VISIBLE);
            mNewNickNameFrameLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 11) {
                Float alphaFadeOut = 0.0f;
                // The fade holder and both scale holders are passed to all eight animators, so
                // every name fades and shrinks on the same curve.
                PropertyValuesHolder pvhFadeOut = PropertyValuesHolder.ofFloat("alpha", 1.0f, alphaFadeOut);
                Float scaleDisappear = 0.0f;
                PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, scaleDisappear);
                PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, scaleDisappear);
                // Offsets come in mirrored pairs: name 1 moves by (+x, -y) and name 2 by (-x, +y)
                // from the same dp values, and likewise 3 with 4, 5 with 6, and 7 with 8, where 8
                // keeps x at 0. At density 2.0, 104.666664 dp becomes (int)(209.33 + 0.5) = 209
                // px.
                Float dstLeftStartX = 104.666664f;
                Float dstLeftStartY = 65.333336f;
                Float translationXValue1 = dp2px(dstLeftStartX);
                Float translationYValue1 = 0 - dp2px(dstLeftStartY);
                PropertyValuesHolder pvhTranslationX1 = PropertyValuesHolder.ofFloat("translationX", 0.0f, translationXValue1);
                PropertyValuesHolder pvhTranslationY1 = PropertyValuesHolder.ofFloat("translationY", 0.0f, translationYValue1);
                // Spin amounts shrink by 20 degrees per name: 360 for name 1 (90 to 450), 340 for
                // name 2 (270 to 610), and so on down to 220 for name 8 (0 to 220).
                Float rotation1Start = 90.0f;
                Float rotation1End = 450f;
                PropertyValuesHolder pvhRotation1 = PropertyValuesHolder.ofFloat("rotation", rotation1Start, rotation1End);
                ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue1, pvhFadeOut, pvhScaleX, pvhScaleY, pvhRotation1, pvhTranslationX1, pvhTranslationY1)
                            .setDuration(1000L)
                            .start();
                // Negating the already converted pixel values keeps each pair exactly mirrored
                // after rounding, instead of converting the dp value twice.
                Float translationXValue2 = 0.0f - translationXValue1;
                Float translationYValue2 = 0.0f - translationYValue1;
                PropertyValuesHolder pvhTranslationX2 = PropertyValuesHolder.ofFloat("translationX", 0.0f, translationXValue2);
                PropertyValuesHolder pvhTranslationY2 = PropertyValuesHolder.ofFloat("translationY", 0.0f, translationYValue2);
                Float rotation2Start = 270.0f;
                Float rotation2End = 610f;
                PropertyValuesHolder pvhRotation2 = PropertyValuesHolder.ofFloat("rotation", rotation2Start, rotation2End);
                ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue2, pvhFadeOut, pvhScaleX, pvhScaleY, pvhRotation2, pvhTranslationX2, pvhTranslationY2)
                        .setDuration(1000L)
                        .start();
                Float dstLeftStartX2 = 14.0f;
                Float dstLeftStartY2 = 89.0f;
                Float translationXValue3 = dp2px(dstLeftStartX2);
                Float translationYValue3 = dp2px(dstLeftStartY2);
                PropertyValuesHolder pvhTranslationX3 = PropertyValuesHolder.ofFloat("translationX", 0.0f, translationXValue3);
                PropertyValuesHolder pvhTranslationY3 = PropertyValuesHolder.ofFloat("translationY", 0.0f, translationYValue3);
                Float rotation3Start = 180.0f;
                Float rotation3End = 500f;
                PropertyValuesHolder pvhRotation3 = PropertyValuesHolder.ofFloat("rotation", rotation3Start, rotation3End);
                ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue3, pvhFadeOut, pvhScaleX, pvhScaleY, pvhRotation3, pvhTranslationX3, pvhTranslationY3)
                        .setDuration(1000L)
                        .start();
                Float translationXValue4 = 0.0f - translationXValue3;
                Float translationYValue4 = 0.0f - translationYValue3;
                PropertyValuesHolder pvhTranslationX4 = PropertyValuesHolder.ofFloat("translationX", 0.0f, translationXValue4);
                PropertyValuesHolder pvhTranslationY4 = PropertyValuesHolder.ofFloat("translationY", 0.0f, translationYValue4);
                Float rotation4Start = 0.0f;
                Float rotation4End = 300f;
                PropertyValuesHolder pvhRotation4 = PropertyValuesHolder.ofFloat("rotation", rotation4Start, rotation4End);
                ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue4, pvhFadeOut, pvhScaleX, pvhScaleY, pvhRotation4, pvhTranslationX4, pvhTranslationY4)
                        .setDuration(1000L)
                        .start();
                Float dstLeftStartX3 = 61.0f;
                Float dstLeftStartY3 = 24.666666f;
                Float translationXValue5 = dp2px(dstLeftStartX3);
                Float translationYValue5 = 0 - dp2px(dstLeftStartY3);
                PropertyValuesHolder pvhTranslationX5 = PropertyValuesHolder.ofFloat("translationX", 0.0f, translationXValue5);
                PropertyValuesHolder pvhTranslationY5 = PropertyValuesHolder.ofFloat("translationY", 0.0f, translationYValue5);
                Float rotation5Start = 90.0f;
                Float rotation5End = 370f;
                PropertyValuesHolder pvhRotation5 = PropertyValuesHolder.ofFloat("rotation", rotation5Start, rotation5End);
                ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue5, pvhFadeOut, pvhScaleX, pvhScaleY, pvhRotation5, pvhTranslationX5, pvhTranslationY5)
                        .setDuration(1000L)
                        .start();
                Float translationXValue6 = 0.0f - translationXValue5;
                Float translationYValue6 = 0.0f - translationYValue5;
                PropertyValuesHolder pvhTranslationX6 = PropertyValuesHolder.ofFloat("translationX", 0.0f, translationXValue6);
                PropertyValuesHolder pvhTranslationY6 = PropertyValuesHolder.ofFloat("translationY", 0.0f, translationYValue6);
                Float rotation6Start = 270.0f;
                Float rotation6End = 530f;
                PropertyValuesHolder pvhRotation6 = PropertyValuesHolder.ofFloat("rotation", rotation6Start, rotation6End);
                ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue6, pvhFadeOut, pvhScaleX, pvhScaleY, pvhRotation6, pvhTranslationX6, pvhTranslationY6)
                        .setDuration(1000L)
                        .start();
                Float dstLeftStartX4 = 5.0f;
                Float dstLeftStartY4 = 53.333332f;
                Float translationXValue7 = dp2px(dstLeftStartX4);
                Float translationYValue7 = dp2px(dstLeftStartY4);
                PropertyValuesHolder pvhTranslationX7 = PropertyValuesHolder.ofFloat("translationX", 0.0f, translationXValue7);
                PropertyValuesHolder pvhTranslationY7 = PropertyValuesHolder.ofFloat("translationY", 0.0f, translationYValue7);
                Float rotation7Start = 180.0f;
                Float rotation7End = 420f;
                PropertyValuesHolder pvhRotation7 = PropertyValuesHolder.ofFloat("rotation", rotation7Start, rotation7End);
                ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue7, pvhFadeOut, pvhScaleX, pvhScaleY, pvhRotation7, pvhTranslationX7, pvhTranslationY7)
                        .setDuration(1000L)
                        .start();
                Float translationYValue8 = 0.0f - translationYValue7;
                PropertyValuesHolder pvhTranslationX8 = PropertyValuesHolder.ofFloat("translationX", 0.0f, 0.0f);
                PropertyValuesHolder pvhTranslationY8 = PropertyValuesHolder.ofFloat("translationY", 0.0f, translationYValue8);
                Float rotation8Start = 0.0f;
                Float rotation8End = 220f;
                PropertyValuesHolder pvhRotation8 = PropertyValuesHolder.ofFloat("rotation", rotation8Start, rotation8End);
                // All eight animators share the 1000 ms duration and are started in the same call,
                // so the eighth one's completion stands for the whole scatter.
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue8, pvhFadeOut, pvhScaleX, pvhScaleY, pvhRotation8, pvhTranslationX8, pvhTranslationY8);
                objectAnimator.setDuration(1000L)
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (!hasStopViewGuide()) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        if (animation.getAnimatedFraction() >= 1.0f) {
                                            // Opens the new-nickname stage as soon as the last
                                            // name's scatter completes.
                                            startNewNickNameAnimation();
                                        }
                                    }
                                }
                            }
                        });
                if (!hasStopViewGuide()) {
                    objectAnimator.start();
                }
            } else {
                // Below API 11 there is no scatter, and the new-nickname panel is shown directly.
                startNewNickNameAnimation();
            }
        }
    }

    /**
     * Attaches the action for the final button. The wrapper forwards a tap only while the guide
     * has not been stopped, and each call replaces the previous wrapper, since setOnClickListener
     * keeps a single listener. Nothing is attached if the button view was not found in the layout.
     */
    public void addKnownButtonClickListener (final OnClickListener listener) {
        if (mNewNickNameKnown != null) {
            mNewNickNameKnown.setOnClickListener(new OnClickListener() {
                private OnClickListener listener;

                // Stores the caller's listener in the anonymous class and returns it, so the
                // wrapper can be built and passed in one expression.
                public OnClickListener initData(OnClickListener listener) {
                    this.listener = listener;
                    return this;
                }

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // A null listener is accepted; the tap is then only recorded by the
                    // instrumentation calls.
                    if (!hasStopViewGuide()) {
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }.initData(listener));
        }
    }

    /**
     * Exposes the avatar view so callers can load the user's picture into it.
     */
    public final ImageView getUserAvatarImageView() {
        return this.mNewNickNameAvatar;
    }

    /**
     * Exposes the new-name text view so callers can set the nickname that drops in.
     */
    public final TextView getUserNameTextView() {
        return this.mNewNickNameValue;
    }

    /**
     * Does nothing once stopped; otherwise startNickNameGuides still ignores the call while either
     * stage is running.
     */
    public void startViewGuide() {
        if (!hasStopViewGuide()) {
            startNickNameGuides();
        }
    }

    /**
     * Stops the guide for good by setting the flag and dropping every pending runnable and message
     * (a null token matches all). Animators already running are not cancelled, but their listeners
     * start no further steps.
     */
    public void stopViewGuide() {
        isStopViewGuide = true;
        if (guideViewHandler != null) {
            guideViewHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Static, so it reaches the view only through the guideView field set by setGuideView rather
     * than through an implicit outer reference.
     */
    static class NewNickNameGuideViewHandler extends Handler {

        private NewNicknameGuideView guideView;

        /**
         * Takes the looper explicitly; initView passes the main looper.
         */
        public NewNickNameGuideViewHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Dispatches by code: 100 starts the first-page fade, 101 shows the next-step icon,
            // and 200 starts the old-name scatter. Each branch re-checks that a view is set and
            // not stopped, and other codes are ignored.
            if ((msg != null) && (msg.what == 100)) {
                if ((guideView != null) && (!guideView.hasStopViewGuide())) {
                    guideView.startFirstPageAnimation();
                }
            } else if ((msg != null) && (msg.what == 101)) {
                if ((guideView != null) && (!guideView.hasStopViewGuide())) {
                    guideView.showNextStepIcon();
                }
            } else if ((msg != null) && (msg.what == 200)) {
                if ((guideView != null) && (!guideView.hasStopViewGuide())) {
                    guideView.startOldNickNameAnimation();
                }
            }
        }

        /**
         * Must be called before any message arrives, as initView does right after creating the
         * handler; while the view is null, every message is a no-op.
         */
        public void setGuideView(NewNicknameGuideView guideView) {
            this.guideView = guideView;
        }
        
    }

}
