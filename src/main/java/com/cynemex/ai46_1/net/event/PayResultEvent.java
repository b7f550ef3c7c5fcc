/*
 * Adds no state to ResultEvent; a subscriber picks out payment results by type alone.
 */
package com.cynemex.ai46_1.net.event;

public class PayResultEvent extends ResultEvent {
    public PayResultEvent(boolean success, String msg) {
        super(success, msg);
    }
}
