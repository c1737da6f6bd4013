/*
 * Subscribes the fortune player's controller cover to shared receiver-group values and applies
 * them. Completion hides the controller and disables gestures, the landscape flag swaps the screen
 * icon, and the timer flag switches progress updates on or off.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.receiver.IReceiverGroup;

class GroupValueListener2 implements IReceiverGroup.OnGroupValueUpdateListener {
    private final CourseFortunePlayerActivity.PlayerControllerCover controller;

    GroupValueListener2(CourseFortunePlayerActivity.PlayerControllerCover controller) {
        this.controller = controller;
    }

    @Override
    public String[] filterKeys() {
        // Only updates for these keys reach onValueUpdate.
        return new String[]{
                "complete_show",
                "timer_update_enable",
                "data_source",
                "isLandscape",
                "controller_top_enable"
        };
    }

    @Override
    public void onValueUpdate(String key, Object value) {
        if (key.equals("complete_show")) {
            // Values are cast without null checks, so each of these keys has to be published as a
            // non-null Boolean. A complete value of false re-enables gestures but does not show
            // the controller again.
            boolean complete = (Boolean) value;
            if (complete) {
                controller.setControllerState(false);
            }
            controller.setGestureEnable(!complete);
        } else if (key.equals("isLandscape")) {
            controller.setSwitchScreenIcon((Boolean) value);
        } else if (key.equals("timer_update_enable")) {
            controller.mTimerUpdateProgressEnable = (Boolean) value;
        } else if (key.equals("data_source")) {
            DataSource dataSource = (DataSource) value;
        }
    }
}
