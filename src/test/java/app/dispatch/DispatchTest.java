/*
 * Unit tests for two value types. ExecutorDispatcher is compared, hashed and printed by the
 * executor it wraps, and close shuts that executor down. PersistedInstallationEntry takes all
 * seven constructor fields into its equality and its text.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.persistence.PersistedInstallationEntry;
import app.persistence.RegistrationStatus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.junit.Test;

public class DispatchTest {
    @Test
    public void executorDispatcherWrapsItsExecutor() {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        ExecutorDispatcher dispatcher = new ExecutorDispatcher(pool);
        assertNotNull(DispatcherKeys.defaultKey);
        // Two wrappers of the same pool are equal and hash alike; a different pool makes them
        // unequal.
        assertEquals(dispatcher, new ExecutorDispatcher(pool));
        assertEquals(dispatcher.hashCode(), new ExecutorDispatcher(pool).hashCode());
        assertNotEquals(dispatcher, new ExecutorDispatcher(Executors.newSingleThreadExecutor()));
        assertEquals(pool.toString(), dispatcher.toString());
        dispatcher.close();
        assertTrue(pool.isShutdown());
        // A plain Executor that is not an ExecutorService must also close without throwing.
        new ExecutorDispatcher(Runnable::run).close();

        ScheduledThreadPoolExecutor scheduled = new ScheduledThreadPoolExecutor(1);
        assertFalse(scheduled.getRemoveOnCancelPolicy());
        new ExecutorDispatcher(scheduled).close();
        // Closing a scheduled executor is expected to switch on remove-on-cancel, which is off by
        // default.
        assertTrue(scheduled.getRemoveOnCancelPolicy());
    }

    @Test
    public void installationEntriesCompareAndPrintEveryField() {
        PersistedInstallationEntry entry = new PersistedInstallationEntry(null, RegistrationStatus.ATTEMPT_MIGRATION, "a", null, 5L, 0x100000002L, null);
        PersistedInstallationEntry same = new PersistedInstallationEntry(null, RegistrationStatus.ATTEMPT_MIGRATION, "a", null, 5L, 0x100000002L, null);
        assertEquals(entry, same);
        assertEquals(entry.hashCode(), same.hashCode());
        assertNotEquals(entry, new PersistedInstallationEntry("id", RegistrationStatus.ATTEMPT_MIGRATION, "a", null, 5L, 0x100000002L, null));
        // 0x100000002L differs from 2L only above bit 31, so this assertion fails if the creation
        // time is cut down to an int.
        assertNotEquals(entry, new PersistedInstallationEntry(null, RegistrationStatus.ATTEMPT_MIGRATION, "a", null, 5L, 2L, null));
        assertNotEquals(entry, new PersistedInstallationEntry(null, RegistrationStatus.ATTEMPT_MIGRATION, "a", null, 5L, 0x100000002L, "err"));
        // The creation time prints in decimal: 4294967296 + 2 = 4294967298.
        assertEquals("PersistedInstallationEntry{firebaseInstallationId=null, registrationStatus=ATTEMPT_MIGRATION, authToken=a,"
                + " refreshToken=null, expiresInSecs=5, tokenCreationEpochInSecs=4294967298, fisError=null}", entry.toString());
    }
}
