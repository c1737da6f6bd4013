/*
 * Exposes the watchlist storage of MSelectStockDao as a singleton facade covering groups, stocks
 * and the relationship rows that link a user's group to a stock code. Most methods forward one
 * call straight to the DAO on the caller's thread. The delete-by-key methods first query the
 * matching relationships and delete them in one batch, and only when that list is non-empty.
 * Construction fetches the DAO, so DatabaseCreator.init must have run before the first
 * getInstance.
 */
package com.sina.lcs.lcs_quote_service.db;

import com.sina.lcs.lcs_quote_service.db.dao.MSelectStockDao;
import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;

import java.util.List;

public class SelectStockDbHelper {

    private MSelectStockDao selectStockDao;

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * helper to other threads.
     */
    public static volatile SelectStockDbHelper INSTANCE;

    private SelectStockDbHelper(){
        selectStockDao = DatabaseCreator.getInstance().getAppDatabase().getMSelectStockDao();
    }

    public static SelectStockDbHelper getInstance(){
        if (INSTANCE == null){
            synchronized (SelectStockDbHelper.class){
                if (INSTANCE == null){
                    INSTANCE = new SelectStockDbHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void addGroup(MSelectGroup selectGroup){
        selectStockDao.save(selectGroup);
    }

    public void addStock(MSelectStock selectStock){
        selectStockDao.save(selectStock);
    }

    public void addRelationship(MSelectRelationship selectRelationship){
        selectStockDao.save(selectRelationship);
    }

    public void addStocks(List<MSelectStock> list){
        selectStockDao.save(list);
    }

    public void addRelationships(List<MSelectRelationship> list){
        selectStockDao.saveRelationships(list);
    }

    public void update(MSelectStock selectStock){
        selectStockDao.update(selectStock);
    }

    public void update(List<MSelectStock> list){
        selectStockDao.update(list);
    }

    /**
     * Passes deviceId, code and timestamp straight to the DAO's keyed update; which rows and
     * columns change is decided by that query.
     */
    public void update(String deviceId, String code, long timestamp){
        selectStockDao.update(deviceId, code, timestamp);
    }

    public void updateRelationship(List<MSelectRelationship> relationships){
        selectStockDao.updateRelationship(relationships);
    }

    public void update(MSelectRelationship relationship){
        selectStockDao.update(relationship);
    }

    public void update(MSelectGroup selectGroup){
        selectStockDao.update(selectGroup);
    }

    public MSelectGroup getDefaultSelectGroupByUid(String uid){
        return selectStockDao.getDefaultSelectGroupByUid(uid);
    }

    public void deleteStock(MSelectStock selectStock){
        selectStockDao.delete(selectStock);
    }

    /**
     * Removes the code from every group of the user by deleting its relationship rows; the
     * MSelectStock row itself stays.
     */
    public void deleteByCode(String uid, String code){
        List<MSelectRelationship> relationships = getMSelectRelationshipsByCode(uid, code);
        if (relationships != null && !relationships.isEmpty()){
            selectStockDao.delete(relationships);
        }
    }

    public void deleteGroup(MSelectGroup selectGroup){
        selectStockDao.delete(selectGroup);
    }

    public void deleteStocks(List<MSelectStock> stocks){
        selectStockDao.deleteStocks(stocks);
    }

    public void deleteGroups(List<MSelectGroup> groups){
        selectStockDao.deleteGroups(groups);
    }

    /**
     * Narrower than deleteByCode: unlinks the code from the single group gid only.
     */
    public void deleteRelationship(String uid, String gid, String code){
        List<MSelectRelationship> relationships = getMSelectRelationships(uid, gid, code);
        if (relationships != null && !relationships.isEmpty()){
            selectStockDao.delete(relationships);
        }
    }

    /**
     * Deletes every link of group gid but leaves the MSelectGroup row in place; deleteGroup is
     * what removes the group row itself.
     */
    public void deleteRelationship(String uid, String gid){
        List<MSelectRelationship> relationships = selectStockDao.getMSelectRelationships(uid, gid);
        if (relationships != null && !relationships.isEmpty()){
            selectStockDao.delete(relationships);
        }
    }

    public List<MSelectGroup> getGroupByUid(String uid){
        return selectStockDao.getGroupByUid(uid);
    }

    public MSelectGroup getGroup(String uid, String gid){
        return selectStockDao.getMSelectGroup(uid, gid);
    }

    public List<MSelectGroup> getGroupByCode(String uid, String code){
        return selectStockDao.getGroupByCode(uid, code);
    }

    public MSelectStock getSelectStockBySymbol(String uid, String symbol){
        return selectStockDao.getSelectStockBySymbol(uid, symbol);
    }

    /**
     * Looks stocks up by device id rather than by user id, the same key the three-argument update
     * uses.
     */
    public List<MSelectStock> getStocksByDeviceId(String deviceId){
        return selectStockDao.getSelectStockByDeviceId(deviceId);
    }

    public List<MSelectRelationship> getMSelectRelationships(String uid, String gid, String code){
        return selectStockDao.getMSelectRelationships(uid, gid, code);
    }

    public List<MSelectRelationship> getMSelectRelationshipsByCode(String uid, String code){
        return selectStockDao.getMSelectRelationshipsByCode(uid, code);
    }

    public List<MSelectRelationship> getMSelectRelationshipsByUid(String uid){
        return selectStockDao.getMSelectRelationshipsByUid(uid);
    }

    public List<MSelectStock> getStocksByGid(String uid, String gid){
        return selectStockDao.getStockByGid(uid, gid);
    }

    public List<MSelectGroup> getGroupByName(String uid, String name){
        return selectStockDao.getMSelectGroupByName(uid, name);
    }

}
