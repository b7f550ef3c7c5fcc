package com.cynemex.ai46_1.entity;

public class EventRefresh {
    public static final String EVENTREFRESH1 = "EVENTREFRESH1";
    public static final String EVENTREFRESH25 = "EVENTREFRESH25";
    public static final String EVENTREFRESH26 = "EVENTREFRESH26";
    public static final String EVENTREFRESH29FINISH = "EVENTREFRESH29FINISH";

    public String path;

    public EventRefresh(String path) {
        this.path = path;
    }
}
