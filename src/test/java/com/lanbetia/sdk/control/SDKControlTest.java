/*
 * Checks that createSdk maps each configured id, 1 to 7 and 10, to an SDK that reports that same
 * id.
 */
package com.lanbetia.sdk.control;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SDKControlTest {

	@Test
	public void createsTheSdkOfEachConfigId() {
		for (int sdkId : new int[] {1, 2, 3, 4, 5, 6, 7, 10}) {
			assertEquals(sdkId, SDKControl.createSdk(sdkId).getSdkId());
		}
	}
}
