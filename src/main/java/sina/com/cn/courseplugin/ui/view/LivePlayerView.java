/*
 * Hosts one video player inside a FrameLayout and switches the screen between portrait and
 * landscape for it. The player is kept in a static field, so every instance shares it. init(...)
 * destroys and detaches any earlier player, then creates and adds a new one. When control is
 * requested, init also puts a gesture overlay inside the player, and a single tap on that overlay
 * calls hideOrShow. toggleFullScreen reads the current orientation through getScreenOrientation,
 * requests the other one, tells the scale listener, and schedules a delayed message on a
 * main-thread handler. init must run before setPermission, because setPermission dereferences the
 * player without a null check.
 */
package sina.com.cn.courseplugin.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.lcs.playerlibrary.AlivcLiveRoom.AliyunVodPlayerView;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.GestureDialogManager;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.GestureView;

import java.lang.reflect.Method;

public class LivePlayerView extends FrameLayout {


    /**
     * The context passed to init. It can differ from getContext(), which initGestureView and
     * initGestureDialogManager use instead.
     */
    private Context context;

    /**
     * Static, so calling init on any instance destroys and removes the player that another
     * instance may be showing.
     */
    static AliyunVodPlayerView aliyunVodPlayerView;

    private GestureView mGestureView;

    private GestureDialogManager mGestureDialogManager;

    private static final String TAG = LivePlayerView.class.getSimpleName();



    //伸缩状态
    private OnScaleChangeListener onScaleChangeListener;

    //关注状态
    private OnAttentionListener onAttentionListener;

    //点击退出播放的接口
    private OnBackClickListener onBackClickListener;

    //判定当前是否是全屏状态时可以根据当前屏幕状态判定
    private boolean isScreenFull = false;

    /**
     * Set by init. It decides whether the gesture overlay is created and whether single taps reach
     * hideOrShow.
     */
    boolean isNeedControl=false;

    int change;

    /**
     * Used only as the what-code of the delayed message that toggleFullScreen posts to mHandler.
     */
    private final int MSG_CODE_DELAY_HIDDEN_CONTROLLER = 888;


    public LivePlayerView(Context context) {
        super(context);
    }

    public LivePlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Bound to the main looper, so the delayed message is handled on the UI thread whatever thread
     * posted it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CODE_DELAY_HIDDEN_CONTROLLER:
                    if (aliyunVodPlayerView != null) {
                        if (aliyunVodPlayerView.isPlaying()){

                        }
                    }
                    break;
            }
        }
    };

    public void addSubView(View view) {
        // The added view fills this layout in both directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    public GestureView getGestureView() {
        return mGestureView;
    }

    public AliyunVodPlayerView getPlayerView() {
        return aliyunVodPlayerView;
    }

    /**
     * Adds the overlay into the player rather than into this layout, so it needs the player that
     * init has just created.
     */
    private void initGestureView() {
        mGestureView = new GestureView(getContext());
        aliyunVodPlayerView.addSubView(mGestureView);
        //单击时在需要控制的情况下切换控制层的显示
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onSingleTap() {
                if (isNeedControl){
                    hideOrShow();
                }

            }

            @Override
            public void onDoubleTap() {

            }
            @Override
            public void onHorizontalDistance(float x, float y) {


            }

            @Override
            public void onLeftVerticalDistance(float x, float y) {


            }
            @Override
            public void onRightVerticalDistance(float x, float y) {


            }

            @Override
            public void onGestureEnd() {

            }

        });


    }

    public void hideOrShow(){

    }

    private void initControlView() {

    }


    /**
     * Walks the tree depth-first and gives the view and every descendant the same enabled flag. A
     * null view or null child is skipped instead of throwing.
     */
    private void setDisableStatus(View view, boolean isEnable) {
        if (view == null) {
            return;
        }
        view.setEnabled(isEnable);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = viewGroup.getChildAt(i);
                if (child == null) {
                    continue;
                }
                setDisableStatus(child, isEnable);
            }
        }
    }


    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setOnAttentionListener(OnAttentionListener onAttentionListener) {
        this.onAttentionListener = onAttentionListener;
    }

    //--------------------------------------------------------------------------
    //大小屏变换使用
    public interface OnScaleChangeListener {
        void onScaleChange(boolean isLarge);
    }

    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        this.onScaleChangeListener = onScaleChangeListener;
    }

    //关注事件的接口
    public interface OnAttentionListener {

    }

    public interface OnBackClickListener{

    }

    /**
     * The manager is only built when the view's context is an Activity. Otherwise the field stays
     * null.
     */
    private void initGestureDialogManager() {
        Context activity = getContext();
        if (activity instanceof Activity) {
            mGestureDialogManager = new GestureDialogManager((Activity) activity);
        }
    }

    /**
     * Any previous player is destroyed before it is removed from whatever parent holds it, and
     * only then is the static field replaced. This keeps the old instance from staying attached
     * after the field no longer points to it.
     */
    public void init(Context context,boolean isNeedControl) {

        this.context = context;
        this.isNeedControl=isNeedControl;
        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.onDestroy();
            if (aliyunVodPlayerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) aliyunVodPlayerView.getParent()).removeView(aliyunVodPlayerView);
            }
        }
        aliyunVodPlayerView = new AliyunVodPlayerView(context);
        aliyunVodPlayerView.initVideoView(true);
        addView(aliyunVodPlayerView);
        if (isNeedControl){
            initGestureView();
            initControlView();
        }
    }

    public void setPermission(boolean isPermission) {
        aliyunVodPlayerView.setVisibility(isPermission?VISIBLE:GONE);
    }

    /**
     * Casts the context to Activity, so any other context throws ClassCastException. The device's
     * natural orientation is inferred by combining the display rotation with the current width and
     * height. For example, rotation 90 with 2340×1080 pixels is wider than tall, so the
     * portrait-natural branch runs and the result is landscape.
     */
    public int getScreenOrientation(Context context) {
        Activity activity = (Activity) context;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }


    /**
     * Only plain landscape leads to portrait. Reverse landscape (rotation 270 on a
     * portrait-natural device) takes the else branch, so landscape is requested and isScreenFull
     * becomes true. Both branches remove any pending message before posting a new one 3000 ms
     * later, so repeated toggles restart the delay instead of stacking messages.
     */
    public void toggleFullScreen(@NonNull Context context) {
        int orientation = getScreenOrientation(context);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏时点击成为竖屏
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isScreenFull = false;
            if (onScaleChangeListener != null) onScaleChangeListener.onScaleChange(false);
            mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER);
            mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER, 3000);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isScreenFull = true;
            if (onScaleChangeListener != null) onScaleChangeListener.onScaleChange(true);
            mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER);
            mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER, 3000);
        }
    }

    /**
     * Loads a vendor utility class by name through the context's class loader and calls its static
     * no-argument hasNotchInScreen. For a static method, invoke ignores the receiver, so passing
     * the Class object works. Any Throwable, including a missing class or method, leaves the
     * result false.
     */
    public boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            // 非华为设备或反射失败时视为无刘海
        }
        return ret;

    }




}
