/*
 * Checks that an id from the checked-in R class resolves at run time to the expected entry name
 * and string, so a resource moved to another id fails here.
 */
package com.amazon.content.utils;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.amazon.widgets.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The checked-in R classes hold fixed ids; public.xml pins each resource to its id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PinnedResourceTest {

    @Test
    public void checkedInIdResolvesToItsResource() {
        final Resources resources = RuntimeEnvironment.getApplication().getResources();
        final int id = R.string.com_amazon_content_utils_signin_network_error_title;

        // The entry-name check shows the id points at this exact resource, not just at some string
        // that happens to read the same.
        assertEquals("com_amazon_content_utils_signin_network_error_title", resources.getResourceEntryName(id));
        assertEquals("No network connection", resources.getString(id));
    }
}
