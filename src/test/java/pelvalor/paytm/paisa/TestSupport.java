package pelvalor.paytm.paisa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend stand-in once for the tests, and waits for what the network brings back. */
class TestSupport {
    private static BackendServer backend;

    static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = new BackendServer();
            backend.start();
        }
        return backend;
    }

    // Runs the main looper until done holds; Volley and AsyncTask answer from other threads
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
