/*
 * Declares the storage contract for watchlist data: groups, stock rows, and relationship rows that
 * link a stock code to a group id. It covers adding, querying, moving, reordering, renaming and
 * deleting these records. Callers pass model objects, group ids or stock codes. The storage
 * details stay with the implementing class.
 */
package com.sina.lcs.quotation.dbhelper;

import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;

import java.util.List;

public interface IStocksGroupDao {
    //添加分组
    public void addGroup(MGroupModel group);
    public void addGroups(List<MGroupModel> groups);
    public void addStock(MStocksModel mstock,String gid);
    /**
     * Two overloads: this one takes a group payload plus extra stock info. The one below adds each
     * stock to gid one at a time.
     */
    public void addStocks(MGroupStocksModel gsmodel, List<MStocksModel> stocks);
    public void addStocks(List<MStocksModel> stocks, String gid);
    public MGroupModel getDefaultGroup();
    /**
     * Returns a group model, not a boolean. In StocksGroupDaoImpl this is the group flagged as
     * selected, or null when no group is flagged.
     */
    public MGroupModel isSelectGroup();
    public MGroupModel getGroupById(String gid);
    public MGroupModel getGroupUnlogin();
    public List<MGroupModel> getStockGroupList(String uid);
    public List<MStocksModel> getStockListByGroupId(String gid);
    public List<MGroupModel> getGroupsByStockCode(String code,String excludeGroup);
    /**
     * 返回设备自选的所有股票
     * @return
     */
    public List<MStocksModel> getStockListByDeviceId();
    public void setSelectGroup(String gid2);//分组设为默认
    //删除分组及分组内信息
    public void deleteGroupsBygid(MGroupModel... models);//删除这些分组
    //删除分组关联改股票
    public void deleteStockByAllGroup(String scode);
    //删除分组内的所有股票关联
    public void deleteStocks(String groupsId);
    //按分组删除股票
    public void deleteStocksByGroupId(String groupsId);
    public void deleteStocksBycode(String groupsId,String... scodes);
    /**
     * StocksGroupDaoImpl treats this the same as deleteStocksBycode, except that here a null or
     * empty code array is ignored.
     */
    public void deleteStocksByCodes(String groupsId,String... scodes);
    /**
     * 按设备删除股票
     * @param stocks
     */
    public void deleteStocksByDeviceId(List<MStocksModel> stocks);
    public void deleteStocksByUserId(List<MStocksModel> stocks);//删除这些股票
    //修改分组及分组内信息
    public void setTop(String scode,String gid);
    public void updateGroupMove(String oldgid, String gid,String... scodes);//移动到另一分组
    /**
     * The order of scodes sets the order of the stocks inside gid.
     */
    public void updateStockSortByCode(String gid,String... scodes);
    public void updataStockGroup(String stock_code, String... gids);//修改股票所属分组归属
    public void updataStockGroup( List<MGroupModel> stockgmodel);//批量更新分组
    public void updateGroupNameById(String gid ,String name);//修改分组名称
    public void updateBrowseStock(MSelectStock stock);//更新股票浏览时间
    public List<String> getStockSymbolList();
    public void updateStock(List<MOptionalModel> stocks);//更新所有自选
    public void updateStock(MOptionalModel stock);//更新单个自选
    public boolean isHasInStocksGroup(String symbol,String gid);
    public boolean isHasInStocksForSymbol(String symbol);
    public MSelectStock getStockFromSymbol(String symbol);
    public boolean isHasInStocks(String symbol);
    /**
     * In StocksGroupDaoImpl this checks for relationship rows, while isHasInStocks checks only the
     * stock row.
     */
    public boolean isAddMySelect(String symbol);
}
