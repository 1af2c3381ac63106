package tw.com.torrovik.IMAndroidSdk.utility;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Main-thread helpers for the IM service.
 */
public class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /**
     * Runs the task on the main thread and returns when it has run. On the main thread it runs at
     * once (so nested calls do not wait on themselves); from any other thread it is posted and the
     * caller waits for it.
     */
    public static void runOnMainSync(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        MAIN_HANDLER.post(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        boolean interrupted = false;
        while (true) {
            try {
                done.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Prepares a task that runs on the main thread once the delay has passed after
     * {@link #startTimeout(Object)}. The returned handle is what start and stop take.
     */
    public static Object setTimeout(Runnable task, long delayMillis) {
        return new Timeout(task, delayMillis);
    }

    /**
     * Starts (or restarts) the countdown of a handle from {@link #setTimeout(Runnable, long)}.
     */
    public static void startTimeout(Object timeout) {
        if (timeout instanceof Timeout) {
            Timeout t = (Timeout) timeout;
            MAIN_HANDLER.removeCallbacks(t);
            MAIN_HANDLER.postDelayed(t, t.delayMillis);
        }
    }

    /**
     * Cancels a handle's task if it has not run yet.
     */
    public static void stopTimeout(Object timeout) {
        if (timeout instanceof Timeout) {
            MAIN_HANDLER.removeCallbacks((Timeout) timeout);
        }
    }

    private static final class Timeout implements Runnable {
        private final Runnable task;
        private final long delayMillis;

        Timeout(Runnable task, long delayMillis) {
            this.task = task;
            this.delayMillis = delayMillis;
        }

        @Override
        public void run() {
            task.run();
        }
    }
}
