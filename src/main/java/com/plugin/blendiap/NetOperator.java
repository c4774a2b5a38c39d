/*
 * Returns the network operator value that the payment SDK reports for the current Unity activity's
 * application context.
 */
package com.plugin.blendiap;

import com.lanbetia.sdk.control.SDKControl;
import com.unity3d.player.UnityPlayer;

public class NetOperator {
    static public int GetNetOperator() {
        return SDKControl.getNetOperator(UnityPlayer.currentActivity.getApplicationContext());
    }
}
