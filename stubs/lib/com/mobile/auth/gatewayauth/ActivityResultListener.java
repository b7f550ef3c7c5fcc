// Stand-in for the one-key sign-in SDK (not served).
package com.mobile.auth.gatewayauth;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, android.content.Intent data);
}
