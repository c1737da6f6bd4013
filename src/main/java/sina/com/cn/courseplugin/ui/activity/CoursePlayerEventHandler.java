/*
 * Turns event codes from the video view's assist layer into actions on the owning
 * CoursePlayerActivity: switching orientation, finishing, stopping playback and rebuilding the
 * receiver group. It reads and writes the activity's fields directly (landscape, resumePending,
 * receiverGroup, controllerCover, videoView). The base class handles every event first through
 * super, and the switch then adds the activity's own behaviour. Codes not listed get only the base
 * handling.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.sina.lcs.playerlibrary.assist.OnEventAssistHandler;
import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.receiver.GroupValue;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;

import sina.com.cn.courseplugin.tools.AppUtils;

class CoursePlayerEventHandler extends OnVideoViewEventHandler {

    final CoursePlayerActivity owner;

    CoursePlayerEventHandler(CoursePlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
        super.onAssistHandle(assist, eventCode, bundle);
        switch (eventCode) {
            case OnEventAssistHandler.REQUEST_PAUSE:
                // Only sets the owner's resumePending flag; this case does nothing else.
                owner.resumePending = true;
                break;
            case -104:
                // Flips orientation from the current landscape flag: landscape asks for portrait,
                // and portrait asks for landscape.
                owner.setRequestedOrientation(owner.landscape
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case -100:
                // In landscape this code first returns to portrait, and it closes the activity
                // only from portrait.
                if(owner.landscape){
                    owner.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else{
                    owner.finish();
                }
                break;
            case -115:
                boolean landscape = owner.landscape;
                break;
            case -113:
                // rebuild the receiver group and replay from the start
                GroupValue groupValue = new GroupValue();
                groupValue.putBoolean("network_resource", true);
                groupValue.putBoolean("controller_top_enable", true);
                groupValue.putBoolean("is_has_next", true);
                groupValue.putBoolean("show_top_back", false);
                groupValue.putBoolean("complete_show", false);
                // The group is built, given a fresh controller cover under the key
                // controller_cover and attached to the view, and only then is playback replayed
                // from position 0.
                owner.receiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(owner, groupValue);
                owner.controllerCover = new CoursePlayerActivity.ControllerCover(owner, owner.getCurClassTitle());
                owner.receiverGroup.addReceiver("controller_cover", owner.controllerCover);
                owner.videoView.setReceiverGroup(owner.receiverGroup);
                owner.videoView.rePlay(0);
                break;
            case -114:
                if(AppUtils.isLicaishiApp(owner.getContext())) {
                    boolean showOrHide = bundle.getBoolean("show_hide");
                }
                break;
            case -111:
                owner.videoView.stop();
                break;
            case -66013:
                // Clears the static AppUtils.enabled flag, which changes it for every reader of
                // that class-level field.
                AppUtils.enabled = false;
                break;
        }
    }
}
