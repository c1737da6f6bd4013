/*
 * Keeps a FramePlayerActivity controller cover in step with shared group values. filterKeys
 * returns the keys of interest, and onValueUpdate changes the cover for the ones it handles.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.receiver.IReceiverGroup;

class GroupValueListener implements IReceiverGroup.OnGroupValueUpdateListener {
        final FramePlayerActivity.ControllerCover cover;

        GroupValueListener(FramePlayerActivity.ControllerCover cover) {
            this.cover = cover;
        }

        @Override
        public String[] filterKeys() {
            return new String[]{"complete_show", "timer_update_enable",
                    "data_source", "isLandscape",
                    "controller_top_enable"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if (key.equals("complete_show")) {//播放完成
                // The value is cast straight to boolean, so a non-Boolean value throws
                // ClassCastException and a null throws NullPointerException on unboxing.
                boolean isComplete = (boolean) value;
                // On completion the controller is also hidden. When completion is cleared,
                // gestures come back but the controller stays as it was.
                if (isComplete) {
                    cover.setControllerState(false);
                }
                cover.setGestureEnable(!isComplete);//播放完成时关闭手势响应
            } else if (key.equals("isLandscape")) {
                boolean isLandscape = (boolean) value;
                cover.setSwitchScreenIcon(isLandscape);
            } else if (key.equals("timer_update_enable")) {
                // This writes the cover's field directly, with no method call in between.
                cover.mTimerUpdateProgressEnable = (boolean) value;
            } else if (key.equals("data_source")) {
                DataSource dataSource = (DataSource) value;

            }
        }
    }
