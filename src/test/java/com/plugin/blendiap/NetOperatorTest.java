/*
 * Checks how NetOperator.GetNetOperator maps the SIM operator code that Android's TelephonyManager
 * reports to an int. Each case goes through operatorOf, which gives UnityPlayer a fresh
 * Robolectric Activity and sets that Activity's SIM operator through its shadow before calling
 * GetNetOperator.
 */
package com.plugin.blendiap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetOperatorTest {

    private static int operatorOf(String simOperator) {
        // This is set first because the TelephonyManager below is looked up through this Activity.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator(simOperator);
        return NetOperator.GetNetOperator();
    }

    @Test
    public void mapsTheSimOperatorToTheCarrier() {
        assertEquals(1, operatorOf("46007"));
        assertEquals(2, operatorOf("46001"));
        assertEquals(3, operatorOf("46011"));
        // Any code other than 46007, 46001 or 46011 is expected to give 0, and so is an empty one.
        assertEquals(0, operatorOf("31026"));
        assertEquals(0, operatorOf(""));
    }
}
