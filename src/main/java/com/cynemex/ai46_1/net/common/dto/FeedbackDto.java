/*
 * Carries one piece of user feedback: its type, its text and a contact, all set once through the
 * constructor.
 */
package com.cynemex.ai46_1.net.common.dto;

public class FeedbackDto {
    public String type;
    public String content;
    public String contact;

    public FeedbackDto(String type, String content, String contact) {
        this.type = type;
        this.content = content;
        this.contact = contact;
    }
}
