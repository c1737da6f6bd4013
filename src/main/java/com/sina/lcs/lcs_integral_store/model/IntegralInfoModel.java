/*
 * Public fields, read and written directly, hold balance strings, gift, guess-result and login
 * values for one user.
 */
package com.sina.lcs.lcs_integral_store.model;

import java.io.Serializable;

public class IntegralInfoModel extends BaseModel implements Serializable {

    public String integral;//我的牛币

    public String fortune;//我的牛币

    public String gift_title;
    public String uf_id;
    public String integral_str;
    public GiftModel giftInfo;
    /**
     * Uses the static nested type from MallModel, so no MallModel instance is needed to hold it.
     */
    public MallModel.GuessResult guess_result;
    public String guess_odds;
    public int is_hit;//猜中大盘结果
    public int is_login;
    public String remain_num;

}
