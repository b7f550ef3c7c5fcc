/*
 * Holds one folder's name, its path and the files found in it.
 */
package com.cynemex.ai46_1.util.pickvideo.beans;

import java.util.ArrayList;
import java.util.List;

public class Directory<T> {
    private String name;
    private String path;
    private final List<T> files = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the live list, so callers add files to it directly.
     */
    public List<T> getFiles() {
        return files;
    }
}
