/*
 * Caches K-line bars in the app database in two levels. KLineDataDao holds one header row per
 * stock id and line type. KLineDataDetailDao holds bar rows keyed by stock id, line type, a type
 * number and an FQ type value. Writes (add, addHistory, clear and saveOrUpdate) are queued on one
 * single-thread executor, so they run one at a time in submission order, off the caller's thread.
 * Reads and delete run on the caller's thread and can see the cache before queued writes finish.
 * Rows are converted through ConvertDataHelper, and bars flagged quotePrice are never stored.
 */
package com.sina.lcs.stock_chart.db;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.db.DatabaseCreator;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDao;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDetailDao;
import com.sina.lcs.lcs_quote_service.db.model.KLineData;
import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.QuoteDataList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KLineDataHelper {
    private static final String TAG = "DBKLineDataHelper";

    /**
     * One worker thread serialises the queued tasks, so a delete-then-save sequence is never
     * interleaved with another task's rows.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private KLineDataDao klineInfoDao;
    private KLineDataDetailDao kLineDataDetailDao;
    /**
     * volatile is required for the double-checked locking in getInstance. Without it, another
     * thread could see a partly constructed instance.
     */
    private static volatile KLineDataHelper instance;

    /**
     * Both DAOs are fetched once here, so DatabaseCreator must be able to supply the database
     * before the first getInstance call.
     */
    private KLineDataHelper() {
        klineInfoDao = DatabaseCreator.getInstance().getAppDatabase().getKLineDataDao();
        kLineDataDetailDao = DatabaseCreator.getInstance().getAppDatabase().getKLineDataDetailDao();
    }

    public static KLineDataHelper getInstance() {
        if (null == instance) {
            synchronized (KLineDataHelper.class) {
                if (null == instance) {
                    instance = new KLineDataHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Fills in a missing header id (empty or "0") from stockId and a missing line type from
     * lineType, then inserts or updates depending on update. Failures are printed and swallowed,
     * so callers go on to write bar rows even when the header write failed.
     */
    private void saveKLineData(KLineData kLineData, String stockId, LineType lineType, int type, FQType fqType, boolean update) {
        if (kLineData == null) {
            return;
        }

        if (TextUtils.isEmpty(kLineData.id) || TextUtils.equals("0", kLineData.id)) {
            kLineData.id = stockId;
        }
        if (TextUtils.isEmpty(kLineData.lineType)) {
            kLineData.lineType = lineType.value;
        }


        // Only a type of 0 is forced onto the header. For any other value, the type copied from
        // the CategoryInfo stands.
        if (type == 0) {
            kLineData.type = type;
        }

        try {
            //更新info
            if (update) {
                klineInfoDao.update(kLineData);
            } else {
                klineInfoDao.save(kLineData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the cached bars for one series. It does nothing unless a header row already exists.
     * It deletes rows for the header's type and the given fqType, then saves each remaining bar
     * one at a time. Each saved row takes its fqType from its QuoteData, not from the fqType
     * argument.
     */
    public void add(final List<QuoteData> list, final String stockId, final LineType lineType, FQType fqType, QueryType queryType) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String db = "";
                    // A null tradeDate on the first or last bar throws here. The catch then ends
                    // the task before anything is deleted or saved.
                    if (list.size() > 0) {
                        db = "周期：" + lineType.name + "开始时间：" + list.get(0).tradeDate.toString() + "-结束时间：" + list.get(list.size() - 1).tradeDate.toString();
                    }

                    long st = System.currentTimeMillis();

                    KLineData dbData = klineInfoDao.getKLineData(stockId, lineType.value);
                    if (dbData == null) {
                        //缓存数据为空
                        return;
                    }

                    // 删除全部缓存


                    delete(stockId, lineType, dbData.type, fqType);

                    for (QuoteData quoteData : list) {

                        if (quoteData.quotePrice) {
                            //不缓存实时报价K线
                            continue;
                        }
                        final KLineDataDetail kLineDataDetail = ConvertDataHelper.toKLineDataDetail(quoteData);

                        kLineDataDetail.type = dbData.type;
                        kLineDataDetail.categoryId = stockId;
                        kLineDataDetail.lineType = lineType.value;

                        kLineDataDetailDao.save(kLineDataDetail);

                    }
                    long ed = System.currentTimeMillis();
                    String result = "=====add, size: " + list.size() + ", lineType; " + lineType
                            + ", usetime:" + (ed-st) + ", fqType:" +fqType;

                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends bars without deleting existing rows and without checking for a header. Rows are
     * tagged with the caller's type rather than the header's, so a mismatched type yields rows the
     * header-based readers will not find.
     */
    public void addHistory(final List<QuoteData> list, final String stockId, final LineType lineType, int type) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String db = "";
                    if (list.size() > 0) {
                        db = "周期：" + lineType.name + "开始时间：" + list.get(0).tradeDate.toString() + "-结束时间：" + list.get(list.size() - 1).tradeDate.toString();
                    }

                    long st = System.currentTimeMillis();

                    for (QuoteData quoteData : list) {

                        if (quoteData.quotePrice) {
                            //不缓存实时报价K线
                            continue;
                        }
                        final KLineDataDetail kLineDataDetail = ConvertDataHelper.toKLineDataDetail(quoteData);

                        kLineDataDetail.type = type;
                        kLineDataDetail.categoryId = stockId;
                        kLineDataDetail.lineType = lineType.value;

                        kLineDataDetailDao.save(kLineDataDetail);

                    }
                    long ed = System.currentTimeMillis();
                    String result = "=====add, size: " + list.size() + ", lineType; " + lineType
                            + ", usetime:" + (ed-st);

                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes every header row through klineInfoDao only. Afterwards, add and getKlineData treat
     * every series as uncached.
     */
    public void clear() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<KLineData> data = klineInfoDao.getKLineDatas();
                    if (data != null) {
                        klineInfoDao.delete(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取缓存中K线数据的条数
     */
    public int count(String stockId, LineType lineType, FQType fQtype) {
        // Runs synchronously. Without a header it returns 0; otherwise it counts rows matching the
        // header's stored type.
        KLineData info = klineInfoDao.getKLineData(stockId, lineType.value);
        if (info != null) {
            return kLineDataDetailDao.getCount(stockId, lineType.value, info.type, fQtype.getValue());
        } else {
            return 0;
        }
    }

    /**
     * Runs on the calling thread, so the executor tasks that call it keep their ordering. Lookup
     * or delete errors are printed and ignored.
     */
    public void delete(String stockId, LineType lineType, int type, FQType fqType) {
        try {
            List<KLineDataDetail> mKLineDataDetails = kLineDataDetailDao.getLists(stockId, lineType.value, type, fqType.getValue());
            if (mKLineDataDetails != null) {
                kLineDataDetailDao.delete(mKLineDataDetails);
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no header exists. Otherwise data is never null, because toQuoteDatas turns
     * a null DAO result into an empty list.
     */
    public QuoteDataList getKlineData(String stockId, LineType lineType, FQType fqType) {
        long st = System.currentTimeMillis();
        QuoteDataList quoteDataList = null;
        KLineData dbKline = klineInfoDao.getKLineData(stockId, lineType.value);
        if (dbKline != null) {
            quoteDataList = new QuoteDataList();
            CategoryInfo categoryInfo = ConvertDataHelper.toCategoryInfo(dbKline);
            quoteDataList.info = categoryInfo;
            List<KLineDataDetail> lists = kLineDataDetailDao.getLists(stockId, lineType.value, dbKline.type, fqType.getValue());
            quoteDataList.data = ConvertDataHelper.toQuoteDatas(lists);
        }
        long ed = System.currentTimeMillis();
        if (quoteDataList != null) {
            String result = "=====getKlineData, size: " + quoteDataList.data.size() + ", usetime:" + (ed - st) + ", thread: " + Thread.currentThread() + ", fqType:" + fqType;
        }

        return quoteDataList;
    }

    /**
     * Unlike getKlineData, this uses the caller's mProductType and always BFQ rather than the
     * header's type. Any exception is swallowed and whatever list was built so far is returned.
     */
    public List<QuoteData> getKlineWithLimit(String categoryId, LineType lineType, int mProductType, int pageSize) {
        List<QuoteData> list = new ArrayList<>();
        try {
            String logContent = "dataBaseStockId:" + categoryId + ",lineType:" + lineType.name + ",stockType:" + mProductType + ",size:" + pageSize;
            KLineData klineData = klineInfoDao.getKLineData(categoryId, lineType.value);
            if (klineData != null) {
                list = ConvertDataHelper.toQuoteDatas(
                        kLineDataDetailDao.getLists(categoryId, lineType.value, mProductType, FQType.BFQ.getValue(), pageSize)
                );

                String startTime = "null";
                String endTime = "null";
                if (!list.isEmpty()) {
                    // A bar with a null tradeDate throws here after list is already assigned, so
                    // the caller still gets the full converted list.
                    startTime = list.get(0).tradeDate.toString();
                    endTime = list.get(list.size() - 1).tradeDate.toString();
                }
                String timeLogContent = "startTime:" + startTime + ",endTime:" + endTime;


            }

        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 获取缓存klineDetail中 tradeDate最大的一条数据
     */
    public QuoteData getLastedData(String stockID, LineType lineType, FQType fqType) {
        // Returns null when no header exists. It takes element 0, relying on the DAO query to put
        // the latest tradeDate first.
        KLineData dbKline = klineInfoDao.getKLineData(stockID, lineType.value);
        if (dbKline == null) {
            //缓存数据库为空
            return null;
        }
        List<KLineDataDetail> lists = kLineDataDetailDao.findLastDataOrderByTradeDate(stockID, lineType.value, dbKline.type, fqType.getValue());

        QuoteData quoteData = null;
        if (lists != null && lists.size() > 0) {
            quoteData = ConvertDataHelper.toQuoteData(lists.get(0));
        }

        return quoteData;
    }

    /**
     * Also ignores the header's type, using stockType and BFQ, and returns an empty list when no
     * header exists. There is no catch here, so DAO errors reach the caller, and so does a bar
     * with a null tradeDate.
     */
    public List<QuoteData> getListsFromStartTime(String stockID, LineType lineType, int stockType, long startTime, int size) {
        String logContent = "dataBaseStockId:" + stockID + ",lineType:" + lineType.name + ",stockType:" + stockType + ",startTime:" + startTime + ",size:" + size;
        KLineData klineData = klineInfoDao.getKLineData(stockID, lineType.value);
        if (klineData != null) {
            List<QuoteData> listFromStartTime = ConvertDataHelper.toQuoteDatas(
                    kLineDataDetailDao.getListsFromStartTime(stockID, lineType.value, stockType, FQType.BFQ.getValue(), startTime, size)
            );
            String startTimeLog = "null", endTimeLog = "null";
            if (!listFromStartTime.isEmpty()) {
                startTimeLog = listFromStartTime.get(0).tradeDate.toString();
                endTimeLog = listFromStartTime.get(listFromStartTime.size() - 1).tradeDate.toString();
            }
            String timeLogContent = "startTime:" + startTimeLog + ",endTime:" + endTimeLog;

            return listFromStartTime;
        }

        return new ArrayList<>();
    }

    /**
     * Wraps the bars in a QuoteDataList whose info carries only id, type and line type, then
     * queues the BFQ replace path. The header written will have empty name fields.
     */
    public void saveOrUpdate(List<QuoteData> listData, String stockId, int stockType, LineType lineType) {
        CategoryInfo info = new CategoryInfo();
        info.id = stockId;
        info.type = stockType;
        info.lineType = lineType;
        QuoteDataList kq = new QuoteDataList(listData, info);

        saveOrUpdate(kq, stockId, lineType, stockType, FQType.BFQ);
    }

    /**
     * Reads the header, deletes that series' BFQ rows, then saves this one bar. The quotePrice
     * check comes after the delete, so a real-time bar empties the cached series and nothing
     * replaces it.
     */
    public void add(final QuoteData quoteData, final String stockId, final LineType lineType) {
        executor.execute(() -> {
        final LineType lineType1 = lineType;
        final String stockId2 = stockId;
        final QuoteData quoteData2 = quoteData;
        FQType fQtype = FQType.BFQ;

        try {

            KLineData dbData = klineInfoDao.getKLineData(stockId, lineType.value);
                if (dbData == null) {
                    //缓存数据为空
                    return;
                }

                // 删除全部缓存
                delete(stockId2, lineType1, dbData.type, fQtype);


                if (quoteData2.quotePrice) {
                    //不缓存实时报价K线
                    return;
                }
                final KLineDataDetail kLineDataDetail = ConvertDataHelper.toKLineDataDetail(quoteData2);
                kLineDataDetail.type = dbData.type;
                kLineDataDetail.categoryId = stockId2;
                kLineDataDetail.lineType = lineType1.value;

                kLineDataDetailDao.save(kLineDataDetail);

        } catch (Exception e) {
            e.printStackTrace();
            }
        });
    }

    /**
     * Full replace from a server response; nothing is queued for a null list. The header is
     * updated when one exists and inserted otherwise. Old rows for stockType and fQtype are
     * deleted, and new rows are saved in one batch. A null info yields a null header that
     * saveKLineData skips, yet the bar rows are still replaced.
     */
    public void saveOrUpdate(final QuoteDataList everyWeekQuoteDataList, final String stockId, final LineType lineType, int stockType, FQType fQtype) {
        if (everyWeekQuoteDataList != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        long st = System.currentTimeMillis();

                        KLineData kLineData = ConvertDataHelper.fromCategoryInfo(everyWeekQuoteDataList.info);
                        KLineData dbData = klineInfoDao.getKLineData(stockId, lineType.value);
                        boolean contains = (dbData != null);
                        //更新或保存列表属性信息
                        saveKLineData(kLineData, stockId, lineType, stockType, fQtype, contains);

                        //后台返回的数据，全部清除当前缓存信息
                        delete(stockId, lineType, stockType, fQtype);

                        List<KLineDataDetail> list = new ArrayList<>();

                        for (QuoteData quoteData : everyWeekQuoteDataList.data) {
                            if (quoteData.quotePrice) {
                                //不缓存实时报价K线
                                continue;
                            }
                            final KLineDataDetail kLineDataDetail = ConvertDataHelper.toKLineDataDetail(quoteData);
                            kLineDataDetail.type = stockType;
                            kLineDataDetail.categoryId = stockId;
                            kLineDataDetail.lineType = lineType.value;

                            list.add(kLineDataDetail);
                        }

                        //保存新数据
                        if (!list.isEmpty()) {
                            kLineDataDetailDao.save(list);
                        }


                        long ed = System.currentTimeMillis();

                        String result = "缓存K线saveOrUpdate, size: " + everyWeekQuoteDataList.data.size() + ", usetime:" + (ed - st) + ", fqType:" + String.valueOf(fQtype);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
