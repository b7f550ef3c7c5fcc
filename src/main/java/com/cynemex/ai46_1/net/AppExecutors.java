/*
 * Two dispatch helpers: network work goes to a shared cached pool of daemon threads, which do not
 * keep the process alive, and runOnUi posts to the main looper.
 */
package com.cynemex.ai46_1.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "network-io");
        t.setDaemon(true);
        return t;
    });

    public static void runNetworkIO(Runnable r) {
        NETWORK.execute(r);
    }

    public static void runOnUi(Runnable r) {
        // A new Handler on each call; the runnable is always queued, even when the caller is
        // already on the main thread.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
