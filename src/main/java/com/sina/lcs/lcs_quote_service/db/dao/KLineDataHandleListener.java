/*
 * Interface with the same read and write operations as KLineDataDetailDao over KLineDataDetail
 * rows, so callers can depend on it instead of on the Room DAO.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;

import java.util.List;

public interface KLineDataHandleListener
{
    List<KLineDataDetail> getLists();
    List<KLineDataDetail> findLastDataOrderByTradeDate(String categoryId, String lineType, int type, int fqType);
    List<KLineDataDetail> getLists(String categoryId, String lineType, int type, int fqType);
    /**
     * These last two int parameters differ from the DAO's six-argument query, which takes a long
     * startTime and a size.
     */
    List<KLineDataDetail> getLists(String categoryId, String lineType, int type, int fqType, int startTime, int start);
    int getCount(String categoryId, String lineType, int type, int fqType);
    void save(KLineDataDetail data) throws Exception;
    void save(List<KLineDataDetail> data) throws Exception;
    void update(KLineDataDetail data) throws Exception;
    void update(List<KLineDataDetail> data) throws Exception;
    void delete(KLineDataDetail data) throws Exception;
    void delete(List<KLineDataDetail> data) throws Exception;
    int delete(KLineDataDetail... data) throws Exception;
}
