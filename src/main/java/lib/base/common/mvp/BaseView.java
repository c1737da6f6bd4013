package lib.base.common.mvp;

import com.nortevio.base.constant.LoadType;
import com.nortevio.base.constant.MessageType;

/**
 * What a presenter shows for one load of one message type.
 */
public interface BaseView<T> {

    void showLoading(MessageType type, LoadType loadType);

    void showData(MessageType type, LoadType loadType, T data);

    void showEmpty(MessageType type, LoadType loadType);

    void showError(MessageType type, LoadType loadType);
}
