/*
 * Implements the watchlist store. It converts between quotation models and database records with
 * ConvertStockHelper and writes them through the SelectStockDbHelper singleton. There are three
 * kinds of record: groups, stocks, and relationships that tie a stock code to a group id. Each
 * record carries an owner id. Most methods use getUserid() as that owner id, while the device
 * methods use getDeviceId() instead. Stock order inside a group rests on each relationship's
 * sys_time, which addStock, setTop and updateStockSortByCode set from the clock.
 */
package com.sina.lcs.quotation.dbhelper;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.db.SelectStockDbHelper;
import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.optional.net.ConvertStockHelper;
import com.sina.lcs.quotation.util.QuotationHelper;

import java.util.ArrayList;
import java.util.List;

public class StocksGroupDaoImpl implements IStocksGroupDao {
    /**
     * Owner id for the device methods. It is read again from the quotation navigator on every
     * call.
     */
    private String getDeviceId() {
        return QuotationHelper.getInstance().getNavigator().getDeviceId();
    }

    /**
     * Returns an empty string instead of null when no quotation service is available. Every user
     * lookup below then runs with that empty id.
     */
    private String getUserid() {
        if (LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService() == null) {
            return "";
        }
        return LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getUserId();
    }

    /**
     * Converts the group with the current user id, and skips the write when the converter returns
     * null.
     */
    private void saveGroup(final MGroupModel group) {
        MSelectGroup selectGroup = ConvertStockHelper.toMSelectGroup(group, getUserid());
        if (selectGroup != null) {
            SelectStockDbHelper.getInstance().addGroup(selectGroup);
        }
    }

    @Override
    public void addGroup(final MGroupModel group) {
        saveGroup(group);
    }

    @Override
    public void addGroups(final List<MGroupModel> groups) {
        // Stores the incoming groups and keeps the selection. If no group is flagged yet, the
        // group whose name equals the fixed default-group literal becomes selected. Otherwise, all
        // of the user's current groups are deleted first. Then each new group is selected only if
        // its name matches the old selection's name. Example: old selection named A, incoming
        // groups A and B, gives A selected and B not.
        if (groups != null && groups.size() > 0) {
            MGroupModel model = isSelectGroup();
            if (model == null) {
                for (MGroupModel model2 : groups) {
                    // This overwrites isselect, so any value the caller set is thrown away.
                    model2.isselect = "\u6211\u7684\u81ea\u9009".equals(model2.group_name);
                    saveGroup(model2);
                }
            } else {
                // The selected group was read before this deletion. Reading it afterwards would
                // find nothing, and the selection would be lost.
                List<MGroupModel> oldGroupModels = getStockGroupList(getUserid());

                //清空当前用户的旧分组
                if (oldGroupModels != null && !oldGroupModels.isEmpty()) {
                    for (MGroupModel oldgroup : oldGroupModels) {
                        MSelectGroup selectGroup = ConvertStockHelper.toMSelectGroup(oldgroup, getUserid());
                        SelectStockDbHelper.getInstance().deleteGroup(selectGroup);
                    }
                }
                //保存新分组，沿用原来选中的分组
                for (MGroupModel group : groups) {
                    // TextUtils.equals accepts null, and two null names count as equal.
                    group.isselect = TextUtils.equals(model.group_name, group.group_name);
                    saveGroup(group);
                }
            }
        }
    }

    @Override
    public void addStock(MStocksModel stock, String gid) {
        // A stock row is written only once per symbol and user. A new relationship row for gid is
        // written on every call, stamped with the current time as sys_time.
        if (!isHasInStocks(stock.symbol)) {
            MSelectStock selectStock = ConvertStockHelper.toMSelectStockFromMStocksModel(stock, getUserid());
            SelectStockDbHelper.getInstance().addStock(selectStock);
        }
        MSelectRelationship relationship = new MSelectRelationship();
        relationship.gid = gid;
        relationship.stock_code = stock.symbol;
        relationship.u_id = getUserid();
        relationship.sys_time = System.currentTimeMillis();
        SelectStockDbHelper.getInstance().addRelationship(relationship);
    }

