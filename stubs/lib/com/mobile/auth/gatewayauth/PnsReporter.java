// Stand-in for the one-key sign-in SDK (not served).
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean b) {}
}
