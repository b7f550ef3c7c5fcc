/*
 * An event carrying one string: either a file path or one of the four status constants, which
 * travel in the same path field.
 */
package com.cynemex.ai46_1.entity;

public class EventRefresh {
    public static final String HIDE_LOADING = "HIDE_LOADING";
    public static final String DOWNLOAD_FAILED = "DOWNLOAD_FAILED";
    public static final String DOWNLOAD_DONE = "DOWNLOAD_DONE";
    public static final String PPT_FINISHED = "PPT_FINISHED";

    public String path;

    public EventRefresh(String path) {
        this.path = path;
    }
}
