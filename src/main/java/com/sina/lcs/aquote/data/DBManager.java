package com.sina.lcs.aquote.data;

import com.sina.lcs.quotation.dbhelper.IStocksGroupDao;
import com.sina.lcs.quotation.dbhelper.StocksGroupDaoImpl;

/**
 * Entry to the quote pages' local data: the watchlist groups and their stocks, kept by the
 * watchlist database.
 */
public class DBManager {

    private static volatile DBManager instance;

    private final IStocksGroupDao stocksGroupDao = new StocksGroupDaoImpl();

    private DBManager() {
    }

    public static DBManager getInstance() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    public IStocksGroupDao getStocksGroupDao() {
        return stocksGroupDao;
    }
}
