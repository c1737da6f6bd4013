package lib.core.base.view;

import lib.base.common.mvp.BaseView;

/**
 * A screen that shows a presenter's loads; the presenters take it as their BaseView.
 */
public interface ILoadDataView<T> extends BaseView<T> {
}
