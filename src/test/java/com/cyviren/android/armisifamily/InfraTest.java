package com.cyviren.android.armisifamily;
import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.cyviren.android.armisifamily.cache.CacheDbHelper;
@RunWith(RobolectricTestRunner.class)
public class InfraTest {
  @Test public void db() {
    assertNotNull(new CacheDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase());
    assertEquals("app_name", RuntimeEnvironment.getApplication().getString(R.string.app_name));
  }
}
