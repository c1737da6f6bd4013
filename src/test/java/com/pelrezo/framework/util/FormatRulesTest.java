/*
 * Pure value checks against static helpers and a bare DataWrapper, with no state shared between
 * tests. Each assertion pins one input to its exact output string or number.
 */
package com.pelrezo.framework.util;

import static org.junit.Assert.assertEquals;

import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.util.FileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The display rules of the framework's number and text helpers and of the common envelope.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {

    @Test
    public void amountsGoToTenThousandsAndHundredMillionsWithFewerDecimalsAsTheyGrow() {
        // Zero and unparseable input both show the placeholder.
        assertEquals("--", NumberFormatUtil.formatAmount("0"));
        assertEquals("--", NumberFormatUtil.formatAmount("abc"));
        // Below ten thousand, no unit and no decimals: 9999.4 shows as 9999.
        assertEquals("9999", NumberFormatUtil.formatAmount("9999.4"));
        // 123456.78 is 12.345678 ten-thousands, shown with two decimals and rounded up to 12.35.
        assertEquals("12.35万", NumberFormatUtil.formatAmount("123456.78"));
        assertEquals("1.23亿", NumberFormatUtil.formatAmount("123456789"));
        // 1500000000 is 15 hundred-millions. From 10 upward one decimal is shown, and from 100
        // upward none, as 234.56789 becomes 235 in the next line.
        assertEquals("15.0亿", NumberFormatUtil.formatAmount("1500000000"));
        assertEquals("235亿", NumberFormatUtil.formatAmount("23456789012"));
        // 1.2 trillion moves to the next unit with two decimals again.
        assertEquals("1.20万亿", NumberFormatUtil.formatAmount("1200000000000"));
        // Commas and the percent sign are removed before parsing.
        assertEquals(1234.5, NumberFormatUtil.parseNumber("1,234.5%"), 0);
        // 2.675 rounds up to 2.68, and a plus sign is added for positive values when the flag is
        // true.
        assertEquals("+2.68%", NumberFormatUtil.formatPercent(2.675, 2, true));
        assertEquals("-0.50%", NumberFormatUtil.formatPercent(-0.5, 2, true));
    }

    @Test
    public void textLengthCountsHalfForAsciiAndRoundsHalfUp() {
        // Two ASCII letters count as one, and each of the two CJK characters counts as one, three
        // in all.
        assertEquals(3, TextFormatUtil.calculateLength("ab理财"));
        assertEquals(3, TextFormatUtil.formatFloatToInt(2.5f));
        // Halves round toward positive infinity, so 2.5 gives 3 and -2.5 gives -2; text that is
        // not a number gives 0.
        assertEquals(-2, TextFormatUtil.formatFloatToInt(-2.5f));
        assertEquals(0, TextFormatUtil.formatFloatToInt("x"));
        assertEquals("1.5万", TextFormatUtil.numberFormat(15000));
        // Negative zero prints without a minus sign.
        assertEquals("0.00", TextFormatUtil.formatWithTwoDecimal(-0.0f));
    }

    @Test
    public void digestsAndTheEnvelopeCodes() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        // the file cache's names drop the leading zero of each byte
        assertEquals("90150983cd24fb0d6963f7d28e17f72", FileCache.md5("abc"));

        DataWrapper<String> wrapper = new DataWrapper<>();
        wrapper.code = "404";
        wrapper.msg = "missing";
        // A non-zero code parses to its int and keeps its message; an unset is_login counts as 1.
        assertEquals(404, wrapper.errorCode());
        assertEquals("missing", wrapper.errorMsg());
        assertEquals(1, wrapper.isLogin());
        wrapper.is_login = "0";
        wrapper.code = "0";
        assertEquals(0, wrapper.isLogin());
        // With code 0 the message is null even though msg was set.
        assertEquals(null, wrapper.errorMsg());
    }
}
