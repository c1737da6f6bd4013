/*
 * Converts watchlist data between the database entities (MSelectGroup, MSelectRelationship,
 * MSelectStock) and the quotation models (MGroupModel, MOptionalModel, MStocksModel). Group
 * conversions map the int group_select flag to and from a boolean. Stock conversions copy price
 * and state fields and stamp sys_time with the current clock. The list builders that take server
 * lists walk them from last to first and add a rising offset to each timestamp, so the local store
 * can rebuild the server's order from sys_time. Every list builder returns a new list, possibly
 * empty, never null.
 */
package com.sina.lcs.quotation.optional.net;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票对象转换
 */
public class ConvertStockHelper {

    /**
     * 分组
     */
    public static MGroupModel toMGroupModel(MSelectGroup selectGroup) {
        // A null group gives null; group_select of 1 becomes isselect true, and any other value
        // gives false.
        if (selectGroup == null) return null;
        MGroupModel model = new MGroupModel();
        model.isselect = selectGroup.group_select == 1;
        model.group_id = selectGroup.group_id;
        model.group_name = selectGroup.group_name;
        return model;
    }

    /**
     * 分组
     */
    public static List<MGroupModel> toMGroupModels(List<MSelectGroup> selectGroups) {
        // Null or empty input yields an empty list; a null element inside the list becomes a null
        // entry, since toMGroupModel returns null for it.
        List<MGroupModel> MGroupModels = new ArrayList<>();
        if (selectGroups != null && selectGroups.size() > 0) {
            for (MSelectGroup item : selectGroups) {
                MGroupModels.add(toMGroupModel(item));
            }
        }
        return MGroupModels;
    }

    /**
     * 分组
     */
    public static MSelectGroup toMSelectGroup(MGroupModel groupModel, String uId) {
        if (groupModel == null) return null;
        MSelectGroup mSelectGroup = new MSelectGroup();
        mSelectGroup.group_id = groupModel.group_id;
        mSelectGroup.group_name = groupModel.group_name;
        mSelectGroup.group_select = groupModel.isselect ? 1 : 0;
        // sys_time is stamped with the conversion time rather than taken from the model, and
        // isselect true is stored as 1, false as 0.
        mSelectGroup.sys_time = System.currentTimeMillis();
        mSelectGroup.u_id = uId;
        return mSelectGroup;
    }

    /**
     * 关系
     */
    public static List<MSelectRelationship> toRelationshipFromModeType(List<MStocksModel> Stocks,String gid,String uid) {
        List<MSelectRelationship> mSelectRelationshipList = new ArrayList<>();
        if (Stocks != null) {
            int i = 0;
            // Walks from the last stock to the first while i counts up. With server order A, B, C
            // the times are C=now+0, B=now+1, A=now+2, so the first server item gets the largest
            // sys_time, and the offset keeps the times distinct within one millisecond.
            for (int k = Stocks.size() - 1; k >= 0; k--) {
                MSelectRelationship mSelectRelationship = new MSelectRelationship();
                mSelectRelationship.stock_code = Stocks.get(k).symbol;
                mSelectRelationship.u_id = uid;
                mSelectRelationship.gid = gid;
                //数据实现按照服务的顺序排列，本地排列需要按照此顺序进行
                mSelectRelationship.sys_time = System.currentTimeMillis() + i;
                mSelectRelationshipList.add(mSelectRelationship);
                i++;
            }
        }
        return mSelectRelationshipList;
    }

    /**
     * 股票
     */
    public static List<MSelectStock> toSelectStocks(List<MOptionalModel> mOptionalModels) {
        List<MSelectStock> stocks = new ArrayList<>();
        if (mOptionalModels != null) {
            for (MOptionalModel item : mOptionalModels) {
                stocks.add(toMSelectStock(item));
            }
        }

        return stocks;
    }

    /**
     * 股票
     */
    public static MSelectStock toMSelectStock(MOptionalModel optionalModel) {
        MSelectStock mSelectStock = new MSelectStock();
        // The name is copied only when the title is non-empty; otherwise stock_name keeps its
        // default from MSelectStock.
        if (optionalModel != null && !TextUtils.isEmpty(optionalModel.getTitle()))
            mSelectStock.stock_name = optionalModel.getTitle();
        mSelectStock.stock_code = optionalModel.getSymbol();
        mSelectStock.cur_price = optionalModel.getCur_price();
        mSelectStock.drift_rate = optionalModel.getDrift_rate();
        mSelectStock.drift_date = optionalModel.getDrift_date();
        mSelectStock.all_rate = optionalModel.getAll_rate();
        mSelectStock.pre_cl_pri = optionalModel.getPre_cl_pri();
        mSelectStock.state_code = optionalModel.getState_code();
        mSelectStock.state_type = optionalModel.getState_type();
        mSelectStock.type = optionalModel.getStockType();
        // Score and score type are stored as text, e.g. 85 becomes "85";
        // toMStocksModelFromMSelectStock parses them back.
        mSelectStock.stockScore = optionalModel.getScore() + "";
        mSelectStock.stockScoreType = optionalModel.getScoreType() + "";
        mSelectStock.sys_time = System.currentTimeMillis();
        mSelectStock.market = optionalModel.market;
        mSelectStock.exchange = optionalModel.exchange;
        return mSelectStock;
    }

