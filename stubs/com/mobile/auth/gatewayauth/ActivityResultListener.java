/*
 * Stands in for the phone-number one-click auth SDK (com.mobile.auth.gatewayauth), which can't be
 * had here.
 */
package com.mobile.auth.gatewayauth;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
