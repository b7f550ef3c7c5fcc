/*
 * Walks external storage on a background thread and collects the files whose extension matches. It
 * groups them by parent folder and hands the folder list to the callback on the UI thread.
 */
package com.cynemex.ai46_1.util.pickvideo;

import android.app.Activity;
import android.os.Environment;

import com.cynemex.ai46_1.util.pickvideo.beans.Directory;
import com.cynemex.ai46_1.util.pickvideo.beans.NormalFile;
import com.cynemex.ai46_1.util.pickvideo.callback.FilterResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Scans external storage for files with the given extensions, grouped by folder. */
public class FileFilter {
    public static void getFiles(Activity activity, FilterResultCallback<NormalFile> callback, String[] exts) {
        new Thread(() -> {
            // Insertion-ordered by first match, so folders appear in the order the scan finds
            // them.
            Map<String, Directory<NormalFile>> dirs = new LinkedHashMap<>();
            scan(Environment.getExternalStorageDirectory(), exts, dirs);
            List<Directory<NormalFile>> result = new ArrayList<>(dirs.values());
            activity.runOnUiThread(() -> callback.onResult(result));
        }).start();
    }

    private static void scan(File dir, String[] exts, Map<String, Directory<NormalFile>> dirs) {
        File[] children = dir.listFiles();
        // listFiles returns null for unreadable folders; those folders, and a null extension list,
        // add nothing.
        if (children == null || exts == null) {
            return;
        }
        for (File f : children) {
            // Skips hidden entries, so hidden folders are never entered.
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f, exts, dirs);
            } else if (matches(f.getName(), exts)) {
                // A folder gets an entry only once it has a match, and each subfolder gets its own
                // entry rather than merging into its parent.
                Directory<NormalFile> d = dirs.get(dir.getPath());
                if (d == null) {
                    d = new Directory<>();
                    d.setName(dir.getName());
                    d.setPath(dir.getPath());
                    dirs.put(dir.getPath(), d);
                }
                d.getFiles().add(new NormalFile(f.getPath(), f.getName(), f.length(), f.lastModified()));
            }
        }
    }

    private static boolean matches(String name, String[] exts) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : exts) {
            // The match ignores case and takes the extension without its dot, so "Slides.PPTX"
            // matches "pptx".
            if (lower.endsWith("." + ext.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
