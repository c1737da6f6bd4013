/*
 * Loads the discussion list through DiscussionUrlApi on Domain.APP with the shared common
 * parameters. It hands the reply to DiscussionViewListener, which forwards the unwrapped data or
 * the error to the caller's callback.
 */
package sina.com.cn.courseplugin.api;

import androidx.lifecycle.ViewModelStoreOwner;

import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.volley.ResultCallback;

import java.util.Map;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.channnel.model.NDiscussionModel;

public class DiscussionRequests {

    /**
     * Same lookup as CourseApi.getCommonParams, read anew on each call with nothing cached.
     */
    public static Map<String, String> getCommonParams() {
        return CourseInitHelper.getInstance().getCourseService().getCommenParam();
    }

    public static void loadDiscussionList(ViewModelStoreOwner owner, ResultCallback<NDiscussionModel> listener) {
        io.reactivex.Observable<DataWrapper<NDiscussionModel>> discussionList = RetrofitUtil.getApiWithScheduler(DiscussionUrlApi.class, Domain.APP).getDiscussionList(getCommonParams());
        // DiscussionViewListener gets null as its ProgressLayout.
        DataViewModel.build(owner).loadAutoSwitchThread(discussionList, new DiscussionViewListener(null, listener));
    }

}
