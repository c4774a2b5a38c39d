/*
 * Forwards plug-in results to Unity, always addressed to the GameObject GAME_OBJECT. The
 * three-argument form joins code and result with a bar, so code "gold_100" and result "2" send
 * "gold_100|2".
 */
package com.common.unitycb;

import com.unity3d.player.UnityPlayer;

/**
 * Sends results to Unity: every message goes to the GameObject named GAME_OBJECT.
 */
public class UnityCB {
    public static final String GAME_OBJECT = "BlendIAP";

    public static void sendMsgToUnity(String method, String msg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, msg);
    }

    /**
     * The message is "code|result".
     */
    public static void sendMsgToUnity(String method, String code, String result) {
        sendMsgToUnity(method, code + "|" + result);
    }
}
