package com.lorlaren.proedits;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests. Robolectric gives every test a new application and new folders, but
 * some statics outlive a test: SharePref's preferences object, EventBus's default bus with the screens
 * of earlier tests still registered on it, FileProvider's cached folders. Each test starts as a
 * first run of the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void firstRun() throws ReflectiveOperationException {
        TestSupport.newProcess();
        TestSupport.freshEventBus();
        TestSupport.forgetFileProviderRoots();
    }
}
