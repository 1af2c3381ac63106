/*
 * Application class that initializes Firebase and replaces the platform default typefaces with one
 * font from assets when the app starts. It also lazily builds a single Google Analytics tracker.
 * FontsOverrideUtil loads the asset once and, through reflection, writes it into each static
 * Typeface field named in DefaultFont. Views that use those defaults then draw with the
 * replacement font.
 */
package dorvovia.app1111;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;

/**
 * MainApplication
 * <p><ul>
 *     <li>使用方法：
 *     <pre>tracker = ((MainApplication) context.getApplication()).getDefaultTracker();</pre>
 *     <li>設定字型
 *     <ul>
 *         <li>1. 將字型檔放入 assets</li>
 *         <li>2. 修改 dorvovia.app1111.MainApplication.FontsOverrideUtil.REPLACE_FONT</li>
 *     </ul>
 * </ul></p>
 */

@SuppressLint("Registered")
public class MainApplication extends MultiDexApplication { // 要使用 multiDexEnabled 必須繼承 MultiDexApplication

  private static final String PROPERTY_ID = "UA-XXXXXXX-X";

  private Tracker tracker;
  /**
   * Synchronized so that concurrent first calls create a single tracker; every later call returns
   * that same instance.
   */
  synchronized public Tracker getDefaultTracker() {
    if (tracker == null) {
      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
      // enable dispatching every 30 minutes.
      analytics.setLocalDispatchPeriod(1800);
      tracker = analytics.newTracker(PROPERTY_ID);
      // Uncaught exceptions are also reported through this tracker.
      tracker.enableExceptionReporting(true);
    }
    return tracker;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Firebase
    FirebaseApp.initializeApp(this);

    // font
    MainApplication.FontsOverrideUtil.init(this);
  }

  public static class FontsOverrideUtil {

    public static final String REPLACE_FONT = "notosans_regular.ttf";


    public static final void init(Context context) {
      // One Typeface instance is created and shared by all five replaced fields.
      Typeface typeface = Typeface.createFromAsset(context.getAssets(), REPLACE_FONT);
      for (DefaultFont font : DefaultFont.values()) {
        replaceFont(font.getValue(), typeface);
      }
    }

    public static final void replaceFont(String name, Typeface typeface) {
      try {
        // The name must match a static field declared on Typeface; set(null, ...) works because
        // the field is static. A missing or inaccessible field only prints a stack trace, and the
        // other fonts are still replaced.
        Field field = Typeface.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, typeface);
      }
      catch (NoSuchFieldException e) {
        e.printStackTrace();
      }
      catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }

    /**
     * Each value string is the exact name of a static Typeface field that init overwrites.
     */
    private enum DefaultFont {
      DEFAULT("DEFAULT"),
      DEFAULT_BOLD("DEFAULT_BOLD"),
      MONOSPACE("MONOSPACE"),
      SERIF("SERIF"),
      SANS_SERIF("SANS_SERIF");

      private String value;

      DefaultFont(String v) {
        this.value = v;
      }

      public String getValue() {
        return value;
      }
    }
  }
}
