package tw.com.torrovik.IMAndroidSdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.StubBackend;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServer;

/**
 * Runs InstantMessageService as Android would: the intents the app hands to startService go, in order, to one
 * service instance, which talks to the stand-in's chat hub (system property app.hub.url).
 */
public final class ImServiceDriver {
  private final ServiceController<InstantMessageService> controller;
  private int startId;

  public ImServiceDriver() {
    StubBackend.start();
    System.setProperty("app.hub.url", StubServer.hubUrl());
    controller = Robolectric.buildService(InstantMessageService.class).create();
  }

  /** Hands the service the intents started since the last call. */
  public void pump() {
    Application app = RuntimeEnvironment.getApplication();
    for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
      if (i.getComponent() != null && i.getComponent().getClassName().equals(InstantMessageService.class.getName())) {
        controller.get().onStartCommand(i, 0, ++startId);
      }
    }
  }

  /** Like AppHarness.waitUntil, delivering the service's intents meanwhile. */
  public boolean waitUntil(BooleanSupplier condition, long millis) {
    return AppHarness.waitUntil(() -> {
      pump();
      return condition.getAsBoolean();
    }, millis);
  }

  /** Stops the service as logging out does and waits until the hub connection is closed. */
  public void stop() {
    pump();
    controller.get().onStartCommand(new Intent(InstantMessageService.ACTION_STOP), 0, ++startId);
    waitUntil(() -> !InstantMessageService.isServiceStarted, 5000);
    controller.destroy();
  }
}
