/*
 * Starts a fortune-circle order. After a login check it shows a loading dialog, requests the
 * circle's order detail and, when the response lists at least one price, opens
 * FortuneOrderConfirmDialog.
 */
package sina.com.cn.courseplugin.tools;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.pelrezo.framework.network.volley.ResponseCallback;

import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.channnel.dialog.FortuneOrderConfirmDialog;
import sina.com.cn.courseplugin.model.FortuneOrderModel;

public class FortuneOrderHelper {

    public static void startOrder(Activity activity, ViewModelStoreOwner viewModelStoreOwner,
                                  String circleId, boolean isRenew, FragmentManager fm) {
        // When AppUtils.needsLogin returns true, nothing else runs and no loading dialog appears.
        if(AppUtils.needsLogin(activity)) return;
        ProgressDialogUtil.showLoading(activity);
        requestOrder(activity, viewModelStoreOwner, circleId, isRenew, fm);
    }

    private static void requestOrder(Activity activity, ViewModelStoreOwner viewModelStoreOwner,
                                     String circleId, boolean isRenew, FragmentManager fm) {
        CourseRequests.loadCircleOrderDetail(viewModelStoreOwner, circleId, new ResponseCallback<FortuneOrderModel>() {
            @Override
            public void onSuccess(FortuneOrderModel response) {
                // A null response or an empty price list shows nothing; the loading dialog is
                // dismissed on both the success path and the failure path.
                if(response != null && response.getPrices() != null && response.getPrices().size() > 0){
                    // circleId and isRenew pass through to the dialog, which is shown under the
                    // tag FortuneOrderHelper.
                    new FortuneOrderConfirmDialog().showOrder(fm, "FortuneOrderHelper", response, circleId, isRenew);
                }
                ProgressDialogUtil.dismiss(activity);
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                ProgressDialogUtil.dismiss(activity);
            }
        });
    }
}
