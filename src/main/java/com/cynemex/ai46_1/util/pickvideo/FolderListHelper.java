/*
 * Wraps the folder list in a full-width popup and closes the popup before passing a folder tap on.
 */
package com.cynemex.ai46_1.util.pickvideo;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai46_1.util.pickvideo.beans.Directory;

import java.util.ArrayList;

public class FolderListHelper {
    private final FolderListAdapter adapter = new FolderListAdapter();
    private PopupWindow popup;

    /**
     * Must run before any folder is tapped, because the wrapped listener dismisses the popup
     * created here.
     */
    public void initFolderListView(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.setBackgroundColor(Color.WHITE);
        // Focusable, so the popup takes key events such as back while it is shown.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void setFolderListListener(FolderListAdapter.FolderListListener listener) {
        adapter.setListener(directory -> {
            popup.dismiss();
            listener.onFolderListClick(directory);
        });
    }

    /**
     * Passes the folders straight to the adapter, which copies them.
     */
    public void fillData(ArrayList<Directory> list) {
        adapter.refresh(list);
    }
}
