/*
 * Forwards payment SDK results to a Unity method, sending the SDK code plus a status: "0" for
 * success, "1" for failure, "2" for cancel.
 */
package com.plugin.blendiap;

import android.util.Log;

import com.common.unitycb.UnityCB;
import com.lanbetia.sdk.control.ISDKResultCallBack;

public class BlendIAPListener_order implements ISDKResultCallBack {
    /**
     * Default target until setCbMethod replaces it.
     */
    public String cbMethod = "OnPayResult";

    public void setCbMethod(String cbMethod_) {
        cbMethod = cbMethod_;
        Log.i("UnityTest","set order callback method : "+cbMethod_);
    }

    @Override
    public void doCancel(String code) {
        UnityCB.sendMsgToUnity(cbMethod, code, "2");
    }

    @Override
    public void doConfigSuccess() {
    }

    @Override
    public void doFail(String code, String msg) {
        UnityCB.sendMsgToUnity(cbMethod, code, "1");
        // The message is only logged; Unity gets just the code and status.
        if (msg != null) {//如果有错误信息
            Log.i("unityTest", "order error : " + msg);
        }

    }

    @Override
    public void doSuccess(String code) {
        UnityCB.sendMsgToUnity(cbMethod, code, "0");
    }
}
