package sina.com.cn.courseplugin.ui.fragment;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.InfinityModel;

/**
 * Receives the course catalog for CourseCatalogFragment. A null model shows a toast saying the
 * course was taken down, any other model is bound through bindCatalog, and a failure is ignored.
 */
class CourseCatalogCallback implements ResultCallback<InfinityModel> {
    final CourseCatalogFragment owner;

    CourseCatalogCallback(CourseCatalogFragment fragment) {
        this.owner=fragment;
    }

    @Override
    public void onSuccess(InfinityModel infinityModel) {
        if(infinityModel==null){
            ToastUtil2.showToast("课程已下架");
        }else {
            owner.bindCatalog(infinityModel);
        }
    }

    @Override
    public void onFailure(int code, String msg) {}
}
