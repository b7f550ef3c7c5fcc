package com.cynemex.ai46_1.net.common.dto

/** The one-key sign-in SDK's token, posted to MainActivity. */
class TokenDto(val token: String?)
