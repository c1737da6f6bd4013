/*
 * Checks LineType's static lookups: finding a period by its key, the server PeriodType for each
 * K-line period, and the checks that put periods into the isRZYJN, isMinute and isAvg groups.
 */
package com.nortevio.chart.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import org.junit.Test;

/**
 * The chart periods: their keys, the period the quote server is asked for, and which of them are
 * day-and-longer lines (matched by trading day).
 */
public class LineTypeTest {

    @Test
    public void periodsAreLookedUpByTheirCaseSensitiveKey() {
        // Minute and month keys differ only by case, "1m" against "1M", so the lookup must compare
        // case-sensitively.
        assertSame(LineType.k1m, LineType.getByValue("1m"));
        assertSame(LineType.k1M, LineType.getByValue("1M"));
        assertSame(LineType.dkk1d, LineType.getByValue("dk1d"));
        assertNull(LineType.getByValue("2d"));
        assertNull(LineType.getByValue(""));
        // For an unknown key getNonNullByValue falls back to avg instead of null, and "AVG5" maps
        // to avg5d.
        assertSame(LineType.avg, LineType.getNonNullByValue("2d"));
        assertSame(LineType.avg5d, LineType.getNonNullByValue("AVG5"));
    }

    @Test
    public void eachKlinePeriodAsksTheServerForItsPeriod() {
        assertEquals(ServiceProto.PeriodType.Day, LineType.getPeriodType(LineType.k1d));
        assertEquals(ServiceProto.PeriodType.Day, LineType.getPeriodType(LineType.dkk1d));
        assertEquals(ServiceProto.PeriodType.Season, LineType.getPeriodType(LineType.k3M));
        assertEquals(ServiceProto.PeriodType.Min120, LineType.getPeriodType(LineType.k120m));
        // The minute lines and the gold ladder have no K-line period.
        assertNull(LineType.getPeriodType(LineType.avg));
        assertNull(LineType.getPeriodType(LineType.jt60m));
    }

    @Test
    public void dayAndLongerLinesAreToldApartFromMinuteLines() {
        assertTrue(LineType.isRZYJN(LineType.dkk1d));
        assertTrue(LineType.isRZYJN(LineType.k1y));
        assertFalse(LineType.isRZYJN(LineType.k240m));
        assertTrue(LineType.isMinute(LineType.k240m));
        assertFalse(LineType.isMinute(LineType.k3m));
        assertTrue(LineType.isAvg(LineType.avg5d));
        // 10080 is 7 × 24 × 60, the minutes in one week.
        assertEquals(10080, LineType.k1w.minutesOfAdjacentData);
    }
}
