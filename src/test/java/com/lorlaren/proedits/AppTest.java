package com.lorlaren.proedits;

import com.lorlaren.proedits.utilities.SharePref;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests. Robolectric gives every test a new application and new folders, but
 * some statics outlive a test: SharePref's preferences file, EventBus's default bus with the screens
 * of earlier tests still registered on it, FileProvider's cached folders. Each test starts as a
 * first run of the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void firstRun() throws ReflectiveOperationException {
        SharePref.getInstance(RuntimeEnvironment.getApplication()).clearAll();
        TestSupport.freshEventBus();
        TestSupport.forgetFileProviderRoots();
    }
}
