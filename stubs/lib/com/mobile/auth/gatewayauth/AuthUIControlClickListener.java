// Stand-in for the one-key sign-in SDK (not served).
package com.mobile.auth.gatewayauth;

public interface AuthUIControlClickListener {
    void onClick(String code, android.content.Context context, String json);
}
