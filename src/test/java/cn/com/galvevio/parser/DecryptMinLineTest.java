/*
 * Checks the minute decoder: Base64 text is read as little-endian ints in triples of average,
 * price and volume. Each slot maps to one minute of the market's sessions, and slots with a zero
 * price are dropped. With the flag set, the average and volume are left at zero.
 */
package cn.com.galvevio.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.List;

/** Minute data packed as ints (avg ×1000, price ×1000, volume ×100 per slot) in a Base64 text. */
@RunWith(RobolectricTestRunner.class)
public class DecryptMinLineTest {

    /** Test data in the decoder's scheme: little-endian 32-bit ints, Base64 alphabet A-Z a-z 0-9 + /. */
    private static String encode(int[] ints) {
        // Four bytes per int, low byte first, matching how the decoder reads them.
        ByteBuffer bytes = ByteBuffer.allocate(ints.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int value : ints) bytes.putInt(value);
        return Base64.getEncoder().encodeToString(bytes.array());
    }

    /** Every slot priced: avg = 1.000 + slot, price = 2.000 + slot, volume = 300 × slot. */
    private static int[] slots(int count) {
        int[] ints = new int[count * 3];
        for (int i = 0; i < count; i++) {
            ints[3 * i] = 1000 * (1 + i);
            ints[3 * i + 1] = 1000 * (2 + i);
            ints[3 * i + 2] = 300 * i;
        }
        return ints;
    }

    @Test
    public void eachMarketHasItsOwnMinuteSlots() {
        List<MinuteItem> cn = new DecryptMinLine().TUtil_fB(encode(slots(242)), false, StockType.CN);
        // CN: 120 minutes from 09:30 reach 11:30 at index 120, the afternoon opens at 13:00 at
        // 121, and 120 more reach 15:00 at 241.
        assertEquals(242, cn.size());
        assertEquals("11:30", cn.get(120).mintime);
        assertEquals("13:00", cn.get(121).mintime);
        assertEquals("15:00", cn.get(241).mintime);

        List<MinuteItem> hk = new DecryptMinLine().TUtil_fB(encode(slots(332)), false, StockType.HK);
        // HK: 150 minutes from 09:30 reach 12:00, then 13:00 to 16:00 adds 180 more, ending at
        // index 331.
        assertEquals(332, hk.size());
        assertEquals("12:00", hk.get(150).mintime);
        assertEquals("13:00", hk.get(151).mintime);
        assertEquals("16:00", hk.get(331).mintime);

        List<MinuteItem> us = new DecryptMinLine().TUtil_fB(encode(slots(391)), false, StockType.US);
        // US has no break: 09:30 plus 390 minutes is 16:00 at index 390.
        assertEquals(391, us.size());
        assertEquals("12:00", us.get(150).mintime);
        assertEquals("16:00", us.get(390).mintime);
    }

    @Test
    public void decodesScaledValuesDropsUnpricedSlotsAndAccumulates() {
        int[] data = slots(242);
        // Slot 5's price is set to zero, so that minute is dropped and 241 remain; index 5 then
        // holds slot 6, 09:36.
        data[3 * 5 + 1] = 0;
        DecryptMinLine decrypt = new DecryptMinLine();
        List<MinuteItem> list = decrypt.TUtil_fB(encode(data), false, StockType.CN);

        assertEquals(241, list.size());
        assertEquals("09:36", list.get(5).mintime);
        // Slot 2 reads as price 4000/1000 = 4, avg 3000/1000 = 3 and volume 600/100 = 6.
        assertEquals(4f, list.get(2).price, 1e-6f);
        assertEquals(3f, list.get(2).avg_price, 1e-6f);
        assertEquals(6, list.get(2).volume);

        list = decrypt.TUtil_fB(encode(data), true, StockType.CN);
        // With the flag set, the same instance returns 2 × 241 = 482 items. Index 243 = 241 + 2
        // holds slot 2's price 4, with average and volume at zero.
        assertEquals(482, list.size());
        assertEquals(4f, list.get(243).price, 1e-6f);
        assertEquals(0f, list.get(243).avg_price, 0f);
        assertEquals(0, list.get(243).volume);
    }

    /** A '+' that arrives as a space (form decoding) still reads as '+'. */
    @Test
    public void readsSpaceAsPlus() {
        int[] data = slots(242);
        // 0xF8 becomes the first byte; its top six bits, 111110, are 62, the '+' of the alphabet,
        // as the next line checks.
        data[0] = 0xF8;
        String text = encode(data);
        assertTrue(text.startsWith("+"));
        String expected = new DecryptMinLine().min(text, StockType.CN);
        // A space standing where '+' was must decode to the same result.
        assertEquals(expected, new DecryptMinLine().min(text.replace('+', ' '), StockType.CN));
    }

    @Test
    public void emptyOrShortInputYieldsNoMinutes() {
        assertNull(new DecryptMinLine().min("", StockType.CN));
        // 40 slots, far fewer than CN's 242, give an empty list rather than a partial one.
        assertTrue(new DecryptMinLine().TUtil_fB(encode(slots(40)), false, StockType.CN).isEmpty());
    }
}
