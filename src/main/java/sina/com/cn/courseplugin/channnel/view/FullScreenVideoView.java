/*
 * VideoView that fills whatever space its parent gives it, stretching the picture instead of
 * keeping the video's aspect ratio.
 */
package sina.com.cn.courseplugin.channnel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 全屏播放时的视频播放器，拉伸视频基类
 */
public class FullScreenVideoView extends VideoView{

    private int mVideoHeight;
    private int mVideoWidth;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both size fields stay 0 in this class, so getDefaultSize returns the spec size for
        // EXACTLY and AT_MOST and 0 for UNSPECIFIED; the video's own size is never used.
        setMeasuredDimension(getDefaultSize(mVideoWidth,widthMeasureSpec),getDefaultSize(mVideoHeight,heightMeasureSpec));
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
