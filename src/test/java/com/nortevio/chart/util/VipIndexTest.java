/*
 * Exercises the static helpers for paid chart indexes: IndexHelper's name tables and its VIP-icon
 * check against UserPermissionApi.permissionFuncNames. It also covers UserPermissionHelper's
 * queries over saved permissions and MagicTdCaculator's count over a falling series. The
 * function-name set and the saved permissions outlive a test, so reset empties both after each
 * one.
 */
package com.nortevio.chart.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.nortevio.chart.R;
import com.nortevio.chart.entity.MagicTdData;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.permission.ChartConstants;
import com.nortevio.chart.permission.UserPermissionHelper;
import com.ytx.library.provider.UserPermissionApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The paid (VIP) chart indexes: which indexes they are and the function each needs, when the VIP
 * mark shows, what the permission checks answer, and the 神奇九转 count.
 */
@RunWith(RobolectricTestRunner.class)
public class VipIndexTest {

    @After
    public void reset() {
        UserPermissionApi.permissionFuncNames.clear();
        UserPermissionHelper.clear(RuntimeEnvironment.getApplication());
    }

    @Test
    public void vipIndexesAreKnownByNameWithTheFunctionTheyNeed() {
        assertTrue(IndexHelper.isVipIndex("黄金BS点"));
        assertTrue(IndexHelper.isVipIndex("蓝粉彩带"));
        assertFalse(IndexHelper.isVipIndex("MA"));
        // Matching is by the whole index name: a name containing VIP is still not a VIP index.
        assertFalse(IndexHelper.isVipIndex("VIP策略"));
        assertEquals("HZFW.sqjz", IndexHelper.getFuncNameByIndexName("神奇九转"));
        // Both 黄金通道 versions are unlocked by the same function.
        assertEquals("HZFW.hjtd", IndexHelper.getFuncNameByIndexName("黄金通道-趋势版"));
        assertEquals("HZFW.hjtd", IndexHelper.getFuncNameByIndexName("黄金通道-加速版"));
        // A free index has no function name, so the lookup gives null.
        assertNull(IndexHelper.getFuncNameByIndexName("MACD"));
        assertEquals(R.id.index_bdw, IndexHelper.getAllIndexIdByIndexName("波段王"));
        assertEquals(R.id.index_macd, IndexHelper.getAllIndexIdByIndexName("MACD"));
        // An unknown name gives 0 rather than a view id.
        assertEquals(0, IndexHelper.getAllIndexIdByIndexName("XYZ"));
    }

    @Test
    public void theVipMarkShowsUntilTheUsersFunctionsIncludeTheIndex() {
        assertTrue(IndexHelper.isVipIndexAndShowIcon("神奇九转"));
        // Adding this index's function name to the user's set is what hides its mark; 波段王, whose
        // function is not added, keeps its mark.
        UserPermissionApi.permissionFuncNames.add("HZFW.sqjz");
        assertFalse(IndexHelper.isVipIndexAndShowIcon("神奇九转"));
        assertTrue(IndexHelper.isVipIndexAndShowIcon("波段王"));
        assertFalse(IndexHelper.isVipIndexAndShowIcon("MA"));
    }

    @Test
    public void everyIndexIsDrawnWhateverTheStoredPermissions() {
        Context context = RuntimeEnvironment.getApplication();
        // Saved as a JSON array of group, func and permission entries: permission 0 for HK and 2
        // for US.
        UserPermissionHelper.saveUserPermissionGson(context,
                "[{\"group\":\"HK\",\"func\":\"L2\",\"permission\":0},{\"group\":\"US\",\"func\":\"L2\",\"permission\":2}]");
        // The check the charts use does not look at the stored permissions.
        assertTrue(UserPermissionHelper.hasPermission(context, "HZFW.hjbs"));
        assertEquals(0, UserPermissionHelper.getUserPermission(context, "HK", "L2"));
        // A saved 2 is read back as 1, and a group with no entry gives PERMISSION_NONE;
        // hasOnePermission is false for HK's 0 and true for US.
        assertEquals(1, UserPermissionHelper.getUserPermission(context, "US", "L2"));
        assertEquals(ChartConstants.PERMISSION_NONE, UserPermissionHelper.getUserPermission(context, "SH", "L2"));
        assertFalse(UserPermissionHelper.hasOnePermission(context, "HK"));
        assertTrue(UserPermissionHelper.hasOnePermission(context, "US"));
    }

    @Test
    public void nineClosesEachBelowTheCloseFourBarsEarlierAreCounted() {
        List<QuoteData> quotes = new ArrayList<>();
        // Closes fall by one per bar, from 100 to 87, so from bar 4 on each close is 4 below the
        // close four bars earlier.
        for (int i = 0; i < 14; i++) {
            QuoteData q = new QuoteData();
            q.setClose(100 - i);
            q.setHigh(101 - i);
            q.setLow(99 - i);
            quotes.add(q);
        }
        List<MagicTdData> td = new MagicTdCaculator().caculateKline(quotes);
        // The count starts at the fifth bar; the ninth bar of the run closes it.
        assertNull(td.get(3));
        assertEquals(1, td.get(4).positionTag);
        assertEquals(9, td.get(12).positionTag);
        assertTrue(td.get(12).isUp);
        // After the count reaches 9 the next bar gets no entry, although its close is still lower.
        assertNull(td.get(13));

        // A close equal to the one four bars earlier breaks the run.
        quotes.get(8).setClose(quotes.get(4).getClose());
        // Bar 8 now equals bar 4, so a run starting at bar 4 cannot reach nine by bar 12, and that
        // entry is null.
        td = new MagicTdCaculator().caculateKline(quotes);
        assertNull(td.get(12));
    }
}