    @Override
    public void addStocks(MGroupStocksModel gsmodel, List<MStocksModel> stockInfos) {
        // Stock rows come from gsmodel.list together with stockInfos. Relationship rows come from
        // the same list, tied to gsmodel.group_id. A null payload or an empty list writes nothing.
        // The list is copied once and used for both conversions.
        if (gsmodel != null && gsmodel.list != null && gsmodel.list.size() > 0) {
            List<MStocksModel> mStocksModelList = new ArrayList<>(gsmodel.list);
            //快照、名称存入Stock
            List<MSelectStock> mSelectStocks = ConvertStockHelper.toSelectStocksFromModeType(mStocksModelList, getUserid(), stockInfos);
            if (mSelectStocks != null) {
                SelectStockDbHelper.getInstance().addStocks(mSelectStocks);
            }
            //gid与Stock的关联关系存入表
            List<MSelectRelationship> relationships = ConvertStockHelper.toRelationshipFromModeType(mStocksModelList, gsmodel.group_id, getUserid());
            if (relationships != null) {
                SelectStockDbHelper.getInstance().addRelationships(relationships);
            }
        }
    }

    @Override
    public void deleteGroupsBygid(MGroupModel... models) {
        // Each group's relationships are removed before the group row itself, so no links are left
        // pointing at a deleted group id.
        for (MGroupModel gmodel : models) {
            deleteStocks(gmodel.group_id);
            MSelectGroup selectGroup = ConvertStockHelper.toMSelectGroup(gmodel, getUserid());
            SelectStockDbHelper.getInstance().deleteGroup(selectGroup);
        }
    }

    @Override
    public void deleteStockByAllGroup(String scode) {
        SelectStockDbHelper.getInstance().deleteByCode(scode, getUserid());
    }

    @Override
    public void deleteStocks(String groupsId) {
        SelectStockDbHelper.getInstance().deleteRelationship(groupsId, getUserid());
    }

    @Override
    public void deleteStocksByCodes(String groupsId, String... scodes) {
        // Unlike deleteStocksBycode, a null or empty code array is ignored here. Each code is
        // removed from groupsId one at a time.
        if (scodes != null && scodes.length > 0) {
            for (String code : scodes) {
                SelectStockDbHelper.getInstance().deleteRelationship(code, groupsId, getUserid());
            }
        }
    }

    @Override
    public void deleteStocksByDeviceId(List<MStocksModel> stocks) {
        // Step one calls deleteByCode for each stock under the device id. Step two deletes the
        // stock rows, converted with that same id. deleteStocksByUserId does the same two steps
        // with the user id.
        if (stocks != null && !stocks.isEmpty()) {
            for (MStocksModel stock : stocks) {
                SelectStockDbHelper.getInstance().deleteByCode(stock.symbol, getDeviceId());
            }
        }
        SelectStockDbHelper.getInstance().deleteStocks(ConvertStockHelper.toSelectStocksFromMStocksModel(stocks, getDeviceId()));
    }

    @Override
    public void deleteStocksByGroupId(String groupsId) {
        deleteStocks(groupsId);
    }

    @Override
    public void deleteStocksByUserId(List<MStocksModel> stocks) {
        if (stocks != null && !stocks.isEmpty()) {
            for (MStocksModel stock : stocks) {
                SelectStockDbHelper.getInstance().deleteByCode(stock.symbol, getUserid());
            }
        }
        SelectStockDbHelper.getInstance().deleteStocks(ConvertStockHelper.toSelectStocksFromMStocksModel(stocks, getUserid()));
    }

    @Override
    public void deleteStocksBycode(String groupsId, String... scodes) {
        // The varargs array is looped over without a null check, so a null array throws
        // NullPointerException.
        for (String code : scodes) {
            SelectStockDbHelper.getInstance().deleteRelationship(code, groupsId, getUserid());
        }
    }

