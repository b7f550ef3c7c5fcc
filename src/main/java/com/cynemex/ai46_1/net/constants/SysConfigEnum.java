package com.cynemex.ai46_1.net.constants;

/** Keys of the backend's configs (CacheUtils.getConfig). */
public enum SysConfigEnum {
    AITOOL_PPT_APPID, AITOOL_PPT_SECRET, AITOOL_BLACK_WORDS, AITOOL_ENABLE_TEXTCENSOR, NEED_SMS_VERIFICATION_CODE;

    public String getKeyName() {
        return name();
    }
}
