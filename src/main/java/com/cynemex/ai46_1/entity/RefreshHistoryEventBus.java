/*
 * An empty marker event; posting an instance carries no data, only the signal.
 */
package com.cynemex.ai46_1.entity;

public class RefreshHistoryEventBus {
}
