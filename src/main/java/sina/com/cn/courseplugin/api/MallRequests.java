/*
 * Requests mall data for infoId through DiscussionUrlApi on Domain.APP, adding the shared common
 * parameters. The NDataWrapper reply goes to MallViewListener, which passes it on to the caller's
 * callback.
 */
package sina.com.cn.courseplugin.api;

import androidx.lifecycle.ViewModelStoreOwner;

import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.volley.ResultCallback;

import java.util.Map;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.channnel.model.NDataWrapper;
import sina.com.cn.courseplugin.channnel.model.NMallModel;

public class MallRequests {

    public static Map<String, String> getCommonParams() {
        return CourseInitHelper.getInstance().getCourseService().getCommenParam();
    }

    public static void loadMallDataWithLogin(ViewModelStoreOwner owner, String infoId, ResultCallback<NDataWrapper<NMallModel>> listener) {
        // The declared type is NDataWrapper rather than DataWrapper, and it reaches listener
        // whole.
        io.reactivex.Observable<NDataWrapper<NMallModel>> mallDataWithLogin = RetrofitUtil.getApiWithScheduler(DiscussionUrlApi.class, Domain.APP).getMallDataWithLogin(infoId, getCommonParams());
        // MallViewListener gets null as its ProgressLayout.
        DataViewModel.build(owner).loadAutoSwitchThread(mallDataWithLogin, new MallViewListener(null, listener));
    }

}
