/*
 * Checks that the MainApplication Robolectric builds has the app's package name, a non-empty app
 * name, and an AppTheme whose colorPrimary resolves, and that the app's font replacement has made
 * MONOSPACE and SERIF the very same Typeface object as DEFAULT.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.TypedArray;
import android.graphics.Typeface;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

  @Test
  public void startsWithTheAppsResourcesThemeAndFont() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    assertEquals("dorvovia.app1111", app.getPackageName());
    assertTrue(app.getString(R.string.app_name).length() > 0);

    app.setTheme(R.style.AppTheme);
    TypedArray a = app.obtainStyledAttributes(new int[] {R.attr.colorPrimary});
    // 0 is both the fallback and fully transparent black, so an unresolved attribute fails here.
    assertNotEquals(0, a.getColor(0, 0));
    a.recycle();

    // FontsOverrideUtil put the asset font in place of every default typeface
    assertSame(Typeface.DEFAULT, Typeface.MONOSPACE);
    assertSame(Typeface.DEFAULT, Typeface.SERIF);
  }
}
