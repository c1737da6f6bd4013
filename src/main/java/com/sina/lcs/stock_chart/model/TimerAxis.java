package com.sina.lcs.stock_chart.model;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The trading day of a market on the minute chart's x axis: the open, the close and the breaks
 * between its sessions, built from a bond category such as "570-690;780-900" (sessions in minutes
 * of the day: 9:30-11:30 and 13:00-15:00).
 */
public class TimerAxis {

    private final DateTime openTime;
    private final DateTime endTime;
    private final List<RestTime> restTimeList;

    public TimerAxis(DateTime openTime, DateTime endTime, List<RestTime> restTimeList) {
        this.openTime = openTime;
        this.endTime = endTime;
        this.restTimeList = restTimeList;
    }

    /**
     * Sessions stand on today's date. A session whose start is not before its end runs over
     * midnight: with {@code startsDayBefore} it begins the evening before (a night session, as
     * "1200-150" of gold T+D), else it ends the next day.
     */
    public static TimerAxis buildFromBondCategory(String bondCategory, boolean startsDayBefore) {
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        List<DateTime[]> sessions = new ArrayList<>();
        for (String range : bondCategory.split(";")) {
            String[] bounds = range.trim().split("-");
            int start = Integer.parseInt(bounds[0].trim());
            int end = Integer.parseInt(bounds[1].trim());
            if (start >= end) {
                if (startsDayBefore) {
                    start -= 24 * 60;
                } else {
                    end += 24 * 60;
                }
            }
            sessions.add(new DateTime[]{today.plusMinutes(start), today.plusMinutes(end)});
        }
        List<RestTime> rests = new ArrayList<>();
        for (int i = 0; i + 1 < sessions.size(); i++) {
            rests.add(new RestTime(sessions.get(i)[1], sessions.get(i + 1)[0]));
        }
        return new TimerAxis(sessions.get(0)[0], sessions.get(sessions.size() - 1)[1], rests);
    }

    public DateTime getOpenTime() {
        return openTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    /** The breaks between sessions, in order; empty for a market that trades in one session. */
    public List<RestTime> getRestTimeList() {
        return restTimeList;
    }

    public static class RestTime {
        private final DateTime startTime;
        private final DateTime endTime;

        public RestTime(DateTime startTime, DateTime endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public DateTime getStartTime() {
            return startTime;
        }

        public DateTime getEndTime() {
            return endTime;
        }
    }
}
