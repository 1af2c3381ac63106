/*
 * Checks DataManager's two stores across a simulated restart. Values written with the flag true go
 * to shared preferences and survive clearing the singleton. Values written without it live only in
 * the instance's memory. Each test clears the static dataManager field before and after it runs,
 * and inside a test newProcess() acts as the restart. Reads return Object, so each caller casts to
 * the type it stored.
 */
package com.lorderel.CustomLib.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

  private Context context;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    // Clearing first keeps a singleton from an earlier test, and the memory values it held, out of
    // this test.
    newProcess();
  }

  @After
  public void tearDown() throws Exception {
    newProcess();
  }

  /** A new process starts without the singleton (and so without anything it held in memory). */
  private static void newProcess() throws Exception {
    // If the private field is renamed, getDeclaredField throws NoSuchFieldException and every test
    // fails in setUp.
    Field instance = DataManager.class.getDeclaredField("dataManager");
    instance.setAccessible(true);
    instance.set(null, null);
  }

  @Test
  public void persistentValuesOutliveTheProcessAndReadBackAsCallersCastThem() throws Exception {
    // One area in the list makes the JSON round trip cover a nested object list, not just a plain
    // string.
    SearchData search = new SearchData();
    search.setKeyword("barista");
    ArrayList<BaseOptionType> areas = new ArrayList<>();
    areas.add(new BaseOptionType(100100, 2, "Taipei"));
    search.setAreaList(areas);

    DataManager before = DataManager.getInstance(context);
    // The third argument true selects the persisted store; a String, an int and a boolean are
    // written so each can be checked to come back as the same boxed type.
    before.setData(SharedPreferencesKey.TOKEN_ID, "token-1", true);
    before.setData(SharedPreferencesKey.MODE_NIGHT, 2, true);
    before.setData(SharedPreferencesKey.ISLOGIN, true, true);
    // as QuicklySearchFragment saves the daily search
    before.setData(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH, new Gson().toJson(search), true);

    newProcess();
    DataManager after = DataManager.getInstance(context);
    // A distinct instance proves the reads below cannot come from the earlier instance's memory.
    assertNotSame(before, after);

    assertEquals("token-1", (String) after.getData(SharedPreferencesKey.TOKEN_ID, true));
    // The cast unboxes an Integer; a value stored as another boxed type would throw
    // ClassCastException here.
    assertEquals(2, (int) after.getData(SharedPreferencesKey.MODE_NIGHT, true));
    assertTrue((boolean) after.getData(SharedPreferencesKey.ISLOGIN, true));
    // as QuicklySearchMain reads it back
    String json = (String) after.getData(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH, true);
    SearchData read = new Gson().fromJson(json, new TypeToken<SearchData>() {}.getType());
    assertEquals("barista", read.getKeyword());
    assertEquals(100100, read.getAreaList().get(0).getNo());
    assertEquals("Taipei", read.getAreaList().get(0).getName());
  }

  @Test
  public void inMemoryValueLastsOnlyAsLongAsTheProcess() throws Exception {
    // as JobBaseFragment.saveNowSearchData keeps the current search
    DataManager.getInstance(context).setData(DataManagerKey.NOW_SEARCH_DATA, "{\"keyword\":\"cook\"}");
    // The two-argument forms use the memory store, and the same key read with true returns null,
    // so the stores do not share entries.
    assertEquals("{\"keyword\":\"cook\"}", DataManager.getInstance(context).getData(DataManagerKey.NOW_SEARCH_DATA));
    assertNull(DataManager.getInstance(context).getData(DataManagerKey.NOW_SEARCH_DATA, true));

    newProcess();
    assertNull(DataManager.getInstance(context).getData(DataManagerKey.NOW_SEARCH_DATA));
  }

  @Test
  public void removeDataPersistentForgetsOnlyThatKeyForGood() throws Exception {
    DataManager dataManager = DataManager.getInstance(context);
    dataManager.setData(SharedPreferencesKey.USER_DATA, "{\"UserID\":\"u1\"}", true);
    dataManager.setData(SharedPreferencesKey.DEVICE_ID, "device-1", true);

    // as Utils.removeSaveData does on logout
    dataManager.removeData(SharedPreferencesKey.USER_DATA, true);
    assertNull(dataManager.getData(SharedPreferencesKey.USER_DATA, true));

    newProcess();
    dataManager = DataManager.getInstance(context);
    // Removal persisted across the restart, while DEVICE_ID, written alongside it, is untouched.
    assertNull(dataManager.getData(SharedPreferencesKey.USER_DATA, true));
    assertEquals("device-1", dataManager.getData(SharedPreferencesKey.DEVICE_ID, true));
  }
}
