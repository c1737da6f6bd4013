// Stand-in for the quote servers (see backend.Backend): K-line periods and the bars of each, made
// from the store's one-minute bars (intraday periods, for the days that have minutes) and daily
// bars (a day and longer, today's bar included).
package backend.quote;

import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public enum Periods {
    MIN1(1), MIN3(3), MIN5(5), MIN15(15), MIN30(30), MIN60(60), MIN120(120), MIN180(180), MIN240(240),
    DAY(0), WEEK(0), MONTH(0), SEASON(0), YEAR(0);

    /** Minutes of an intraday period, 0 for a day and longer. */
    final int minutes;

    Periods(int minutes) {
        this.minutes = minutes;
    }

    public static Periods of(ServiceProto.PeriodType period) {
        return period == null ? DAY : valueOf(period.name().toUpperCase(Locale.ROOT));
    }

    /**
     * A period as the history service's query names it ("Min5", "MIN5", "Day", "DAY", ...), or
     * null when unknown.
     */
    public static Periods parse(String name) {
        if (name == null) {
            return null;
        }
        try {
            return valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The instrument's bars of this period, oldest first; call under the instrument's lock. */
    public List<QuoteStore.Bar> bars(QuoteStore.Instrument in) {
        List<QuoteStore.Bar> out = new ArrayList<>();
        if (minutes > 0) {
            for (Map.Entry<Long, List<QuoteStore.Bar>> day : in.pastMinuteBars.entrySet()) {
                group(day.getValue(), out);
            }
            group(new ArrayList<>(in.minuteBars.values()), out);
            return out;
        }
        List<QuoteStore.Bar> days = new ArrayList<>(in.days);
        days.add(in.today());
        QuoteStore.Bar current = null;
        long currentKey = Long.MIN_VALUE;
        for (QuoteStore.Bar day : days) {
            long key = key(day.tradingDay);
            if (current == null || key != currentKey) {
                current = day.copy();
                out.add(current);
                currentKey = key;
            } else {
                merge(current, day);
            }
        }
        return out;
    }

    /** Groups one day's minute bars into bars of this period, each stamped with its first minute. */
    private void group(List<QuoteStore.Bar> dayMinutes, List<QuoteStore.Bar> out) {
        QuoteStore.Bar current = null;
        long start = 0;
        for (QuoteStore.Bar minute : dayMinutes) {
            long bucket = (minute.time - minute.tradingDay) / 60 / minutes;
            if (current == null || bucket != start) {
                current = minute.copy();
                out.add(current);
                start = bucket;
            } else {
                merge(current, minute);
            }
        }
    }

    private static void merge(QuoteStore.Bar into, QuoteStore.Bar bar) {
        into.high = Math.max(into.high, bar.high);
        into.low = Math.min(into.low, bar.low);
        into.close = bar.close;
        into.volume += bar.volume;
        into.amount += bar.amount;
        into.tickCount += bar.tickCount;
    }

    private long key(long tradingDay) {
        LocalDate day = Instant.ofEpochSecond(tradingDay).atZone(QuoteStore.ZONE).toLocalDate();
        switch (this) {
            case WEEK:
                return day.get(IsoFields.WEEK_BASED_YEAR) * 100L + day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            case MONTH:
                return day.getYear() * 100L + day.getMonthValue();
            case SEASON:
                return day.getYear() * 10L + (day.getMonthValue() - 1) / 3;
            case YEAR:
                return day.getYear();
            default:
                return tradingDay;
        }
    }
}
