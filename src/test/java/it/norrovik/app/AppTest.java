/*
 * Uses Robolectric to check that the app's generated resource ids, manifest application entries,
 * splash theme colours, dev-server settings and bundled icon font resolve as expected. Every test
 * reads from one application context and its Resources, fetched when the test instance is created.
 */
package it.norrovik.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // Fields of R's nested classes are static ints, so null is passed as the instance.
        int id = field.getInt(null);
        assertEquals("it.norrovik.app", res.getResourcePackageName(id));
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Resource names containing dots, such as Theme.App.SplashScreen, appear with underscores
        // in field names, so the entry name is mapped the same way before comparing.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }

  @Test
  public void manifestNamesLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void splashThemeSetsItsColours() {
    int[] attrs = {android.R.attr.windowBackground, android.R.attr.colorPrimary};
    // Values come back in the order of attrs, so index 0 is windowBackground and index 1 is
    // colorPrimary; getResourceId returns the default 0 when the theme sets no reference.
    TypedArray values = app.obtainStyledAttributes(R.style.Theme_App_SplashScreen, attrs);
    assertEquals(R.color.splashscreen_background, values.getResourceId(0, 0));
    assertEquals(R.color.colorPrimary, values.getResourceId(1, 0));
    values.recycle();
  }

  @Test
  public void devServerIsLocal() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void iconFontIsTrueType() throws Exception {
    try (InputStream in = res.openRawResource(R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign)) {
      // readNBytes returns fewer bytes on a shorter stream, which then fails the array comparison.
      assertArrayEquals(new byte[] {0, 1, 0, 0}, in.readNBytes(4));
    }
  }
}
