/*
 * Starts the loopback server, launches the splash screen under Robolectric on a 360×640 dp xhdpi
 * screen and accepts the privacy dialog if one is showing. It then follows the splash to the
 * screen it starts, draws that screen and saves it as target/start.png.
 */
package com.cynemex.ai46_1;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cynemex.ai46_1.ui.SplashActivity;
import com.xw.wsppt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** The start command: the launcher activity with the server stand-ins up, consent given on first run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog may be absent or hidden, as on a run after consent was given; then nothing is
        // clicked.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            System.out.println("First run: privacy dialog shown, consenting");
            privacy.findViewById(R.id.tvPrimary).performClick();
        }
        Activity reached = Ui.follow(splash);
        // A condition that holds at once still idles the main looper for 20 ms of its clock, so
        // work the reached screen posted runs before the draw.
        Ui.waitFor(() -> true);
        View root = reached.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size; at xhdpi (2×), 360×640 dp is 720×1280
        // pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached: " + reached.getClass().getSimpleName() + ", screenshot " + png.getAbsolutePath());
    }
}
