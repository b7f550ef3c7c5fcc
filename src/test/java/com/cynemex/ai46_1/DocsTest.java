/*
 * Exercises the document picker under Robolectric by writing real files under the emulated
 * external storage, starting PictureAllActivity with a type extra, and reading the rows it lays
 * out. The helpers are shared by every test: put creates the files, pick starts the screen and
 * waits for the scan to end, and names reads each shown row's file name. The tests cover which
 * extensions each type shows and how FileFilter.getFiles groups results by folder. They also cover
 * keeping one checked row and returning it on confirm, the text preview, and the screens for no
 * selection and no files found.
 */
package com.cynemex.ai46_1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai46_1.ui.PictureAllActivity;
import com.cynemex.ai46_1.util.pickvideo.FileFilter;
import com.cynemex.ai46_1.util.pickvideo.beans.Directory;
import com.cynemex.ai46_1.util.pickvideo.beans.NormalFile;
import com.xw.wsppt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocsTest {
    /**
     * Writes the text as UTF-8 to a path relative to the external storage root. Missing parent
     * folders are created first, so nested and dot-prefixed folders work. The file is returned so
     * a test can compare its path with the picker's result.
     */
    static File put(String path, String text) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    /**
     * Builds the picker with the given type extra and takes it through setup, then waits until the
     * progress bar is GONE, which the tests treat as the scan having finished. For example, type 1
     * shows only the two PDFs below, and type 3 with only a PDF present shows the empty layout.
     */
    static PictureAllActivity pick(int type) {
        PictureAllActivity a = Robolectric.buildActivity(PictureAllActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        Ui.waitFor(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return a;
    }

    /**
     * Reads only the rows currently attached as children of the RecyclerView, not the adapter's
     * data, so the result reflects what was laid out.
     */
    static List<String> names(RecyclerView list) {
        List<String> n = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            n.add(((TextView) list.getChildAt(i).findViewById(R.id.tvFileName)).getText().toString());
        }
        return n;
    }

    @Test
    public void scanFindsFilesByTypeAndFolder() throws Exception {
        // Mixed case and two visible folders plus a dot-prefixed one. With type 1 the list is
        // exactly a.pdf and c.PDF, so the extension match ignores case and .cache/e.pdf is left
        // out.
        put("Docs/a.pdf", "x");
        put("Docs/b.txt", "x");
        put("Other/c.PDF", "x");
        put("Other/d.pptx", "x");
        put(".cache/e.pdf", "x");
        PictureAllActivity a = pick(1);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> list.getChildCount() > 0);
        assertEquals(List.of("a.pdf", "c.PDF"), names(list));

        // getFiles reports through a callback, so the results are collected in a list, and the
        // wait below returns the first delivered value once there is one.
        List<List<Directory<NormalFile>>> got = new ArrayList<>();
        FileFilter.getFiles(a, got::add, new String[]{"ppt", "pptx", "txt"});
        List<Directory<NormalFile>> dirs = Ui.waitFor(() -> got.isEmpty() ? null : got.get(0));
        // With the extensions ppt, pptx and txt, Docs holds only b.txt and Other only d.pptx, and
        // Docs comes first.
        assertEquals(2, dirs.size());
        assertEquals("Docs", dirs.get(0).getName());
        assertEquals("b.txt", dirs.get(0).getFiles().get(0).getName());
        assertEquals("Other", dirs.get(1).getName());
        assertEquals("d.pptx", dirs.get(1).getFiles().get(0).getName());
    }

    @Test
    public void selectAndConfirm() throws Exception {
        put("Docs/a.pdf", "x");
        File b = put("Docs/b.docx", "x");
        PictureAllActivity a = pick(0);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> list.getChildCount() == 2);
        // Clicking the second row after the first leaves the first unchecked, so one row stays
        // checked at a time, and the confirmed result holds only b.docx.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        Ui.waitFor(() -> true);
        assertFalse(((android.widget.CheckBox) list.getChildAt(0).findViewById(R.id.cbFile)).isChecked());
        // Confirming with a selection finishes the activity with RESULT_OK and puts the chosen
        // NormalFile list under the ResultPickVideo extra.
        a.findViewById(R.id.btnConfirm).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<NormalFile> res = shadowOf(a).getResultIntent().getParcelableArrayListExtra("ResultPickVideo");
        assertEquals(1, res.size());
        assertEquals(b.getPath(), res.get(0).getPath());
    }

    @Test
    public void previewOpensTextViewer() throws Exception {
        // A non-ASCII first line and an embedded newline check that the viewer shows the file
        // content unchanged.
        put("Notes/plan.txt", "第一行\nsecond line");
        PictureAllActivity a = pick(0);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> list.getChildCount() == 1);
        // Tapping the row's icon, not the row itself, opens the preview, and the started activity
        // is then taken with Ui.follow.
        list.getChildAt(0).findViewById(R.id.ivFileIcon).performClick();
        Activity text = Ui.follow(a);
        assertEquals("plan.txt", ((TextView) text.findViewById(R.id.mTitle)).getText().toString());
        assertEquals("第一行\nsecond line", ((TextView) text.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void emptySelectionAndNothingFound() throws Exception {
        put("Docs/a.pdf", "x");
        PictureAllActivity a = pick(1);
        Ui.waitFor(() -> ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildCount() == 1);
        // Confirming with nothing checked shows a toast and leaves the activity open.
        a.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // With only a.pdf on storage, type 3 finds nothing, so the empty layout is shown and the
        // content layout is hidden.
        PictureAllActivity none = pick(3);
        assertEquals(View.VISIBLE, none.findViewById(R.id.layoutEmpty).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.layoutContent).getVisibility());
    }
}
