/*
 * Drives the plug-in under Robolectric in the order a game would: read the network operator, init
 * and order through BlendIAP, query and mark a gift code through JXAvos, then exit. The activity,
 * UnityPlayer.currentActivity and a ready SIM are set up before any plug-in call. The main looper
 * is idled so that posted work runs before the log is printed.
 */
package com.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.plugin.JXAvos.JXAvos;
import com.plugin.blendiap.BlendIAP;
import com.plugin.blendiap.NetOperator;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: calls the plug-in as a game does, then prints each message that reached
 * UnityPlayer.UnitySendMessage (tag Unity) and what the stand-ins were asked (their own tags).
 * Run: mvn -B -q test -Dtest=PluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator("46000");
        // Drops the log entries from activity setup, so only entries from the calls below are
        // printed.
        ShadowLog.clear();

        System.out.println("GetNetOperator: " + NetOperator.GetNetOperator());
        BlendIAP.Instance().init("", "", "OnInitResult");
        BlendIAP.Instance().order("gold_100", "OnPayResult");
        BlendIAP.Instance().order("no_such_key", "OnPayResult");
        // Runs whatever the init and order calls posted to the main looper, so their answers are
        // logged before the gift-code calls.
        shadowOf(Looper.getMainLooper()).idle();
        JXAvos.getAvos().QueryGiftCode("JX8Q2M", "GiftPanel");
        JXAvos.getAvos().SetQueryGiftCodeAsUsed("JX8Q2M", "android", "8");
        // The same code is queried again after being marked used, so the two answers can be
        // compared in the output.
        JXAvos.getAvos().QueryGiftCode("JX8Q2M", "GiftPanel");
        BlendIAP.Instance().exitGame();
        shadowOf(Looper.getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
