/*
 * Exercises BlendIAP the way Unity does, with a fresh activity and instance for each test, and
 * reads Unity's answers under the Unity log tag. The outcomes seen are 1 for a finished init, 0
 * for a paid order, 2 for an unpaid one and NULL|1 for an unknown key. GameInterface.answer
 * chooses what billing returns and is reset after each test.
 */
package com.plugin.blendiap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlendIAPTest {

    @Before
    public void setUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing _instance makes Instance() build a new object, so each test's init runs on a
        // new instance.
        BlendIAP._instance = null;
        BlendIAP.Instance().init("", "", "OnInit");
        // Runs the posted init work, so OnInit has been answered before each test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        GameInterface.answer = 3;
    }

    private static String lastUnityMessage() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void initAnswersUnityWithOne() {
        assertEquals("BlendIAP.OnInit(1)", lastUnityMessage());
    }

    @Test
    public void orderBillsTheConfigCodeAndAnswersUnpaid() {
        BlendIAP.Instance().order("unlock_all", "OnPay");
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> billing = ShadowLog.getLogsForTag("GameInterface");
        // The billing log shows which config code and repeated flag the unlock_all key was billed
        // with.
        assertTrue(billing.get(billing.size() - 1).msg.startsWith("doBilling 002 repeated:false"));
        assertEquals("BlendIAP.OnPay(unlock_all|2)", lastUnityMessage());
    }

    @Test
    public void orderOfAnUnknownKeyFailsAsNull() {
        BlendIAP.Instance().order("no_such_key", "OnPay");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BlendIAP.OnPay(NULL|1)", lastUnityMessage());
    }

    @Test
    public void paidOrderAnswersZero() {
        GameInterface.answer = 1;
        BlendIAP.Instance().order("gold_100", "OnPay");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BlendIAP.OnPay(gold_100|0)", lastUnityMessage());
    }

    @Test
    public void exitGameExitsTheAppThroughCmgame() {
        BlendIAP.Instance().exitGame();
        shadowOf(Looper.getMainLooper()).idle();
        // exitGame ends by finishing the current activity, which isFinishing reports after the
        // looper runs.
        assertTrue(UnityPlayer.currentActivity.isFinishing());
    }
}
