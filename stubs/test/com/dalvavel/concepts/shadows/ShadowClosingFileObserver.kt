// Stands in for the device's file watching. Robolectric's own FileObserver shadow opens a watch
// service (an inotify instance) for every observer and never closes it, so a run that starts the app
// many times uses up the system's inotify instances (128 per user) and later observers fail. This one
// is that shadow, except that once a new app makes its first observer, the observers a previous app
// left behind stop watching and their watch services close.
package com.dalvavel.concepts.shadows

import android.app.Application
import android.os.FileObserver
import java.io.File
import java.nio.file.WatchService
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowFileObserver

@Implements(FileObserver::class)
class ShadowClosingFileObserver : ShadowFileObserver() {
    private lateinit var app: Application

    @Implementation
    override fun __constructor__(path: String, mask: Int) {
        closeLeftBehind()
        super.__constructor__(path, mask)
    }

    @Implementation
    override fun __constructor__(files: List<File>, mask: Int) {
        closeLeftBehind()
        super.__constructor__(files, mask)
    }

    private fun closeLeftBehind() {
        app = RuntimeEnvironment.getApplication()
        live.filter { it.app !== app }.forEach {
            live -= it
            it.stopWatching()
            (watchService.get(it) as WatchService).close()
        }
        live += this
    }

    companion object {
        private val live = mutableListOf<ShadowClosingFileObserver>()
        private val watchService = ShadowFileObserver::class.java.getDeclaredField("watchService").apply { isAccessible = true }
    }
}