    @Override
    public MGroupModel getDefaultGroup() {
        // Finds the default group by the fixed name literal, not by the selected flag, so it can
        // differ from isSelectGroup. If several groups share that name, only the first is
        // returned.
        List<MSelectGroup> groups = SelectStockDbHelper.getInstance().getGroupByName("\u6211\u7684\u81ea\u9009", getUserid());
        if (groups != null && groups.size() > 0) {
            MSelectGroup group = groups.get(0);
            return ConvertStockHelper.toMGroupModel(group);
        }
        return null;
    }

    @Override
    public MGroupModel getGroupById(String gid) {
        MSelectGroup group = SelectStockDbHelper.getInstance().getGroup(gid, getUserid());
        if (group == null) {
            return null;
        }
        return ConvertStockHelper.toMGroupModel(group);
    }

    @Override
    public MGroupModel getGroupUnlogin() {
        // Uses the same selected-group lookup as isSelectGroup and passes the result straight to
        // the converter.
        return ConvertStockHelper.toMGroupModel(SelectStockDbHelper.getInstance().getDefaultSelectGroupByUid(getUserid()));
    }

    @Override
    public List<MGroupModel> getGroupsByStockCode(String code, String excludeGroup) {
        // excludeGroup goes to the query as given. No user id is passed.
        List<MSelectGroup> groups = SelectStockDbHelper.getInstance().getGroupByCode(code, excludeGroup);
        return ConvertStockHelper.toMGroupModels(groups);
    }

    @Override
    public MSelectStock getStockFromSymbol(String symbol) {
        return SelectStockDbHelper.getInstance().getSelectStockBySymbol(symbol, getUserid());
    }

    @Override
    public List<MGroupModel> getStockGroupList(String uid) {
        List<MSelectGroup> groups = SelectStockDbHelper.getInstance().getGroupByUid(getUserid());
        return ConvertStockHelper.toMGroupModels(groups);
    }

    @Override
    public List<MStocksModel> getStockListByDeviceId() {
        List<MSelectStock> stocks = SelectStockDbHelper.getInstance().getStocksByDeviceId(getDeviceId());
        // Relationships are fetched with the device id through the same uid-based query that the
        // user methods use.
        List<MSelectRelationship> relationships = SelectStockDbHelper.getInstance().getMSelectRelationshipsByUid(getDeviceId());
        List<MSelectStock> deviceIds = new ArrayList<>();
        // Device stocks are kept only when their code appears in the device's relationships. For
        // example, relationships sh600000 and sz000001 give ",sh600000,sz000001,", and each stock
        // code, wrapped in commas, is tested against that text with contains.
        if (relationships != null && relationships.size() > 0 && stocks != null) {
            StringBuffer symbolBuffer = new StringBuffer(",");
            for (MSelectRelationship relationship : relationships) {
                symbolBuffer.append(relationship.stock_code);
                symbolBuffer.append(",");
            }
            String symbols = symbolBuffer.toString();
            for (MSelectStock stock : stocks) {
                if (symbols.contains("," + stock.stock_code + ",")) {
                    deviceIds.add(stock);
                }
            }
        }
        return ConvertStockHelper.toStockModels(deviceIds);
    }

    @Override
    public List<MStocksModel> getStockListByGroupId(String gid) {
        List<MSelectStock> mSelectStocks = SelectStockDbHelper.getInstance().getStocksByGid(gid, getUserid());
        return ConvertStockHelper.toStockModels(mSelectStocks);
    }

    @Override
    public List<String> getStockSymbolList() {
        List<String> list = new ArrayList<>();
        List<MSelectRelationship> relationships = SelectStockDbHelper.getInstance().getMSelectRelationshipsByUid(getUserid());
        if (relationships != null && relationships.size() > 0) {
            for (MSelectRelationship relationship : relationships) {
                // Only codes that start with sh or sz are returned. For example, sh600000 is kept
                // and hk00700 is skipped. A code linked to two groups appears twice, because the
                // rows are not deduplicated.
                if (!relationship.stock_code.startsWith("sh") && !relationship.stock_code.startsWith("sz")) {
                    continue;
                }
                list.add(relationship.stock_code);
            }
        }
        return list;
    }

