package com.cynemex.ai46_1;

import android.content.Intent;
import com.cynemex.ai46_1.ui.PdfViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InfoProbeTmp {
    @Test
    public void pdf() throws Exception {
        File f = new File(android.os.Environment.getExternalStorageDirectory(), "x.pdf");
        java.nio.file.Files.write(f.toPath(), "%PDF-1.4\n%%EOF".getBytes());
        PdfViewActivity a = Robolectric.buildActivity(PdfViewActivity.class, new Intent().putExtra("EXTRA_DATA", f.getPath())).setup().get();
        Thread.sleep(2000);
        Ui.waitFor(() -> true);
        System.out.println("PROBE pdf ok " + a.isFinishing());
    }
}
