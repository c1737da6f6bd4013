/*
 * Describes one plan: identity, dates, return and profit figures, pricing, risk limits, and its
 * asset and delegate lists, and turns the numeric status into a tag drawable and an HTML-styled
 * label. The status helpers come as instance methods that pass this plan's status and as static
 * methods taking any status, so a status can be styled without building a model. Statuses 2, 3 and
 * 4 get their own look; every other value, including the unset 0, falls to the grey tag and the
 * stopped label.
 */
package com.sina.licaishi.mock_trade.model;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.sina.licaishi.mock_trade.R;

import java.io.Serializable;
import java.util.List;

public class MPlanBaseModel implements Serializable{
    /**
     * Fixed at 1, so compatible changes such as added fields keep older serialized plans readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is public and the setters only assign, so writing a field directly and calling
     * its setter have the same effect.
     */
    public int pln_id;

    public String name;

    public int ind_id;

    public String industry_name;

    public String summary;

    public String operate_style;

    public String end_date;

    public String start_date;

    /**
     * Read by get_status_color and get_status_text; its default 0 maps to the grey tag and stopped
     * label.
     */
    public int status;

    /**
     * Money and profit figures are floats and carry float rounding of about seven significant
     * digits; total_available_amount is text instead and must be parsed before any arithmetic.
     */
    public float available_value;

    public float market_value;

    public float min_profit;

    public float max_profit;

    public float pln_total_profit;

    public float day_profit;

    public float weight;

    public int run_days;

    public int invest_days;

    public float curr_ror;

    public float hs300;

    public String image;

    /**
     * Primitive float defaulting to 0.0f, unlike the nullable Double of the same name in
     * MAskModel.
     */
    public float subscription_price;

    public float stop_loss;

    public float target_ror;

    public float history_year_ror;

    public int number;

    public String trans_winning;

    public float transaction_cost_commission;

    public String g_id;

    //用户金额
    public String total_available_amount;

    /**
     * Has no accessors, like g_id, total_available_amount and the two lists, so it is reached only
     * as a public field.
     */
    public int is_unread_comment;

    /**
     * When non-null these lists are Java-serialized with the plan, so the list implementation and
     * its element classes must be serializable.
     */
    public List<MStockAssetModel> asset_list;

    public List<MStockDelegateModel> delegate_list;

    public float getAvailable_value() {
        return available_value;
    }

    public float getCurr_ror() {
        return curr_ror;
    }

    public float getDay_profit() {
        return day_profit;
    }

    public String getEnd_date() {
        return end_date;
    }

    public float getHistory_year_ror() {
        return history_year_ror;
    }

    public float getHs300() {
        return hs300;
    }

    public String getImage() {
        return image;
    }

