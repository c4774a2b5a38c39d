/*
 * Queries gift codes through JXAvos and reads each answer from the last Unity log entry. An unused
 * code answers its gift number, the same code answers -1 after SetQueryGiftCodeAsUsed, and an
 * unknown code answers 0.
 */
package com.plugin.JXAvos;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JXAvosTest {

    /**
     * No looper is idled here, so the query's Unity message must be logged before QueryGiftCode
     * returns.
     */
    private static String query(String code) {
        JXAvos.getAvos().QueryGiftCode(code, "GiftPanel");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void unusedCodeGivesItsGiftSnUntilMarkedUsed() {
        assertEquals("GiftPanel.OnGiftCodeQueryResult(5)", query("JX5T7W"));
        JXAvos.getAvos().SetQueryGiftCodeAsUsed("JX5T7W", "android", "8");
        assertEquals("GiftPanel.OnGiftCodeQueryResult(-1)", query("JX5T7W"));
    }

    @Test
    public void unknownCodeGivesZero() {
        assertEquals("GiftPanel.OnGiftCodeQueryResult(0)", query("NOSUCH"));
    }
}
