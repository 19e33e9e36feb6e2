package com.ixvirio.app;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void resourcesLoadFromTheApk() {
        assertEquals(35, Build.VERSION.SDK_INT);
        assertEquals("Couple", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
