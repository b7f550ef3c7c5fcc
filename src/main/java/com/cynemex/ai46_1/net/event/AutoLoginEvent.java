/*
 * Adds no state to ResultEvent; only its type sets it apart from other results.
 */
package com.cynemex.ai46_1.net.event;

public class AutoLoginEvent extends ResultEvent {
    public AutoLoginEvent(boolean success, String msg) {
        super(success, msg);
    }
}
