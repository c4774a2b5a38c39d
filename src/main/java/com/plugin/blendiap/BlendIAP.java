/*
 * Bridges Unity calls to the payment SDK: init and order post work to the UI thread of the
 * activity captured when the shared instance was created. Init installs a fresh result listener in
 * the SDK and reports "1" to Unity; each order retargets that same listener to its own callback
 * method before paying, so results reach whichever method the latest order set.
 */
package com.plugin.blendiap;

import android.app.Activity;
import android.util.Log;

import com.common.unitycb.UnityCB;
import com.lanbetia.sdk.control.SDKControl;
import com.unity3d.player.UnityPlayer;

public class BlendIAP {

    public int offset = 0;

    static BlendIAP _instance;

    Activity context;

    public int initFlag1 = 0;
    public int initFlag2 = 0;

    public BlendIAP() {
    }

    /**
     * get single class
     */
    public static BlendIAP Instance()
    {
        // Not synchronized; the first call also binds the instance to the current Unity activity.
        if (_instance == null)
        {
            _instance = new BlendIAP();
            _instance.initContext(UnityPlayer.currentActivity);
        }
        return _instance;
    }

    public void initContext(Activity c) {
        context = c;
    }

    public BlendIAPListener_order orderListener = new BlendIAPListener_order();
    String[] payKeys;
    String[] payCodes;
    String cbMethod;

    public void init(String payKeys, String payCodes, String cbMethod) {
        // Only cbMethod is passed on to the runnable.
        context.runOnUiThread(new Runnable_init(cbMethod));
    }

    public void order(String paycode, String cbMethod) {
        context.runOnUiThread(new Runnable_order(paycode, cbMethod));
    }

    public void exitGame() {
        SDKControl.destroy();
    }

    class Runnable_init implements Runnable {

        String cbMethod;

        public Runnable_init(String cbMethod) {
            this.cbMethod = cbMethod;
        }

        @Override
        public void run() {
            Log.i("androidLog", "begin init");
            // Replacing the listener resets any callback method set by an earlier order back to
            // the default.
            orderListener = new BlendIAPListener_order();
            SDKControl.initSDK(context, orderListener);
            Log.i("androidLog", "end init");
            UnityCB.sendMsgToUnity(cbMethod, "1");
        }
    }

    class Runnable_order implements Runnable {
        String paycode;
        String cbMethod;

        public Runnable_order(String paycode, String cbMethod) {
            this.paycode = paycode;
            this.cbMethod = cbMethod;
            Log.i("unityTest","alloc OrderRunnable with paycode "+paycode+", Method "+cbMethod);
        }

        @Override
        public void run() {
            // Set before pay so the SDK's result callbacks report to this order's method.
            orderListener.setCbMethod(cbMethod);
            SDKControl.pay(this.paycode, null);

        }
    }
}
