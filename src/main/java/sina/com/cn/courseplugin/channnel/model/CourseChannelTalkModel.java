/*
 * Groups three lists for a talk channel: coffee stock entries, live notices and hot-text entries.
 * Each getter returns its list as stored, or null if it was never set.
 */
package sina.com.cn.courseplugin.channnel.model;

import java.io.Serializable;
import java.util.List;

public class CourseChannelTalkModel implements Serializable {
    private List<CourseChannelTalkCoffeeModel> big_coffee_stocks;
    private List<CourseChannelTalkNoticeModel> live_notice;
    /**
     * The field name differs from its element type; getShareholder_text and setShareholder_text
     * are the accessors for these hot entries.
     */
    private List<CourseChannelTalkHotModel> shareholder_text;

    public List<CourseChannelTalkCoffeeModel> getBig_coffee_stocks() {
        return big_coffee_stocks;
    }

    public List<CourseChannelTalkNoticeModel> getLive_notice() {
        return live_notice;
    }

    public List<CourseChannelTalkHotModel> getShareholder_text() {
        return shareholder_text;
    }

    public void setBig_coffee_stocks(List<CourseChannelTalkCoffeeModel> big_coffee_stocks) {
        this.big_coffee_stocks = big_coffee_stocks;
    }

    public void setLive_notice(List<CourseChannelTalkNoticeModel> live_notice) {
        this.live_notice = live_notice;
    }

    public void setShareholder_text(List<CourseChannelTalkHotModel> shareholder_text) {
        this.shareholder_text = shareholder_text;
    }
}
