/*
 * Shows a single floating overlay window that holds a video player, with a close button in its
 * top-right corner. init must store a Context before the first get(), because the private
 * constructor builds the window, its video container and the button only when that Context is set.
 * The one instance is cached, so if it was built without a Context, every method stays a no-op.
 * setPlayerView swaps the player shown, and show and close toggle the window.
 */
package com.sina.lcs.playerlibrary.AlivcPlayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sina.lcs.playerlibrary.AlivcLiveRoom.DensityUtil;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.R;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;
import com.sina.lcs.playerlibrary.window.FloatWindow;
import com.sina.lcs.playerlibrary.window.FloatWindowParams;

/**
 * 用于展示web播放器的悬浮窗
 */
public class WebWindowManger {
    /**
     * Static and shared by every call; read by the constructor and getContext.
     */
    private static Context mcontext;

    private static WebWindowManger instance;

    private FloatWindow mFloatWindow;
    private FrameLayout mWindowVideoContainer;
    private FrameLayout videoRoot;
    private ImageView iv_close;

    private WebWindowManger() {
        if (mcontext != null) {
            // Width is the screen width less 4dp, and height keeps 16:9. On a 1080 px screen where
            // 4dp is 12 px, this gives 1068 by 600, since 9612 / 16 is truncated.
            int defaultWidth = ScreenUtils.getWidth(getContext()) - DensityUtil.dp2px(mcontext, 4);
            int defaultHeight = defaultWidth * 9 / 16;
            // From API 26 (Android O), overlay windows must use TYPE_APPLICATION_OVERLAY; older
            // versions keep TYPE_PHONE.
            int type = WindowManager.LayoutParams.TYPE_PHONE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            mWindowVideoContainer = new FrameLayout(mcontext);
            FloatWindowParams params = new FloatWindowParams()
                    .setWindowType(type).setX(100).setY(400).setWidth(defaultWidth).setHeight(defaultHeight);
            mFloatWindow = new FloatWindow(mcontext, mWindowVideoContainer, params);
            mFloatWindow.setBackgroundColor(Color.BLACK);

            videoRoot = new FrameLayout(mcontext);
            // videoRoot is added before iv_close, so the FrameLayout draws the button above the
            // video.
            mWindowVideoContainer.addView(videoRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv_close = new ImageView(mcontext);
            iv_close.setImageResource(R.drawable.alivc_icon_close);
            FrameLayout.LayoutParams lyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lyParams.gravity = Gravity.TOP | Gravity.END;
            lyParams.width = DensityUtil.dp2px(mcontext, 20);
            lyParams.height = DensityUtil.dp2px(mcontext, 20);
            lyParams.topMargin = DensityUtil.dp2px(mcontext, 3);
            lyParams.rightMargin = DensityUtil.dp2px(mcontext, 3);
            mWindowVideoContainer.addView(iv_close, lyParams);

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
    }

    /**
     * Double-checked creation: only the first call builds the instance, and later init calls do
     * not rebuild it.
     */
    public static WebWindowManger get() {
        if (instance == null) {
            synchronized (WebWindowManger.class) {
                if (instance == null) {
                    instance = new WebWindowManger();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        mcontext = context;
    }

    public void close() {
        // Closes only a window that is showing, so repeated calls do nothing.
        if (mFloatWindow != null && mFloatWindow.isWindowShow())
            mFloatWindow.close();
    }

    public Context getContext() {
        return mcontext;
    }

    public void setPlayerView(BaseVideoView videoView) {
        if (videoRoot != null) {
            // Removing earlier children keeps a single player in the window; nothing happens if
            // the window was never built.
            videoRoot.removeAllViews();
            videoRoot.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void show() {
        // Only a hidden window is shown, with its shadow elevation set each time first; showing a
        // visible window does nothing.
        if (mFloatWindow != null && !mFloatWindow.isWindowShow()) {
            mFloatWindow.setElevationShadow(20.0f);
            mFloatWindow.show();
        }
    }
}
