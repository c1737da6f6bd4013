/*
 * Fulfils the IViewDefImpl callback shape for a response of any Object type while discarding the
 * outcome. Its only work is passing the ProgressLayout to the superclass, and both onError and
 * onSuccess do nothing.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;

final class EmptyResultCallback extends IViewDefImpl<Object, DataWrapper<Object>> {

    EmptyResultCallback(ProgressLayout progressLayout) {
        super(progressLayout);
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onSuccess(DataWrapper<Object> res) {
        //空实现 忽略成功结果
    }
}
