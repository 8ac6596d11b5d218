/*
 * Checks DatabaseManager's bank table on the Robolectric application context. Rows inserted under
 * group 48 are found by bank-name patterns with % as a wildcard and by AEPS status. Group 7
 * inserts nothing, returning -1, and loads null.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The card-reader stack's bank table (greenDAO, FINO_SDK_db): rows of group 48 are stored and
 * found by bank name and AEPS status; other groups store nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void impsRowsAreStoredAndFoundByBankAndAepsStatus() {
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
        // Of the two rows, only the first is expected to match AEPS status "true"; the lookups
        // below rely on that.
        db.insertAll(48, new ArrayList<>(Arrays.asList(
                new ImpsMapping("SBIN0000001", 1, 0, "State Bank", true, 1, null, true, 607094, true, null),
                new ImpsMapping("HDFC0000001", 1, 0, "HDFC Bank", true, 1, null, false, 607152, null, null))));

        assertEquals(2, db.loadAll(48).size());
        assertEquals(Arrays.asList("SBIN0000001"), db.findIfscByBankName("State%"));
        // The NBIN is passed in as an int but comes back as the string "607152".
        assertEquals(Arrays.asList("607152"), db.findNbinByBankName("HDFC%"));
        List aeps = db.findByAepsStatus("true");
        assertEquals(1, aeps.size());
        assertEquals("State Bank", ((ImpsMapping) aeps.get(0)).getBankName());
        // A pattern that matches no row gives an empty list rather than null.
        assertTrue(db.findIfscByBankName("Axis%").isEmpty());

        // Re-inserting an existing row under group 7 is refused with -1, and loadAll then returns
        // null for that group instead of an empty list.
        assertEquals(-1, db.insert(7, aeps.get(0)));
        assertNull(db.loadAll(7));
        db.deleteAll(48);
        assertTrue(db.loadAll(48).isEmpty());
    }
}
