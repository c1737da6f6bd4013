/*
 * Applies receiver group value changes to a controller cover. filterKeys limits updates to five
 * keys. onValueUpdate acts on complete_show, isLandscape and timer_update_enable through the
 * cover's setters and fields.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.receiver.IReceiverGroup;

class ReceiverGroupValueListener implements IReceiverGroup.OnGroupValueUpdateListener {

    final CoursePlayerActivity.ControllerCover cover;

    ReceiverGroupValueListener(CoursePlayerActivity.ControllerCover cover) {
        this.cover = cover;
    }

    @Override
    public String[] filterKeys() {
        return new String[]{
                "complete_show",
                "timer_update_enable",
                "data_source",
                "isLandscape",
                "controller_top_enable",
        };
    }

    @Override
    public void onValueUpdate(String key, Object value) {
        if (key.equals("complete_show")) {
            // Values arrive as Object and are unboxed by casts: complete_show, isLandscape and
            // timer_update_enable must carry a non-null Boolean, and data_source a DataSource. Any
            // other type throws ClassCastException.
            boolean isComplete = (boolean) value;
            if (isComplete) {
                //假如结束页面出现，那么控制器自动隐藏
                cover.setControllerState(false);
            }
            //假如结束页面出现，那么禁止手势
            cover.setGestureEnable(!isComplete);
        } else if (key.equals("isLandscape")) {
            cover.setSwitchScreenIcon((boolean) value);
        } else if (key.equals("timer_update_enable")) {
            cover.mTimerUpdateProgressEnable = (boolean) value;
        } else if (key.equals("data_source")) {
            DataSource dataSource = (DataSource) value;
        }
    }
}