    @Override
    public boolean isAddMySelect(String symbol) {
        // True when the symbol has a relationship row in any of the user's groups. A stock row
        // alone is not enough.
        List<MSelectRelationship> relationships = SelectStockDbHelper.getInstance().getMSelectRelationshipsByCode(symbol, getUserid());
        return relationships != null && !relationships.isEmpty();
    }

    @Override
    public boolean isHasInStocks(String symbol) {
        // Delegates to isHasInStocksForSymbol, which is true when a stock row exists for the
        // symbol and user.
        return isHasInStocksForSymbol(symbol);
    }

    @Override
    public boolean isHasInStocksForSymbol(String symbol) {
        MSelectStock stock = SelectStockDbHelper.getInstance().getSelectStockBySymbol(symbol, getUserid());
        return stock != null;
    }

    @Override
    public boolean isHasInStocksGroup(String symbol, String gid) {
        List<MSelectRelationship> relationships = SelectStockDbHelper.getInstance().getMSelectRelationships(symbol, gid, getUserid());
        return relationships != null && !relationships.isEmpty();
    }

    @Override
    public MGroupModel isSelectGroup() {
        MSelectGroup group = SelectStockDbHelper.getInstance().getDefaultSelectGroupByUid(getUserid());
        if (group != null) {
            return ConvertStockHelper.toMGroupModel(group);
        }
        return null;
    }

    @Override
    public void setSelectGroup(final String gid2) {
        // Clears the flag on the current selection first, then sets it on gid2. If gid2 matches no
        // group, the old flag is still cleared and no group ends up selected.
        MSelectGroup group = SelectStockDbHelper.getInstance().getDefaultSelectGroupByUid(getUserid());
        if (group != null) {
            group.group_select = 0L;
            SelectStockDbHelper.getInstance().update(group);
        }
        MSelectGroup group1 = SelectStockDbHelper.getInstance().getGroup(gid2, getUserid());
        if (group1 != null) {
            group1.group_select = 1L;
            SelectStockDbHelper.getInstance().update(group1);
        }
    }

    @Override
    public void setTop(String scode, final String gid) {
        // Only the first matching relationship gets the current time. It is written back through
        // addRelationship. If the code has no relationship in gid, nothing is written.
        List<MSelectRelationship> relationships = SelectStockDbHelper.getInstance().getMSelectRelationships(scode, gid, getUserid());
        if (relationships != null && !relationships.isEmpty()) {
            MSelectRelationship relationship = relationships.get(0);
            relationship.sys_time = System.currentTimeMillis();
            SelectStockDbHelper.getInstance().addRelationship(relationship);
        }
    }

    @Override
    public void updataStockGroup(List<MGroupModel> stockgmodel) {
        if (stockgmodel != null && stockgmodel.size() > 0) {
            for (MGroupModel mGroupModel : stockgmodel) {
                // Each group is converted with the current user id and written through update. A
                // null or empty list does nothing.
                SelectStockDbHelper.getInstance().update(ConvertStockHelper.toMSelectGroup(mGroupModel, getUserid()));
            }
        }
    }

    @Override
    public void updateBrowseStock(MSelectStock stock) {
        if (stock != null) {
            // Only the code, the user id and the browse time are passed on. The stock's other
            // fields are not written here.
            SelectStockDbHelper.getInstance().update(stock.stock_code, getUserid(), stock.stockBrowseTime);
        }
    }

