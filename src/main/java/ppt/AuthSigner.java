package ppt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The PPT service's request signature: Base64(HmacSHA1(secret, md5hex(appId + timestamp))). */
public class AuthSigner {
    /** Empty when there is no secret (configs not loaded yet); the service then refuses the call. */
    public String getSignature(String appId, String secret, long timestamp) {
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((appId + timestamp).getBytes(StandardCharsets.UTF_8))) {
                md5.append(String.format("%02x", b));
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(md5.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
