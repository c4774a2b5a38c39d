/*
 * Package-private helper that encodes bytes with Android's Base64 class.
 */
package com.melvonia.mmlog;

import android.util.Base64;

final class Base64Encoder {

    /**
     * Base64 of the bytes, on one line
     */
    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
