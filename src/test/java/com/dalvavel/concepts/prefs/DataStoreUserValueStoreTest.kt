/*
 * Saves a value through DataStoreUserValueStore, waits for the write, then checks two things. The
 * raw entry in the DataStore differs from the plain value. A second store built over the same
 * DataStore, prefs and scope reads the plain value back, which stands for a restart.
 */
package com.dalvavel.concepts.prefs

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataStoreUserValueStoreTest {

    @Test
    fun savedCredentialIsStoredEncryptedAndReadBackAfterRestart() {
        val app = RuntimeEnvironment.getApplication()
        val dataStore = PreferenceDataStoreFactory.create { File(app.filesDir, "datastore/credentials.preferences_pb") }
        val prefs = SharedPrefs(app)
        // SupervisorJob keeps one failed child from cancelling the others; the wait below assumes
        // the store launches its write in this scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        val store = DataStoreUserValueStore(app, prefs, scope, dataStore, "china")
        store.saveString("usdrfgdfgsdf", "secret-token")
        // Joins all current children of the scope's job; without it the raw read below could run
        // before the entry exists.
        runBlocking { scope.coroutineContext.job.children.toList().joinAll() }

        // Reads the entry directly under the same key, bypassing the store.
        val stored = runBlocking { dataStore.data.first()[stringPreferencesKey("usdrfgdfgsdf")] }
        assertNotEquals("secret-token", stored)
        assertEquals("secret-token", DataStoreUserValueStore(app, prefs, scope, dataStore, "china").loadString("usdrfgdfgsdf"))
    }
}
