/*
 * Shows a watch-list of stocks for one stock type. It fetches the list for the current group,
 * keeps it in stocks (display order) and sourceDatas (a deep copy in server order), filters it by
 * stockType and pushes it to the view. Live quotes come through the shared MyStockSubscribeHelper
 * singleton, whose listener either merges one price tick or replaces the whole list. Quotes are
 * unsubscribed on pause and destroy, and resubscribed on resume and after each list replacement. A
 * JSON copy of the list is cached under "local_optional_list" so initLocalData or loadLocalData
 * can show it before the network answers, and EventBus tells other screens whether the list is
 * non-empty.
 */
package com.sina.lcs.quotation.optional.ui.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sina.lcs.aquote.event.MyStockEvent;
import com.sina.lcs.aquote.home.entity.ResponseStockStauts;
import com.sina.lcs.aquote.home.view.MyStockListView;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.mvp.FragmentPresenter;
import com.sina.lcs.quotation.mvp.IModel;
import com.sina.lcs.quotation.optional.MyStockSubscribeHelper;
import com.sina.lcs.quotation.optional.SPUtil;
import com.sina.lcs.quotation.optional.comparable.StockSortFactory;
import com.sina.lcs.quotation.optional.model.NStockInformationModel;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.ViewUtils;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ToastUtil2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述 ：股票列表
 */

public class MyStockListPresenter extends FragmentPresenter<IModel, MyStockListView> {
	/**
	 * Kept as the typed view; isVisible() only checks that this is non-null.
	 */
	private MyStockListView mView;
	/**
	 * 0 shows every stock; any other value keeps only items whose getStockType() matches, in
	 * getDataByType.
	 */
	private int stockType;//股票类型
	private MGroupModel mCurrentGroup;//当前选中分组
	/**
	 * stocks follows the current sort order, while sourceDatas keeps server order for sort code 0
	 * and receives merged price ticks.
	 */
	private ArrayList<MOptionalModel> stocks = null; //只显示股票
	private ArrayList<MOptionalModel> sourceDatas = null; //原始数据
	/**
	 * Stays true until the first full replacement in setDatas, which then forces one resubscribe.
	 */
	public boolean firstState = true;
	/**
	 * When true, the next sunScribeQuote subscribes type 0 (all stocks) and then resets this to
	 * false.
	 */
	public boolean isOnResumeVisible = false;//OnResume时判断当前页面是否是显示
	public boolean iSun = false;
	/**
	 * Not read by the isVisible() method; type 0 starts true, other types wait for
	 * setUserVisibleHint(true).
	 */
	private boolean isVisible = false; //自选是否可见
	private String TAG = "MyStockListLog";

	/**
	 * The helper is a singleton, so its stock type is whatever the most recent constructor or
	 * sunScribeQuote set.
	 */
	public MyStockListPresenter(MyStockListView view, int stockType) {
		super(view);
		this.mView = view;
		this.stockType = stockType;
		this.stocks = new ArrayList<>();
		this.sourceDatas = new ArrayList<>();
		MyStockSubscribeHelper.getInstance().setStockType(stockType);
		if (stockType == 0) {
			isVisible = true;
		}
	}

	//获取Context
	private Context getContext() {
		// Only a MyStockListFragment view yields a Context; otherwise null is what gets passed to
		// SPUtil.
		if (mView instanceof MyStockListFragment) {
			return ((MyStockListFragment) mView).getActivity();
		}
		return null;
	}

