/*
 * Persists quote-service Stock objects as MStock rows, converting the nested statistics, static
 * and dynamic-quote parts to their Room model types and back. All writes are queued on a
 * one-thread executor, so they run one at a time in submission order, and each task also holds
 * lock while it reads and writes. getStock and delete run directly on the caller's thread without
 * that lock, so a read issued right after a save may still see the older row or none. The partial
 * saves replace one nested part of an existing row and keep the others.
 */
package com.sina.lcs.lcs_quote_service.db;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.db.dao.MStockDao;
import com.sina.lcs.lcs_quote_service.db.model.MDynaQuotation;
import com.sina.lcs.lcs_quote_service.db.model.MStatic;
import com.sina.lcs.lcs_quote_service.db.model.MStatistics;
import com.sina.lcs.lcs_quote_service.db.model.MStock;
import com.sina.lcs.lcs_quote_service.fd.Stock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FdzqDbHelper {

    private MStockDao mStockDao;
    /**
     * A single worker thread keeps queued writes in order: a full saveOrUpdate followed by
     * saveOrUpdateDynaQuotation writes the full row first and then the quote.
     */
    private ExecutorService executor;
    private Object lock ;

    private volatile static FdzqDbHelper instance;

    /**
     * Being public, direct construction bypasses the singleton and gets its own executor and lock,
     * which do not order its writes against the shared instance's writes. Fetching the DAO throws
     * if DatabaseCreator.init has not run.
     */
    public FdzqDbHelper(){
        mStockDao = DatabaseCreator.getInstance().getAppDatabase().getMStockDao();
        executor = Executors.newFixedThreadPool(1);
        lock = new Object();
    }

    public static FdzqDbHelper getInstance(){
        if (instance == null){
            synchronized (FdzqDbHelper.class){
                if (instance == null){
                    instance = new FdzqDbHelper();
                }
            }
        }
        return instance;
    }


    /**
     * market and symbol form the lookup key passed to getMStock, so a stock missing either one is
     * never written or deleted.
     */
    private boolean checkValid(Stock stock){
        if (stock == null ||
                TextUtils.isEmpty(stock.market) ||
                TextUtils.isEmpty(stock.symbol)){
            return false;
        }
        return true;
    }

    /**
     * Builds the whole row from stock and attaches each nested part only when the source part is
     * present and converts to non-null. Validation runs inside the task, so invalid input is
     * queued and then dropped without notice.
     */
    public void saveOrUpdate(final Stock stock){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock){
                    if (!checkValid(stock)) return;

                    MStock mStock = MStock.fromStock(stock);
                    if (mStock == null) return;
                    if (stock.statistics != null){
                        MStatistics mStatistics = MStatistics.fromStatistics(stock.statistics);
                        if (mStatistics != null){
                            mStock.mStatistics = mStatistics;
                        }
                    }

                    if (stock.astatic != null){
                        MStatic mStatic = MStatic.fromStatic(stock.astatic);
                        if (mStatic != null){
                            mStock.mStatic = mStatic;
                        }
                    }

                    if (stock.dynaQuotation != null){
                        MDynaQuotation mDynaQuotation = MDynaQuotation.fromDynaQuotation(stock.dynaQuotation);
                        if (mDynaQuotation != null){
                            mStock.mDynaQuotation = mDynaQuotation;
                        }
                    }

                    // Writes the full row as built here; no stored row is read first, so a nested
                    // part left unset here is not carried over from the database.
                    mStockDao.save(mStock);
                }
            }
        });
    }

    /**
     * Rebuilds a Stock from the stored row, then copies back each nested part that was stored;
     * returns null when no row matches market and code.
     */
    public Stock getStock(String market, String code){
        MStock mStock = mStockDao.getMStock(market, code);
        if (mStock == null) return null;
        Stock stock = mStock.toStock();
        if (mStock.mStatistics != null){
            stock.statistics = mStock.mStatistics.toStatistics();
        }
        if (mStock.mStatic != null){
            stock.astatic = mStock.mStatic.toStatic();
        }
        if (mStock.mDynaQuotation != null){
            stock.dynaQuotation = mStock.mDynaQuotation.toDynaQuotation();

        }
        return stock;
    }
    public void delete(Stock stock){
        if (!checkValid(stock)) return;
        MStock mStock = mStockDao.getMStock(stock.market, stock.symbol);
        if (mStock != null){
            mStockDao.delete(mStock);
        }
    }

    /**
     * Checked outside the task so that nothing is queued when there is no quote to store;
     * checkValid still runs inside the task.
     */
    public void saveOrUpdateDynaQuotation(final Stock stock){
        if (stock == null || stock.dynaQuotation == null){
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock){
                    if (!checkValid(stock)) return;
                    // Example: if a row already holds static and statistics data, only
                    // mDynaQuotation is swapped and update keeps the other two parts; if there is
                    // no row, a new one is built from stock and saved carrying just the quote.
                    MStock mStock = mStockDao.getMStock(stock.market, stock.symbol);
                    if (mStock == null){
                        MStock mStock_tt = MStock.fromStock(stock);
                        if (mStock_tt == null) return;
                        MDynaQuotation mDynaQuotation = MDynaQuotation.fromDynaQuotation(stock.dynaQuotation);

                        mStock_tt.mDynaQuotation = mDynaQuotation;
                        mStockDao.save(mStock_tt);
                    }else{
                        MDynaQuotation mDynaQuotation = MDynaQuotation.fromDynaQuotation(stock.dynaQuotation);

                        if (mDynaQuotation != null){
                            mStock.mDynaQuotation = mDynaQuotation;
                        } else {
                            return;
                        }

                        mStockDao.update(mStock);
                    }


                }
            }
        });
    }

    public void saveOrUpdateStatic(final Stock stock){
        if (stock == null || stock.astatic == null){
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock){
                    if (!checkValid(stock)) return;
                    MStock mStock = mStockDao.getMStock(stock.market, stock.symbol);
                    if (mStock == null){
                        MStock mStock_tt = MStock.fromStock(stock);
                        if (mStock_tt == null) return;
                        MStatic mStatic = MStatic.fromStatic(stock.astatic);
                        mStock_tt.mStatic = mStatic;
                        mStockDao.save(mStock_tt);
                    }else{
                        // A null conversion leaves the stored row untouched and issues no update.
                        MStatic mStatic = MStatic.fromStatic(stock.astatic);
                        if (mStatic != null){
                            mStock.mStatic = mStatic;
                            mStockDao.update(mStock);
                        }

                    }
                }
            }
        });
    }

    public void saveOrUpdateStatistics(final Stock stock){
        if (stock == null || stock.statistics == null){
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock){
                    if (!checkValid(stock)) return;
                    // Uses the same lookup, then save or update, pattern as the other partial
                    // saves, applied here to statistics.
                    MStock mStock = mStockDao.getMStock(stock.market, stock.symbol);
                    if (mStock == null){
                        MStock mStock_tt = MStock.fromStock(stock);
                        MStatistics mStatistics = MStatistics.fromStatistics(stock.statistics);

                        mStock_tt.mStatistics = mStatistics;
                        mStockDao.save(mStock_tt);
                    }else{
                        MStatistics mStatistics = MStatistics.fromStatistics(stock.statistics);
                        if (mStatistics != null){
                            mStock.mStatistics = mStatistics;

                            mStockDao.update(mStock);
                        }

                    }


                }
            }
        });
    }
}