    public int getInd_id() {
        return ind_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public int getInvest_days() {
        return invest_days;
    }

    public float getMarket_value() {
        return market_value;
    }

    public float getMax_profit() {
        return max_profit;
    }

    public float getMin_profit() {
        return min_profit;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getOperate_style() {
        return operate_style;
    }

    public int getPln_id() {
        return pln_id;
    }

    public float getPln_total_profit() {
        return pln_total_profit;
    }

    public int getRun_days() {
        return run_days;
    }

    public String getStart_date() {
        return start_date;
    }

    public int getStatus() {
        return status;
    }

    public float getStop_loss() {
        return stop_loss;
    }

    public float getSubscription_price() {
        return subscription_price;
    }

    public String getSummary() {
        return summary;
    }

    public float getTarget_ror() {
        return target_ror;
    }

    public String getTrans_winning() {
        return trans_winning;
    }

    public float getWeight() {
        return weight;
    }

    public void setAvailable_value(float available_value) {
        this.available_value = available_value;
    }

    public void setCurr_ror(float curr_ror) {
        this.curr_ror = curr_ror;
    }

    public void setDay_profit(float day_profit) {
        this.day_profit = day_profit;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setHistory_year_ror(float history_year_ror) {
        this.history_year_ror = history_year_ror;
    }

    public void setHs300(float hs300) {
        this.hs300 = hs300;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public void setInvest_days(int invest_days) {
        this.invest_days = invest_days;
    }

    public void setMarket_value(float market_value) {
        this.market_value = market_value;
    }

    public void setMax_profit(float max_profit) {
        this.max_profit = max_profit;
    }

    public void setMin_profit(float min_profit) {
        this.min_profit = min_profit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOperate_style(String operate_style) {
        this.operate_style = operate_style;
    }

    public void setPln_id(int pln_id) {
        this.pln_id = pln_id;
    }

    public void setPln_total_profit(float pln_total_profit) {
        this.pln_total_profit = pln_total_profit;
    }

    public void setRun_days(int run_days) {
        this.run_days = run_days;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStop_loss(float stop_loss) {
        this.stop_loss = stop_loss;
    }

    public void setSubscription_price(float subscription_price) {
        this.subscription_price = subscription_price;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTarget_ror(float target_ror) {
        this.target_ror = target_ror;
    }

    public void setTrans_winning(String trans_winning) {
        this.trans_winning = trans_winning;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Reads status on each call, so a later setStatus changes the drawable returned.
     */
    public int get_status_color() {
        return get_status_color(status);
    }

    /**
     * Returns a drawable resource id: 2 gives tag_yellow_ff9b2f_bg, 3 tag_red_light_bg, 4
     * tag_purple_bg, and 5, 6, 7 or anything else tag_grey_bg. Every case returns, so no case
     * falls into the next; for example status 9 matches no case and reaches the final return.
     */
    public static int get_status_color(int status){
        switch (status){
            //计划即将运行
            case 2:
                return R.drawable.tag_yellow_ff9b2f_bg;
            //计划运行中
            case 3:
                return R.drawable.tag_red_light_bg;
            //计划已结束，
            case 4:
                return R.drawable.tag_purple_bg;
            //计划终止，
            case 5:
                return R.drawable.tag_grey_bg;
            //超期未操作自动终止，
            case 6:
                return R.drawable.tag_grey_bg;
            //退订终止
            case 7:
                return R.drawable.tag_grey_bg;
        }
        // Reached for every status without a case above, such as the 0 of a model whose status was
        // never set.
        return R.drawable.tag_grey_bg;
    }

    /**
     * Delegates with this plan's current status, the same way get_status_color does.
     */
    public Spanned get_status_text(Context context) {
        return get_status_text(context , status);
    }

    /**
     * Loads the string resource for the status and parses it with Html.fromHtml, so markup in the
     * resource becomes spans on the returned text. The grouping matches get_status_color: 2, 3 and
     * 4 each have their own resource, and 5, 6, 7 or any other value use tv_plan_stop_gray.
     * context must be non-null, since getString is called on it on every path.
     */
    public static Spanned get_status_text(Context context, int status) {
        switch (status){
            //计划即将运行
            case 2:
                return Html.fromHtml(context.getString(R.string.tv_plan_going_to_run_yellow));
            //计划运行中
            case 3:
                return Html.fromHtml(context.getString(R.string.msg_plan_running_red));
            //计划已结束，
            case 4:
                return Html.fromHtml(context.getString(R.string.tv_plan_finished_purple));
            //计划终止，
            case 5:
                return Html.fromHtml(context.getString(R.string.tv_plan_stop_gray));
            //超期未操作自动终止，
            case 6:
                return Html.fromHtml(context.getString(R.string.tv_plan_stop_gray));
            //退订终止
            case 7:
                return Html.fromHtml(context.getString(R.string.tv_plan_stop_gray));
        }
        // Fallback shared with statuses 5 to 7; giving a status its own label needs a case here
        // and a matching case in get_status_color so colour and text stay in step.
        return Html.fromHtml(context.getString(R.string.tv_plan_stop_gray));
    }
}