	public void onStop() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unscbscribe();
	}

	@Override
	public void onPause() {
		super.onPause();
		//没有自选时清除本地缓存
		if (stocks == null || stocks.size() == 0) {
			SPUtil.remove(getContext(), "local_optional_list");
		}
		// Stops quote ticks while paused; onResume subscribes again.
		unSubscribeQuote();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The three requests run independently and may complete in any order; the resubscribe
		// below uses whatever stocks holds at that moment.
		getUserStockSignal();
		getStockGroupList();
		getMyStockStatus();
		MyStockSubscribeHelper.getInstance().onResume();
		//OnResume行情订阅
		sunScribeQuote();
	}

	//判断是否有股票
	public void getUserStockSignal() {
		addSubscription(IMOptStockImpl.getStrategyStockController().getUserStockSignal().subscribe(new ConsumerResult<NStockInformationModel>() {
			@Override
			public void accept(NStockInformationModel bean) throws Exception {
				// A null answer or a count of zero clears the cache and reports no stocks; on
				// error the view is told there are stocks, with a null bean.
				if (bean == null || bean.getStock_num() == 0) {
					SPUtil.remove(getContext(), "local_optional_list");
					mView.hasOptionStock(false, bean);
				} else {
					mView.hasOptionStock(true, bean);
				}
			}
		}, new ConsumerError<Throwable>() {
			@Override
			public void onError(int e, String message) {
				mView.hasOptionStock(true, null);
				String log = "message=" + message;
			}
		}));
	}

	@SuppressLint("CheckResult")
	public void getStockGroupList() {
		addSubscription(IMOptStockImpl.getOptionStockController().getStockGroupList().subscribe(new ConsumerResult<List<MGroupModel>>() {
			@Override
			public void accept(List<MGroupModel> list) {
				if (list != null && getContext() != null) {
					// Requires setGroupModel to have run first. Only a current group whose id is
					// "-1" is replaced, by the first listed group named "我的自选".
					if (mCurrentGroup.group_id.equals("-1")) {
						for (MGroupModel item : list) {
							if (item.group_name.equals("我的自选")) {
								setGroupModel(item);
								break;
							}
						}
					}
				}
			}
		}, new ConsumerError<Throwable>() {
			@Override
			public void onError(int e, String message) {
			}
		}));
	}

	//获取自选列表
	private void getStockList(String group_id, final int refreshState) {
		// Fetches the group's list. A non-empty result replaces the shown data, and only the
		// "我的自选" group is written back to the cache.
		addSubscription(MyStockHelper.INSTANCE.getOptionalStockList(group_id).subscribe(new ConsumerResult<List<MOptionalModel>>() {
			@Override
			public void accept(List<MOptionalModel> list) {
				if (!isVisible()) return;
				SPUtil.remove(getContext(), "local_optional_list"); //删除本地缓存
				if (list == null || list.size() == 0) {
					mView.showEmpty();
					return;
				}
				mView.showContent();
				// Pull refresh uses the two-argument update; a silent refresh, or any list under 3
				// entries, uses the plain one; otherwise compareAndUpdate runs. For example
				// STATE_LOAD with 2 stocks takes the plain path, with 10 stocks it goes to
				// compareAndUpdate.
				if (refreshState == RefreshState.STATE_PULL_REFRESH) {
					updateOptionList(list, true);
				} else if (refreshState == RefreshState.STATE_REFRESH || list.size() < 3) {
					updateOptionList(list);
				} else {
					compareAndUpdate(list);
				}
				if (getGroup() != null && getGroup().group_name.equals("我的自选")) {
					SPUtil.setParam(getContext(), "local_optional_list", JSON.toJSONString(list));
				}

			}
		}, new ConsumerError<Throwable>() {
			@Override
			public void onError(int e, String message) {
				// Only pull refresh shows a failure toast; the error state is shown but any stocks
				// already held are redrawn on top.
				if (refreshState == RefreshState.STATE_PULL_REFRESH) {
					ToastUtil2.showLoadFailed();
				}
				if (mView != null) {
					mView.showError();
					if (stocks.size() > 0)
						showData(stocks);
				}
			}
		}));
	}

	/**
	 * 如果本地有改动，直接刷新
	 *
	 * @param list
	 */
	public void compareAndUpdate(final List<MOptionalModel> list) {
		// Both branches replace the list; a set flag is only reset to false on the way.
		if ((Boolean) SPUtil.getParam(getContext(), "local_optional_change", false)) {
			SPUtil.setParam(getContext(), "local_optional_change", false);
			updateOptionList(list);
		} else {
			updateOptionList(list);
		}
	}

	//删除股票
	public void deleteStock(final String symbol) {
		// On success the change flag is set before the visibility check, then the item is removed
		// from both local lists and redrawn without refetching.
		addSubscription(IMOptStockImpl.getOptionStockController().deleteStock(mCurrentGroup.group_id, symbol).subscribe(new ConsumerResult<Object>() {
			@Override
			public void accept(Object bean) {
				SPUtil.setParam(getContext(), "local_optional_change", true);  //本地状态改为true，表示本地有改动
				if (!isVisible()) return;
				// Posts an ApiEvent carrying the deleted symbol for other listeners.
				EventBus.getDefault().post(new ApiEvent(2000001, symbol));
				removeStock(symbol);
				showData(stocks);
			}
		}, new ConsumerError<Throwable>() {
			@Override
			public void onError(int e, String message) {
				if (!isVisible()) return;
			}
		}));
	}

	//设置置顶
	public void setTopStock(final String symbol) {
		// The new order comes from the server, so the list is refetched with STATE_LOAD instead of
		// reordered locally.
		addSubscription(IMOptStockImpl.getOptionStockController().setTopStock(mCurrentGroup.group_id, symbol).subscribe(new ConsumerResult<List<MGroupStocksModel>>() {
			@Override
			public void accept(List<MGroupStocksModel> values) {
				if (!isVisible()) return;
				SPUtil.setParam(getContext(), "local_optional_change", true);  //本地状态改为true，表示本地有改动
				getStockList(mCurrentGroup.group_id, RefreshState.STATE_LOAD);
				EventBus.getDefault().post(new ApiEvent(2000002, 1));
			}
		}, new ConsumerError<Throwable>() {
			@Override
			public void onError(int e, String message) {
				if (!isVisible()) return;
			}
		}));
	}

	/**
	 * Only true is honoured; false never clears isVisible. Posts whether the type-filtered list
	 * has any items.
	 */
	public void setUserVisibleHint(boolean isVisible) {
		if (isVisible) {
			this.isVisible = isVisible;
			EventBus.getDefault().post(MyStockEvent.eventEdit(getDataByType(stocks).size() > 0));
		}
	}

	//MyStockFragment OnResume时，通知StockListFragment
	public void setOnResume(boolean isOnResume) {
		// Also makes the next sunScribeQuote subscribe all stock types.
		if (isOnResume) {
			this.isOnResumeVisible = isOnResume;
			EventBus.getDefault().post(MyStockEvent.eventEdit(getDataByType(stocks).size() > 0));
		}
	}

	/**
	 * 排序
	 *
	 * @param index
	 * @param sortCode
	 */
	public void sort(final String index, int sortCode) {
		// Works on a copy: 1 sorts ascending by the comparator for index, 2 sorts the same way
		// then reverses, 0 restores server order from sourceDatas, and any other code keeps the
		// current order.
		List<MOptionalModel> result = new ArrayList<>(stocks);
		try {
			switch (sortCode) {
				case 1:
					Collections.sort(result, StockSortFactory.getComparator(index));
					break;
				case 2:
					Collections.sort(result, StockSortFactory.getComparator(index));
					Collections.reverse(result);
					break;
				//默认按照后台返回的结果，也就是原始返回的结果
				case 0:
					result.clear();
					result.addAll(sourceDatas);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			// A comparator exception is printed and whatever result then holds is still shown.
			e.printStackTrace();
		}
		stocks.clear();
		stocks.addAll(result);
		showData(stocks);
	}


	//重新加载分组数据
	public void reloadData(MGroupModel group_model) {
		setGroupModel(group_model);
		getStockList(group_model.group_id, RefreshState.STATE_LOAD);

	}

	//初始化数据，显示本地或内存中的数据
	public void initLocalData(MGroupModel group_model, List<MOptionalModel> data) {
		// The cache is read only when no data is passed in, and only then is the group set. A list
		// is shown and taken into stocks only with 3 or more entries; for example a cached list of
		// 2 is ignored.
		List<MOptionalModel> initDatas = null;
		if (data == null || data.size() == 0) {
			setGroupModel(group_model);
			initDatas = getLocalData();
		} else {
			initDatas = data;
		}
		if (view != null && initDatas != null && initDatas.size() > 2) {
			((MyStockListView) view).setListData(initDatas);
		}
		if (initDatas != null && initDatas.size() > 2) {
			stocks.clear();
			stocks.addAll(initDatas);
		}
	}

	//加载缓存自选
	public void loadLocalData() {
		// Parsed cache data is a full replacement, so setDatas deep-copies it into sourceDatas as
		// well.
		String stock = (String) SPUtil.getParam(getContext(), "local_optional_list", "");
		if (!TextUtils.isEmpty(stock)) {
			List<MOptionalModel> list = JSON.parseArray(stock, MOptionalModel.class);
			setDatas(list, true);
			//设置行情一直订阅
			if (isVisible()) {
				unSubscribeQuote();
				sunScribeQuote();
			}
		}

	}

	/**
	 * 刷新所有数据
	 *
	 * @param group_model
	 * @param type
	 */
	public void refreshData(MGroupModel group_model, boolean type) {
		setGroupModel(group_model);
		// true selects pull refresh (toast on failure), false a silent refresh.
		getStockList(group_model.group_id, type ? RefreshState.STATE_PULL_REFRESH : RefreshState.STATE_REFRESH);
	}


	//删除股票事件后刷新列表
	public void onDeleteStockEvent() {
		if (!isVisible()) return;
		// Refetches only when something is already shown.
		if (stocks != null && stocks.size() > 0) {
			getStockList(mCurrentGroup.group_id, RefreshState.STATE_LOAD);
		}
	}

	//同步未登录时的自选列表
	public void syncStockList() {
		// Nothing is synced when the list is empty.
		if (stocks == null || stocks.size() == 0) return;
		StringBuilder stringBuilder = new StringBuilder();

		for (MOptionalModel item : stocks) {
			if (!TextUtils.isEmpty(item.getSymbol())) {
				stringBuilder.append(item.getSymbol());
				stringBuilder.append(",");
			}
		}
		addSubscription(MyStockHelper.INSTANCE.syncUnLoginStockList().
				subscribe(new ConsumerResult<Object>() {
					@Override
					public void accept(Object bean) {
						if (!isVisible()) return;
						// Both success and failure call syncStocks, so the view proceeds either
						// way.
						mView.syncStocks();
					}
				}, new ConsumerError<Throwable>() {
					@Override
					public void onError(int e, String message) {
						if (!isVisible()) return;
						mView.syncStocks();
					}
				}));
	}

	//获取行情状态
	private void getMyStockStatus() {
		addSubscription(IMOptStockImpl.getOptionStockController().checkOptionStockState().subscribe(new ConsumerResult<ResponseStockStauts>() {
			@Override
			public void accept(ResponseStockStauts bean) {
				// Status is passed to the view with no visibility check.
				mView.refreshStatus(bean);
			}
		}, new ConsumerError<Throwable>() {
			@Override
			public void onError(int e, String message) {
				if (!isVisible()) return;
			}
		}));
	}

	private void updateOptionList(List<MOptionalModel> allData) {
		updateOptionList(allData, false);
	}


	private void updateOptionList(List<MOptionalModel> allData, boolean isClearOldData) {
		// Unsubscribes before replacing the lists and resubscribes afterwards, so the helper
		// watches the new stocks.
		unSubscribeQuote();
		setDatas(allData, true);
		sunScribeQuote();
		if (allData.size() == 3) //恰好3条时重新获取自选股信息
			getUserStockSignal();
	}

	//根据不同类型取不同的数据
	private List<MOptionalModel> getDataByType(List<MOptionalModel> datas) {
		// Always returns a new list, empty for null input, so callers may take its size.
		List<MOptionalModel> dataList = new ArrayList<>();
		if (datas != null) {
			if (stockType == 0) {
				dataList.addAll(datas);
			} else {
				for (MOptionalModel item : datas) {
					if (item.getStockType() == stockType) {
						dataList.add(item);
					}
				}
			}
		}
		return dataList;
	}

	//判断当前页面是否可见
	private boolean isVisible() {
		if (mView == null) {
			return false;
		}
		return true;
	}

	/**
	 * Removes the first case-insensitive symbol match from stocks; sourceDatas is searched only
	 * when stocks held it, and loses its first match.
	 */
	private void removeStock(String symbol) {
		if (!TextUtils.isEmpty(symbol) && stocks != null) {
			boolean isExist = false;
			int index = -1;
			for (int i = 0; i < stocks.size(); i++) {
				MOptionalModel item = stocks.get(i);
				if (TextEqualsIgnoreCases.equals(item.getSymbol(), symbol)) {
					isExist = true;
					index = i;
					break;
				}
			}
			if (isExist) {
				stocks.remove(index);
				for (int i = 0; i < sourceDatas.size(); i++) {
					if (TextEqualsIgnoreCases.equals(sourceDatas.get(i).getSymbol(), symbol)) {
						sourceDatas.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * 设置显示数据
	 *
	 * @param datas               需要显示的数据
	 * @param isCalculateDatasize 是否关注计算datas的大小
	 */
	private void setDatas(List<MOptionalModel> datas, boolean isCalculateDatasize) {
		String log = "thread id=" + Thread.currentThread().getId();
		// A partial update is dropped when nothing is shown yet; for example 0 held and 5 received
		// returns here. Otherwise a partial update only redraws stocks without changing either
		// list.
		if (!isCalculateDatasize && datas.size() != stocks.size() && stocks.size() == 0) {
			return;
		}
		if (isCalculateDatasize) {
			stocks.clear();
			sourceDatas.clear();
			stocks.addAll(datas);   //显示的数据
			// 深拷贝原数据
			try {
				// The deep copy keeps price merges into sourceDatas from touching stocks' objects;
				// if copying fails, sourceDatas stays the cleared, empty list.
				sourceDatas = ViewUtils.deepCopy(datas);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		//第一次加载时，订阅行情
		if (isCalculateDatasize && firstState) {
			firstState = false;
			unSubscribeQuote();
			sunScribeQuote();
		}
		if (isCalculateDatasize) { //更新成功数据
			EventBus.getDefault().post(MyStockEvent.eventEdit(stocks.size()>0));
		}
		showData(stocks);
	}

	//按类型过滤后显示列表
	private void showData(List<MOptionalModel> datas) {
		// An empty list also drops the cache so a stale copy is not shown next start.
		if (datas.size() == 0) {
			SPUtil.remove(getContext(), "local_optional_list");
		}
		List<MOptionalModel> tmp = getDataByType(datas);
		if (isVisible()) {
			mView.setListData(tmp);
		}
	}

	//显示数据
	private void showData(MOptionalModel stock) {
		// Each sourceDatas entry with the same symbol takes the tick's fields when both prices are
		// non-empty, and the tick is marked 1 for a rise, -1 for a fall, 0 for no change. For
		// example old "10.5" and new "10.8" give 1; a missing price gives 0.
		for (MOptionalModel item : sourceDatas) {
			if (stock != null && TextUtils.equals(stock.getSymbol(), item.getSymbol())) {
				if (!TextUtils.isEmpty(item.getCur_price()) && !TextUtils.isEmpty(stock.getCur_price())) {
					double newPrice = Double.parseDouble(stock.getCur_price());
					double oldPrice = Double.parseDouble(item.getCur_price());
					item.setCur_price(stock.getCur_price());
					item.setTitle(stock.getTitle());
					item.setDrift_rate(stock.getDrift_rate());
					item.setDrift_date(stock.getDrift_date());
					item.setAll_rate(stock.getAll_rate());
					item.setPre_cl_pri(stock.getPre_cl_pri());
					stock.setBackgroundUpOrDown(newPrice == oldPrice ? 0 : (oldPrice > newPrice ? -1 : 1));
				} else {
					stock.setBackgroundUpOrDown(0);
				}
			}
		}
		if (isVisible()) {
			view.setListData(stock);
		}
	}

	//行情订阅
	private void sunScribeQuote() {
		// Subscribes all types when isOnResumeVisible is set, else this presenter's type, handing
		// the helper the current stocks list.
		MyStockSubscribeHelper.getInstance()
				.setStockType(isOnResumeVisible ? 0 : stockType)  //自选在岗时，一直订阅所有数据
				.setStocks(stocks)
				.setIsSun(iSun)
				.setOnUpdatePriceListener(new MyStockSubscribeHelper.OnUpdatePriceListener() {

					@Override
					public void onItemUpdatePrice(final MOptionalModel stock) {
						String log = "thread id=" + Thread.currentThread().getId();
						//展示数据并使数据显示背景色
						showData(stock);
					}

					@Override
					public void onUpdatePrice(List<MOptionalModel> list) {
						String log = "thread id=" + Thread.currentThread().getId();
						//设置当前数据
						setDatas(list, stocks.size() == list.size());


					}
				}).subscribeQuote();
		// Reset so only one subscription after a resume covers all types.
		isOnResumeVisible = false;
	}

	//取消行情订阅
	private void unSubscribeQuote() {
		MyStockSubscribeHelper.getInstance().unSubscribeQuote();
	}

	//设置当前分组
	public void setGroupModel(MGroupModel model) {
		this.mCurrentGroup = model;
	}

	//获取当前分组
	public MGroupModel getGroup() {
		return this.mCurrentGroup;
	}

	/**
	 * 获取本地数据
	 */
	public List<MOptionalModel> getLocalData() {
		// Returns null, not an empty list, when nothing is cached.
		String localStocks = (String) SPUtil.getParam(getContext(), "local_optional_list", "");
		List<MOptionalModel> localDatas = null;
		if (!TextUtils.isEmpty(localStocks)) {
			localDatas = JSON.parseArray(localStocks, MOptionalModel.class);
		}
		return localDatas;
	}

	/**
	 * 刷新重试标记对象
	 */
	public static class RefreshState {
		/**
		 * 静默刷新
		 */
		public static int STATE_REFRESH = 1;
		/**
		 * 下拉刷新
		 */
		public static int STATE_PULL_REFRESH = 2;
		/**
		 * 自动加载
		 */
		public static int STATE_LOAD = 0;
	}
}
