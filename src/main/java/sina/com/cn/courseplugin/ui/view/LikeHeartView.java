/*
 * Hosts an inflated heart container and fills it with drawables on a timed loop run by a Handler.
 * showPraise sends TYPE_ONCE. Each TYPE_ONCE adds one drawable, starts a chain of TYPE_ONLY_ONE
 * messages that adds five more at 100 ms steps, and reschedules itself 2000 ms later. Both message
 * types add nothing when the course service, asked with source, reports false. Detaching clears
 * pending messages and drops the handler, which ends the loop.
 */
package sina.com.cn.courseplugin.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.R;

public class LikeHeartView extends RelativeLayout {
    public static final int SOURCE_LIVE_TAB = 3;
    public static final int SOURCE_MAIN_TAB = 4;
    /**
     * 启动点赞动画
     */
    public final static int TYPE_ONCE = 1;
    /**
     * 连续添加点赞动画
     */
    public final static int TYPE_ONLY_ONE = 2;

    /**
     * Shared by all instances; only randomColor uses it.
     */
    private static Random mRandom = new Random();
    CourseHeartLayout courseHeartLayout;
    /**
     * Passed to getTopActivityIsMainActivity on every tick; defaults to SOURCE_MAIN_TAB.
     */
    int source = SOURCE_MAIN_TAB;
    public LikeHeartView(Context context) {
        super(context);
        initView();
    }

    public LikeHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LikeHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflated with the application context and attached to this view; praise_layout is the
     * container that receives the drawables.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext().getApplicationContext());
        View view = inflater.inflate(R.layout.lcs_course_heart_layout, this, true);
        courseHeartLayout = view.findViewById(R.id.praise_layout);
    }

    public void start() {

    }

    /**
     * Returns one of six drawable ids with equal chance; nextInt(6) yields 0 to 5, so the default
     * branch is never taken.
     */
    static int randomColor() {
        int index = mRandom.nextInt(6);
        switch (index) {
            case 0:
                return R.drawable.icon_live_tab_star;
            case 1:
                return R.drawable.icon_live_tab_stock;
            case 2:
                return R.drawable.icon_live_tab_wind;
            case 3:
                return R.drawable.icon_live_tab_heart;
            case 4:
                return R.drawable.icon_live_tab_fire;
            case 5:
                return R.drawable.icon_live_tab_com;
            default:
                return R.drawable.icon_live_tab_heart;
        }
    }
    // 定时添加点赞动画的消息处理器
    @SuppressLint("HandlerLeak")
    Handler myHandler;
    /**
     * Every call builds a new handler and stores it in myHandler, so messages sent afterwards go
     * to the newest one; showPraise sends through whatever myHandler holds.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public Handler getHandler() {
        return myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages already being handled stop here once onDetachedFromWindow has cleared
                // myHandler.
                if (myHandler == null) return;
                switch (msg.what) {
                    case TYPE_ONCE: {
                        // Returning here ends the loop, since nothing is rescheduled.
                        if (courseHeartLayout == null) return;
                        boolean topActivityIsMainActivity = LcsCourseHelper.getInstance().getCourseService().getTopActivityIsMainActivity(source);
                        if(topActivityIsMainActivity){
                            courseHeartLayout.addHeartDrawable(randomColor());
                            Message message = myHandler.obtainMessage();
                            message.what = TYPE_ONLY_ONE;
                            // Burst counter: the values 1 to 5 each add a drawable and send the
                            // next, and 6 stops, so one TYPE_ONCE yields six drawables over about
                            // 650 ms.
                            message.obj = 1;
                            myHandler.sendMessageDelayed(message, 250);
                        }

                        Message message = myHandler.obtainMessage();
                        message.what = TYPE_ONCE;
                        // Rescheduled even when nothing was added, so the loop keeps checking
                        // until detach.
                        myHandler.sendMessageDelayed(message, 2000);
                    }break;
                    case TYPE_ONLY_ONE:{
                        if (courseHeartLayout == null) return;
                        boolean topActivityIsMainActivity = LcsCourseHelper.getInstance().getCourseService().getTopActivityIsMainActivity(source);
                        // A false result cuts the burst short, while the TYPE_ONCE loop continues.
                        if(!topActivityIsMainActivity) return;
                        int v = (int)msg.obj;
                        if(v >= 6){
                            return;
                        }
                        Message message = myHandler.obtainMessage();
                        message.what = TYPE_ONLY_ONE;
                        message.obj = v + 1;
                        myHandler.sendMessageDelayed(message,100);
                        courseHeartLayout.addHeartDrawable(randomColor());
                    }break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(myHandler != null){
            // Removing all pending messages stops both chains.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        if(courseHeartLayout != null){
            courseHeartLayout.clearAnimation();
        }
    }

    /**
     * 设置来源
     * @param Source
     */
    public void setSource(int Source) {
        // Takes effect at the next check.
        source = Source;
    }

    /**
     * Each call starts another independent 2000 ms loop alongside any already running.
     */
    public void showPraise() {
        Message message = myHandler.obtainMessage();
        message.what = TYPE_ONCE;

        myHandler.sendMessage(message);
    }
}
