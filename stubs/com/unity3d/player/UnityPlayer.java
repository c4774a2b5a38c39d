/*
 * Stand-in for Unity's UnityPlayer (the engine is not here): the Activity Unity runs in, and
 * UnitySendMessage, which logs each message (tag "Unity") instead of handing it to a GameObject.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
