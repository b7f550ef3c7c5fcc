/*
 * Callback interface that receives a finished list of typed Directory groups.
 */
package com.cynemex.ai46_1.util.pickvideo.callback;

import com.cynemex.ai46_1.util.pickvideo.beans.Directory;

import java.util.List;

public interface FilterResultCallback<T> {
    void onResult(List<Directory<T>> directories);
}