    @Override
    public void updateGroupMove(String oldgid, String gid, String... scodes) {
        // First collects every matching relationship for each code in oldgid. Then, for each one,
        // the old row is deleted using its own stock_code, gid and u_id, and only after that is
        // gid switched to the target. All rows are then saved together. sys_time is kept as it
        // was. Example: codes A and B moved from g1 to g2 means two rows deleted and two added
        // under g2.
        if (scodes != null) {
            List<MSelectRelationship> relationshipOld = new ArrayList<>();
            for (String code : scodes) {
                List<MSelectRelationship> relationships = SelectStockDbHelper.getInstance().getMSelectRelationships(code, oldgid, getUserid());
                if (relationships != null && relationships.size() > 0) {
                    relationshipOld.addAll(relationships);
                }
            }
            if (relationshipOld.size() > 0) {
                for (MSelectRelationship relationship : relationshipOld) {
                    SelectStockDbHelper.getInstance().deleteRelationship(relationship.stock_code, relationship.gid, relationship.u_id);
                    relationship.gid = gid;
                }
                SelectStockDbHelper.getInstance().addRelationships(relationshipOld);
            }
        }
    }

    @Override
    public void updateGroupNameById(String gid, String group_name) {
        MSelectGroup group = SelectStockDbHelper.getInstance().getGroup(gid, getUserid());
        if (group != null) {
            group.group_name = group_name;
            SelectStockDbHelper.getInstance().update(group);
        }
    }

    @Override
    public void updateStock(List<MOptionalModel> stocks) {
        // Rows are written exactly as the converter returns them. Nothing is written when the
        // result is null or empty.
        List<MSelectStock> mSelectStocks = ConvertStockHelper.toSelectStocks(stocks);
        if (mSelectStocks != null && mSelectStocks.size() > 0) {
            SelectStockDbHelper.getInstance().update(mSelectStocks);
        }
    }

    @Override
    public void updateStockSortByCode(String gid, String... scodes) {
        // Array order becomes time order, because each code gets the current time plus its index.
        // Example: codes A, B and C at time T get T, T+1 and T+2. The rows are built from scratch,
        // so only gid, code, u_id and sys_time go to update.
        for (int i = 0; i < scodes.length; i++) {
            MSelectRelationship relationship = new MSelectRelationship();
            relationship.gid = gid;
            relationship.stock_code = scodes[i];
            relationship.u_id = getUserid();
            relationship.sys_time = System.currentTimeMillis() + i;
            SelectStockDbHelper.getInstance().update(relationship);
        }

    }

    @Override
    public void updataStockGroup(String stock_code, String... gids) {
        // deleteByCode runs first for this code and user. Then one relationship is added for each
        // non-empty gid, all sharing one stock code. Example: gids {g1, "", g2} gives rows for g1
        // and g2 only.
        SelectStockDbHelper.getInstance().deleteByCode(stock_code, getUserid());
        if (gids != null && gids.length > 0) {
            for (String gid : gids) {
                if (!TextUtils.isEmpty(gid)) {
                    MSelectRelationship relationship = new MSelectRelationship();
                    relationship.gid = gid;
                    relationship.stock_code = stock_code;
                    relationship.u_id = getUserid();
                    relationship.sys_time = System.currentTimeMillis();
                    SelectStockDbHelper.getInstance().addRelationship(relationship);
                }

            }

        }
    }

    @Override
    public void updateStock(MOptionalModel stock) {
        // A null stock returns at once. Otherwise, the converted row gets the current user id
        // before update.
        if (stock == null) {
            return;
        }
        MSelectStock selectStock = ConvertStockHelper.toMSelectStock(stock);
        if (selectStock != null) {
            selectStock.u_id = getUserid();
            SelectStockDbHelper.getInstance().update(selectStock);
        }
    }

    @Override
    public void addStocks(List<MStocksModel> stocks, String gid) {
        // Each stock goes through addStock, so each gets its own relationship row. A stock row is
        // added only when its symbol isn't stored yet.
        if (stocks != null && !stocks.isEmpty()) {
            for (MStocksModel stock : stocks) {
                addStock(stock, gid);
            }
        }
    }
}