    /**
     * 股票
     */
    public static MSelectStock toMSelectStockFromMStocksModel(MStocksModel mStocksModel, String uid) {
        MSelectStock mSelectStock = new MSelectStock();
        if (!TextUtils.isEmpty(mStocksModel.name))
            mSelectStock.stock_name = mStocksModel.name;
        mSelectStock.stock_code = mStocksModel.symbol;
        mSelectStock.cur_price = mStocksModel.cur_price;
        mSelectStock.drift_rate = mStocksModel.drift_rate;
        mSelectStock.drift_date = mStocksModel.drift_date;
        mSelectStock.all_rate = mStocksModel.all_rate;
        mSelectStock.pre_cl_pri = mStocksModel.Pre_cl_pri;
        mSelectStock.state_code = mStocksModel.state_code;
        mSelectStock.state_type = mStocksModel.state_type;
        mSelectStock.type = mStocksModel.type;
        mSelectStock.sys_time = System.currentTimeMillis();
        // Both sys_time and stockBrowseTime are set to the conversion time; the list builder below
        // then overrides sys_time with its ordering offset.
        mSelectStock.stockBrowseTime = System.currentTimeMillis();
        mSelectStock.u_id = uid;
        return mSelectStock;
    }

    /**
     * 股票
     */
    public static List<MSelectStock> toSelectStocksFromMStocksModel(List<MStocksModel> mOptionalModels, String uid) {
        List<MSelectStock> stocks = new ArrayList<>();
        if (mOptionalModels != null) {
            int i = 0;
            // Uses the same reverse walk and offset as toRelationshipFromModeType, so stock rows
            // and relationship rows built from one server list share the same ordering.
            for (int k = mOptionalModels.size() - 1; k >= 0; k--) {
                MSelectStock item = toMSelectStockFromMStocksModel(mOptionalModels.get(k), uid);
                //数据实现按照服务的顺序排列，本地排列需要按照此顺序进行
                item.sys_time = System.currentTimeMillis() + i;
                item.u_id = uid;
                stocks.add(item);
                i++;
            }
        }

        return stocks;
    }

    /**
     * 股票
     */
    public static List<MSelectStock> toSelectStocksFromModeType(List<MStocksModel> Stocks, String uid, List<MStocksModel> browseStocks) {
        List<MSelectStock> stocks = new ArrayList<>();
        if (Stocks != null) {
            int i = 0;
            for (int k = Stocks.size() - 1; k >= 0; k--) {
                // Resolves to the MStocksModel overload below, so only name, code, type and fixed
                // state values are copied here, not prices.
                MSelectStock item = toMSelectStock(Stocks.get(k));
                // Looks up the stock's earlier browse record by symbol. A stored browseTime of 0
                // counts as unset and is replaced by now+i, and if several browse entries share
                // the symbol, the last one wins. A stock with no match keeps MSelectStock's
                // default stockBrowseTime.
                for (MStocksModel browseStock : browseStocks) {
                    if (!TextUtils.isEmpty(item.stock_code) && !TextUtils.isEmpty(browseStock.symbol) && item.stock_code.equals(browseStock.symbol)) {
                        if (browseStock.browseTime == 0) {
                            item.stockBrowseTime = System.currentTimeMillis() + i;
                        } else {
                            item.stockBrowseTime = browseStock.browseTime;
                        }
                    }
                }
                //数据实现按照服务的顺序排列，本地排列需要按照此顺序进行
                item.sys_time = System.currentTimeMillis() + i;
                item.u_id = uid;
                stocks.add(item);
                i++;
            }
        }
        return stocks;
    }

    /**
     * 股票
     */
    public static MSelectStock toMSelectStock(final MStocksModel selectStock) {
        // Builds a minimal entry. Name, code and type are copied, state_type is fixed at 1,
        // state_code at "00" and stock_poptop at 0, and no prices or times are set.
        MSelectStock mSelectStock = new MSelectStock();
        mSelectStock.stock_name = selectStock.name;
        mSelectStock.stock_code = selectStock.symbol;
        mSelectStock.state_type = 1;
        mSelectStock.type = selectStock.type;
        mSelectStock.stock_poptop = 0;
        mSelectStock.state_code = "00";
        return mSelectStock;
    }

    /**
     * 股票
     */
    public static List<MStocksModel> toStockModels(List<MSelectStock> mOptionalModels) {
        List<MStocksModel> stocks = new ArrayList<>();
        if(mOptionalModels != null && !mOptionalModels.isEmpty()){
            for (MSelectStock item : mOptionalModels) {
                stocks.add(toMStocksModelFromMSelectStock(item));
            }
        }

        return stocks;
    }

    /**
     * 股票
     */
    public static MStocksModel toMStocksModelFromMSelectStock(MSelectStock mSelectStock) {
        MStocksModel mStocksModel = new MStocksModel();
        if (!TextUtils.isEmpty(mSelectStock.stock_name))
            mStocksModel.name = mSelectStock.stock_name;
        mStocksModel.symbol = mSelectStock.stock_code;
        mStocksModel.cur_price = mSelectStock.cur_price;
        mStocksModel.drift_rate = mSelectStock.drift_rate;
        mStocksModel.drift_date = mSelectStock.drift_date;
        mStocksModel.all_rate = mSelectStock.all_rate;
        mStocksModel.Pre_cl_pri = mSelectStock.pre_cl_pri;
        mStocksModel.state_code = mSelectStock.state_code;
        mStocksModel.state_type = mSelectStock.state_type;
        mStocksModel.type = mSelectStock.type;
        // An empty score string maps to -1 and an empty score type to 0; any other non-numeric
        // text makes Integer.parseInt throw NumberFormatException.
        mStocksModel.stockScore = TextUtils.isEmpty(mSelectStock.stockScore) ? -1 : Integer.parseInt(mSelectStock.stockScore);
        mStocksModel.stockScoreType = TextUtils.isEmpty(mSelectStock.stockScoreType) ? 0 : Integer.parseInt(mSelectStock.stockScoreType);
        // Carries the stored browse time back, so the browse merge in toSelectStocksFromModeType
        // can reuse it.
        mStocksModel.browseTime = mSelectStock.stockBrowseTime;
        return mStocksModel;
    }
}
