package com.cynemex.ai46_1;

import android.os.Environment;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import com.cynemex.ai46_1.net.CacheUtils;
import com.cynemex.ai46_1.net.NetManager;
import com.cynemex.ai46_1.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PptProbeTest {
    @Test
    public void probe() {
        StubServer.start();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("ext");
        System.out.println("PROBE clock " + System.currentTimeMillis() + " sc " + SystemClock.uptimeMillis() + " esm " + Environment.isExternalStorageManager());
        NetManager.register("probe1", "pw123456", null, null, null, (ok, m) -> System.out.println("PROBE reg " + ok + m));
        Ui.waitFor(() -> true);
        NetManager.logNet("probe1", "pw123456", null);
        Ui.waitFor(() -> !CacheUtils.getUserPassword().getUserName().isEmpty());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) System.out.println("PROBE frag " + f + " " + f.getLifecycle().getCurrentState());
    }
}
