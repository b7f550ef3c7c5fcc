package com.cynemex.ai46_1.net.event

/** A user just registered; LoginActivity logs them in. */
class EventRegister(val name: String?, val password: String?)
