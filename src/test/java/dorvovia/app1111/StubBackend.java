package dorvovia.app1111;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.FacebookSdk;
import com.lorderel.function.connect.ResultHttpData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** Starts the stand-in server once and points the app's API at it; waits for answers on the main looper. */
public final class StubBackend {
  private static int port;
  private static final ExecutorService FACEBOOK_TASKS = Executors.newCachedThreadPool();

  private StubBackend() {}

  public static synchronized int start() {
    if (port == 0) {
      port = StubServer.start(0);
    }
    // Each Robolectric sandbox (e.g. another graphics mode) loads its own copy of these classes and so starts its own
    // server; the app is pointed at this sandbox's one whenever a test of it starts.
    System.setProperty("app.server.url", "http://127.0.0.1:" + port);
    // the Facebook SDK's install ping waits for a Google service that never binds here: not on the pool the app's
    // requests use, which AppHarness.settle waits on
    FacebookSdk.setExecutor(FACEBOOK_TASKS);
    return port;
  }

  /** Runs the main looper until the reference holds an answer, for at most 20 s. */
  public static ResultHttpData await(AtomicReference<ResultHttpData> answer) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (answer.get() == null && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return answer.get();
  }
}
