/*
 * Stand-in for the PaymentLib billing SDK: the listener of PaymentLib.mircoPay.
 */
package com.android.b.payment;

public interface MircoPaymentListener {
	void onPayEvent(int type, int payCode);
}
