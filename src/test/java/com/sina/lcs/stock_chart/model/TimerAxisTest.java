package com.sina.lcs.stock_chart.model;

import static org.junit.Assert.assertEquals;

import com.sina.lcs.stock_chart.util.TimeAxisUtil;

import org.joda.time.DateTime;
import org.junit.Test;

/**
 * The minute chart's trading day (gold T+D, and the A-share day beside it): the T+D night
 * session opens the evening before, so its axis runs from 20:00 of the day before to 15:30 with
 * the night break, and both markets' charts are as wide as their trading minutes.
 */
public class TimerAxisTest {

    @Test
    public void tdNightSessionOpensTheEveningBefore() {
        CategoryInfo td = new CategoryInfo();
        td.type = CategoryInfo.TD_TYPE;
        TimerAxis axis = TimerAxis.buildFromBondCategory(td.getBondCategory(), true);
        DateTime today = DateTime.now().withTimeAtStartOfDay();

        assertEquals(today.minusDays(1).withHourOfDay(20), axis.getOpenTime());
        assertEquals(today.withHourOfDay(15).withMinuteOfHour(30), axis.getEndTime());
        assertEquals(1, axis.getRestTimeList().size());
        assertEquals(today.withHourOfDay(2).withMinuteOfHour(30), axis.getRestTimeList().get(0).getStartTime());
        assertEquals(today.withHourOfDay(9), axis.getRestTimeList().get(0).getEndTime());
        // 20:00-02:30 and 09:00-15:30
        assertEquals(390 + 390, TimeAxisUtil.calculateTotalMinutes(axis));
    }

    @Test
    public void aShareDayHasItsLunchBreak() {
        CategoryInfo hs = new CategoryInfo();
        hs.type = CategoryInfo.HS_TYPE;
        TimerAxis axis = TimerAxis.buildFromBondCategory(hs.getBondCategory(), false);

        assertEquals(9, axis.getOpenTime().getHourOfDay());
        assertEquals(30, axis.getOpenTime().getMinuteOfHour());
        assertEquals(11, axis.getRestTimeList().get(0).getStartTime().getHourOfDay());
        assertEquals(13, axis.getRestTimeList().get(0).getEndTime().getHourOfDay());
        assertEquals(240, TimeAxisUtil.calculateTotalMinutes(axis));
    }
}
