/*
 * Listener interface reporting a selection-state change for an item, and a reset carrying a File
 * and a name.
 */
package com.cynemex.ai46_1.util.pickvideo.callback;

import java.io.File;

public interface OnSelectStateListener<T> {
    void OnSelectStateChanged(boolean state, T file);

    void reset(File file, String name);
}
