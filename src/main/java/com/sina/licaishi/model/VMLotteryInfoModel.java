/*
 * Pairs a LotteryUserModel in user_info with user_prize_page, a ContentData that wraps a list of
 * LotteryModel entries. Both are stored and returned unchanged.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.ContentData;

import java.io.Serializable;
import java.util.List;

public class VMLotteryInfoModel implements Serializable {


    private static final long serialVersionUID = 1L;
    private LotteryUserModel user_info;
    private ContentData<List<LotteryModel>> user_prize_page;

    public LotteryUserModel getUser_info() {
        return user_info;
    }

    /**
     * Returns the stored ContentData itself, not a copy, so changes made through it show up here.
     */
    public ContentData<List<LotteryModel>> getUser_prize_page() {
        return user_prize_page;
    }

    public void setUser_info(LotteryUserModel user_info) {
        this.user_info = user_info;
    }

    public void setUser_prize_page(ContentData<List<LotteryModel>> user_prize_page) {
        this.user_prize_page = user_prize_page;
    }
}
