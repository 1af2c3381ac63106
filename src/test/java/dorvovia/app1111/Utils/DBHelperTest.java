/*
 * Robolectric tests for the read history in ReadData.db, driven only through JobBaseFragment pages
 * that openPage brings to CREATED, so onCreate opens and checks the database. Records written by
 * one page are read back by a second, new page, so they must come from the table and not from the
 * page's memory. The tests also cover purging records read 90 or more days ago on load, and
 * rebuilding a version-1 table that lacks the _date column. Two tests write raw rows through
 * DBHelper or SQLiteDatabase to set up these cases.
 */
package dorvovia.app1111.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.Lifecycle;

import com.lorderel.CustomLib.framework.BaseActivity;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.view.Search.Data.ReadData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The read history pages keep in DBHelper's database, replayed through JobBaseFragment's
 * saveReadData / loadReadData, the only code that reads and writes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

  /**
   * The L keeps the arithmetic in long. One day is 86,400,000 ms, and 90 days is 7,776,000,000 ms,
   * which would overflow an int.
   */
  private static final long DAY = 24L * 60 * 60 * 1000;

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Each test instance gets its own host activity for openPage.
   */
  private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

  /** A page as the app opens one: JobBaseFragment.onCreate opens (and checks) the database. */
  private JobBaseFragment openPage() {
    JobBaseFragment page = new JobBaseFragment();
    // setMaxLifecycle(CREATED) runs onCreate without building a view. commitNow applies the add
    // before returning, so the database is ready when openPage returns.
    activity.getSupportFragmentManager().beginTransaction().add(page, null)
        .setMaxLifecycle(page, Lifecycle.State.CREATED).commitNow();
    return page;
  }

  private static ReadData job(String id, String name, String date) {
    ReadData data = new ReadData();
    // "DBJob" is the type loadReadData filters by. Records saved under another type are kept
    // apart.
    data.setType("DBJob");
    data.setReadId(id);
    data.setPositionName(name);
    data.setPositionCompany(name + " Co.");
    data.setSalary("NT$ 40,000");
    data.setDate(date);
    return data;
  }

  private static String ids(ArrayList<ReadData> list) {
    StringBuilder sb = new StringBuilder();
    for (ReadData data : list) {
      sb.append(data.getReadId()).append(' ');
    }
    // The ids are joined by single spaces, such as "B A", and an empty list gives "".
    return sb.toString().trim();
  }

  @Test
  public void readRecordsOutliveThePageOnePerIdLatestLastKeptApartByType() {
    long start = System.currentTimeMillis();
    JobBaseFragment page = openPage();
    page.saveReadData(job("A", "Cook", "2024/05/01"));
    page.saveReadData(job("B", "Baker", "2024/05/02"));
    // save(id, type) writes a record of another type, which must not show up among the DBJob
    // records.
    page.save("C1", "DBCompany");
    // Saving A again leaves one record for A, moves it behind B and takes the newer date.
    page.saveReadData(job("A", "Cook", "2024/05/03")); // viewed again

    ArrayList<ReadData> jobs = openPage().loadReadData("DBJob");
    // The list comes oldest first, so the re-viewed A is last.
    assertEquals("B A", ids(jobs)); // HomeFragment reverses this to show the latest first
    ReadData a = jobs.get(1);
    assertEquals("DBJob", a.getType());
    assertEquals("Cook", a.getPositionName());
    assertEquals("Cook Co.", a.getPositionCompany());
    assertEquals("NT$ 40,000", a.getSalary());
    assertEquals("2024/05/03", a.getDate());
    // The read time is stamped at save time, between the test's start and now.
    assertTrue(a.getReadTime() >= start && a.getReadTime() <= System.currentTimeMillis());

    ArrayList<ReadData> companies = openPage().loadReadData("DBCompany");
    assertEquals("C1", ids(companies));
    // A record saved with only an id and type has no position name.
    assertNull(companies.get(0).getPositionName());
  }

  @Test
  public void recordsReadNinetyDaysAgoArePurgedOnLoad() {
    JobBaseFragment page = openPage();
    long now = System.currentTimeMillis();
    SQLiteDatabase db = new DBHelper(app).getWritableDatabase();
    // The two rows straddle the cutoff. One is read 90 days ago (now minus 7,776,000,000 ms) and
    // one 89 days ago, so only "recent" survives.
    for (String[] row : new String[][] {{"old", "90"}, {"recent", "89"}}) {
      ContentValues values = new ContentValues();
      values.put("_type", "DBJob");
      values.put("_readId", row[0]);
      values.put("_readTime", now - Long.parseLong(row[1]) * DAY);
      db.insert("ReadData", null, values);
    }
    db.close();

    assertEquals("recent", ids(page.loadReadData("DBJob")));
    db = new DBHelper(app).getReadableDatabase();
    // A count of 1 shows the old row was deleted from the table, not just filtered out of the
    // result.
    assertEquals(1, DatabaseUtils.queryNumEntries(db, "ReadData"));
    db.close();
  }

  @Test
  public void tableFromBeforeTheDateColumnIsRebuiltWhenAPageOpens() {
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ReadData.db"), null);
    // This builds the table as it was before the _date column existed, with version 1 and one row.
    old.execSQL("CREATE TABLE ReadData (_id INTEGER PRIMARY KEY AUTOINCREMENT, _type TEXT, _readId TEXT,"
        + " _readTime INTEGER, _positionName TEXT, _positionCompany TEXT, _salary TEXT)");
    old.execSQL("INSERT INTO ReadData (_type, _readId, _readTime) VALUES ('DBJob', 'stale', ?)",
        new Object[] {System.currentTimeMillis()});
    old.setVersion(1);
    old.close();

    JobBaseFragment page = openPage();
    // Opening a page rebuilt the table, so the old row is gone.
    assertEquals("", ids(page.loadReadData("DBJob")));
    page.saveReadData(job("N", "Driver", "2024/06/01"));
    // A save after the rebuild stores and returns its date.
    assertEquals("2024/06/01", page.loadReadData("DBJob").get(0).getDate());
  }
}
