/*
 * Checks that starting the process under the manifest application also runs the TIMApplication
 * setup. Its static context is the application, and its database helper opens a path ending in
 * tim_timetable_database. In-app billing is ready, with the remove-ads purchase not owned.
 */
package com.elletec.timetable.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.AppTestRunner;
import com.calvotro.classtable.ClassFixture;
import com.elletec.timetable.utils.TIMIABUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class TIMApplicationTest {

    /** The manifest's Application is the Gen-1 one too: its statics and billing start with the process. */
    @Test
    public void processStartSetsUpGen1StaticsAndUnpaidBilling() {
        // Lets the work posted during application start run before the checks read its results.
        ClassFixture.idle();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertSame(RuntimeEnvironment.getApplication(), TIMApplication.getContext());
        assertTrue(TIMApplication.getDbHelper().getWritableDatabase().getPath().endsWith("tim_timetable_database"));
        assertTrue(TIMApplication.isIABReady());
        assertFalse(TIMIABUtil.isRemoveAdsPurchased());
    }
}
