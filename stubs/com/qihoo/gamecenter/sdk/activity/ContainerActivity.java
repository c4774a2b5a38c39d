/*
 * Stand-in for the 360 game SDK: the Activity that shows 360's screens (login, payment, quit).
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
