/*
 * Calls ApiManager.getCityList over HTTP, and each test waits for the asynchronous callback
 * through StubBackend.await. The first test runs against StubBackend and expects a
 * BaseOptionType[] payload. The second starts its own local HttpServer that answers with
 * AES-encoded text that is not JSON, and expects the error code -3. For that it points
 * app.server.url at the local server and clears the static connectManager field, restoring both in
 * finally.
 */
package com.lorderel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.AesEncryptMethod;
import com.lorderel.function.connect.ResultHttpData;
import com.sun.net.httpserver.HttpServer;

import dorvovia.app1111.StubBackend;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.lorderel.api.data.ApiAction;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

  @Test
  public void cityListComesBackTypedFromTheStandIn() throws Exception {
    StubBackend.start();
    AtomicReference<ResultHttpData> answer = new AtomicReference<>();
    // answer::set captures the callback's result; the call returns before the answer arrives,
    // hence the await below.
    ApiManager.getInstance().getCityList(ApiAction.API_JOB_ACTION_GET_CITY_LIST, "", answer::set);

    ResultHttpData data = StubBackend.await(answer);
    assertNotNull(data);
    assertEquals(200, data.getRtnCode());
    assertEquals(ApiAction.API_JOB_ACTION_GET_CITY_LIST, data.getAction());
    List<String> names = new ArrayList<>();
    // getRtnData returns Object; this cast holds only when the city-list action decodes to a
    // BaseOptionType array.
    for (BaseOptionType option : (BaseOptionType[]) data.getRtnData()) {
      names.add(option.getName());
    }
    assertTrue(names.contains("台北市"));
  }

  @Test
  public void anAnswerThatDoesNotDecodeGivesRtnCodeMinus3() throws Exception {
    // a server whose (correctly encrypted) answer is not the JSON the action expects
    HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    bad.createContext("/", exchange -> {
      // The encoded text is URL-decoded before it is written, so the raw body is what the server
      // sends.
      String encoded = URLDecoder.decode(AesEncryptMethod.AES_Encode("{not json"), "UTF-8");
      byte[] body = encoded.getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    bad.start();
    Field instance = ApiManager.class.getDeclaredField("connectManager");
    instance.setAccessible(true);
    // Kept so finally can restore the property, or clear it when it was unset.
    String before = System.getProperty("app.server.url");
    try {
      // Clearing the cached field inside try means finally also runs if this step throws.
      instance.set(null, null);
      System.setProperty("app.server.url", "http://127.0.0.1:" + bad.getAddress().getPort());
      AtomicReference<ResultHttpData> answer = new AtomicReference<>();
      ApiManager.getInstance().getCityList(ApiAction.API_JOB_ACTION_GET_CITY_LIST, "", answer::set);

      ResultHttpData data = StubBackend.await(answer);
      assertNotNull(data);
      assertEquals(-3, data.getRtnCode());
    } finally {
      bad.stop(0);
      // Cleared again so later tests do not reuse the field value set while this server's address
      // was in effect.
      instance.set(null, null);
      if (before == null) {
        System.clearProperty("app.server.url");
      } else {
        System.setProperty("app.server.url", before);
      }
    }
  }
}
