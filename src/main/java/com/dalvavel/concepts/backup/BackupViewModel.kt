/*
 * Drives cloud backup from the UI by merging sign-in status, the backup-enabled flag,
 * backup-service status and connectivity into one State flow, and makes every backup run wait on
 * that flow. switchChecked and initialise sign in, interactively or silently, then suspend until
 * the state is terminal. On Enabled they gather up to 50 drawings that still need backing up, run
 * a one-time root-folder migration, and hand the drawings to the backup service with a device
 * folder prepended to each hierarchy. Each job field keeps the latest coroutine of its kind, so a
 * new request cancels the pending one.
 */
package com.dalvavel.concepts.backup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.R
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class BackupViewModel(
    private val backupService: BackupService,
    private val backupWorker: BackupWorkerService,
    providerSignedInFlow: Flow<ProviderAuthStatus>,
    backupEnabled: Flow<Boolean>,
    backupStatus: Flow<BackupService.Status>,
    online: Flow<Boolean>,
    private val fetchDrawing: suspend (position: Int) -> Pair<Int, DrawingToBackup>?,
    private val filesIn: suspend (source: ProjectSource, rootId: GalleryId) -> List<GalleryId>,
    val isBackedUp: suspend (BackupFileVersion) -> Boolean,
    private val userPreferences: UserPreferences,
    private val rootFolders: List<ProjectSource>,
    private val deviceInfo: BackupDeviceInfo,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModel() {

    /**
     * One-shot notifications exposed through events; the UI acknowledges them with consumeEvent.
     */
    sealed class Event {
        data class AuthenticationError(val msgResId: Int) : Event()
    }

    /**
     * isTerminalState marks where waiting stops. runBackupOnAuthenticated and scheduleBackupWorker
     * suspend until the state is Inactive, Error, Offline or Enabled.
     */
    sealed class State(val isTerminalState: Boolean) {
        data object None : State(false)
        data object Inactive : State(true)
        data class Error(val msgResId: Int) : State(true)

        data object Offline : State(true)
        data object NeedsAuthentication : State(false)
        data object Authenticating : State(false)

        data class Enabled(val lastDateCompleted: Date? = null) : State(true)

        /**
         * Migration produces this state with a null drawing and no counts.
         */
        data class BackingUp(
            val drawingId: GalleryId?,
            val currentIndex: Int? = null,
            val total: Int? = null
        ) : State(false)

        data object Renaming : State(false)
    }


    /**
     * Authentication is checked first. When authenticated, being offline overrides any service
     * status. Otherwise Cancelled and Failed win over the enabled flag and connectivity. For
     * example, Failed with NoSpaceRemaining while offline gives Error, not Offline. The flow holds
     * None until all four sources have emitted, starts on first collection, and is shared in a
     * scope built from dispatcher rather than viewModelScope.
     */
    val state: StateFlow<State> = combine(
        providerSignedInFlow,
        backupEnabled,
        backupStatus,
        online
    ) { authStatus, backupEnabled, status, isOnline ->
        val state: State = when {
            authStatus is ProviderAuthStatus.Authenticated -> when {
                !isOnline -> State.Offline
                status is BackupService.Status.BackingUpDrawing -> State.BackingUp(
                    status.drawingId,
                    status.progress.current,
                    status.progress.total
                )
                status is BackupService.Status.Rename -> State.Renaming
                status is BackupService.Status.Migrating -> State.BackingUp(null)
                status is BackupService.Status.Initialising -> State.Authenticating
                status is BackupService.Status.Ready -> State.Enabled(status.lastSuccessfulDate)
                else -> State.Enabled()
            }
            authStatus is ProviderAuthStatus.Cancelled -> State.Inactive
            authStatus is ProviderAuthStatus.Failed -> State.Error(
                when (authStatus.reason) {
                    ProviderAuthStatus.FailureReason.Unknown -> R.string.error_drive_backup_auth_error
                    ProviderAuthStatus.FailureReason.NoAccounts -> R.string.error_drive_backup_auth_error_no_google_accounts
                    ProviderAuthStatus.FailureReason.NoSpaceRemaining -> R.string.error_drive_backup_no_storage_space
                }
            )
            // Reached only when the provider is not authenticated, cancelled or failed.
            !backupEnabled -> State.Inactive
            !isOnline -> State.Offline
            authStatus is ProviderAuthStatus.Authenticating -> State.Authenticating
            else -> State.NeedsAuthentication
        }
        Timber.d("state $state <- $authStatus $backupEnabled $status $isOnline")
        state
    }
        .stateIn(
            CoroutineScope(dispatcher),
            SharingStarted.Lazily,
            State.None
        )

    private val _events = MutableEventFlow<Event>()
    val events = _events.flow

    /**
     * Each job keeps the most recent coroutine of its kind, so relaunching cancels the earlier
     * one.
     */
    private var enableBackupsJob: Job? = null
    private var initialiseJob: Job? = null
    private var oneOffJob: Job? = null
    private var renameJob: Job? = null
    /**
     * Starts as null, so the first switchChecked call takes effect for either value.
     */
    private var checked: Boolean? = null

    /**
     * Maps each root source to a device-specific id: the root id string, a hyphen, then the device
     * model. It is built on first use.
     */
    private val replaceRootFolders: Map<ProjectSource, GalleryId> by lazy {
        rootFolders.associateWith { source ->
            GalleryId("${GalleryId(source).stringValue}-${deviceInfo.model()}")
        }
    }
    /**
     * Inserted at the top of every uploaded hierarchy, so backups are grouped under a folder keyed
     * by device model.
     */
    private val deviceFolder = BackupFolder(
        id = "DeviceId-${deviceInfo.model()}",
        name = deviceInfo.name()
    )

    fun consumeEvent(event: Event) = _events.consumed(event)

    /**
     * Does nothing if the value is unchanged. Any running enable job is cancelled first. Turning
     * on signs in and backs up once the state is terminal. Turning off signs out and cancels the
     * initialise, one-off and rename jobs.
     */
    fun switchChecked(checked: Boolean) {
        Timber.d("$checked (was ${this.checked})")
        if (this.checked != checked) {
            this.checked = checked
            userPreferences.usingDrive(checked)
            enableBackupsJob?.cancel()
            if (checked) {
                enableBackupsJob = viewModelScope.launch {
                    backupService.signIn()
                    runBackupOnAuthenticated { fetchDrawings() }
                }
            } else {
                viewModelScope.launch { backupService.signOut() }
                initialiseJob?.cancel()
                initialiseJob = null
                oneOffJob?.cancel()
                oneOffJob = null
                renameJob?.cancel()
                renameJob = null
            }
        }
    }

    /**
     * Acts only when the stored preference says backups are on, and uses silent sign-in so no
     * prompt is needed.
     */
    fun initialise() {
        Timber.d("initialise")
        if (userPreferences.usingDrive()) {
            initialiseJob?.cancel()
            initialiseJob = viewModelScope.launch {
                backupService.silentSignIn()
                runBackupOnAuthenticated { fetchDrawings() }
            }
        }
    }

    /**
     * Error emits an AuthenticationError event. Inactive resets both the toggle and the stored
     * preference to off, so the next switchChecked(true) is not ignored. Enabled fetches drawings
     * and runs the backup. Offline and other terminal states lead to no action here.
     */
    private suspend fun runBackupOnAuthenticated(fetchDrawings: suspend () -> List<DrawingToBackup>) {
        val completionState = state.first { it.isTerminalState }
        when (completionState) {
            is State.Error -> _events.add(
                Event.AuthenticationError(completionState.msgResId)
            )
            State.Inactive -> {
                checked = false
                userPreferences.usingDrive(false)
            }
            is State.Enabled -> {
                val drawings = fetchDrawings()
                runBackup(drawings)
            }
            else -> {
                val isOffline = completionState is State.Offline
            }
        }
    }

    /**
     * Migration runs before upload, so root folders are repointed before drawings that refer to
     * the device-specific root ids are sent.
     */
    private suspend fun runBackup(drawings: List<DrawingToBackup>) {
        Timber.d("runBackup ${drawings.size}")
        performMigrations()
        // insert this device as the new root folder
        backupService.runBackup(
            drawings.map { insertDeviceIntoHierarchy(it) }
        )
    }

    /**
     * Backs up a single drawing once the state is terminal. A newer request cancels any pending
     * one-off backup.
     */
    fun backupDrawing(drawingToBackup: DrawingToBackup) {
        Timber.d("backupDrawing ${drawingToBackup.galleryId.stringValue}")
        if (userPreferences.usingDrive()) {
            oneOffJob?.cancel()
            oneOffJob = viewModelScope.launch {
                runBackupOnAuthenticated { listOf(drawingToBackup) }
            }
        }
    }

    /**
     * Renames do not wait for a terminal state. Drawing and folder renames share renameJob, so
     * either kind cancels a pending rename of the other.
     */
    fun backupDrawingNameChanged(drawingId: GalleryId, newName: String) {
        if (userPreferences.usingDrive()) {
            renameJob?.cancel()
            renameJob = viewModelScope.launch {
                backupService.backupNameChange(drawingId, newName, isFolder = false)
            }
        }
    }

    fun backupFolderNameChanged(folderId: GalleryId, newName: String) {
        if (userPreferences.usingDrive()) {
            renameJob?.cancel()
            renameJob = viewModelScope.launch {
                backupService.backupNameChange(folderId, newName, isFolder = true)
            }
        }
    }

    /**
     * Kept in user preferences, so the migration is retried on each backup until repointFolders
     * reports success.
     */
    private var migratedRootFolderIds: Boolean
        get() = userPreferences.loadBool(KeyMigratedRootFolderIds, false)
        set(value) = userPreferences.saveBool(KeyMigratedRootFolderIds, value)

    /**
     * For each root source, sends the generic root id, its device-specific replacement, the files
     * currently in that root, and the device folder id. Only a true result from repointFolders
     * stops later retries.
     */
    private suspend fun performMigrations() {
        if (!migratedRootFolderIds) {
            migratedRootFolderIds = backupService.repointFolders(
                replaceRootFolders.map { (source, id) ->
                    val rootId = GalleryId(source)
                    BackupService.RepointFolder(
                        rootId,
                        id,
                        filesIn(source, rootId),
                        deviceFolder.id
                    )
                }
            )
        }
    }

    /**
     * Only the first hierarchy entry whose id matches a generic root id is swapped. For example,
     * [root, folderA] becomes [deviceFolder, root-with-device-model, folderA].
     */
    private fun insertDeviceIntoHierarchy(drawing: DrawingToBackup): DrawingToBackup {
        val hierarchy = drawing.hierarchy.toMutableList()
        hierarchy.add(0, deviceFolder)
        val replaceWith = replaceRootFolders.mapKeys { GalleryId(it.key).stringValue }
        val rootIndex = hierarchy.indexOfFirst { replaceWith.keys.contains(it.id) }
        if (rootIndex >= 0) {
            val toReplace = hierarchy[rootIndex]
            hierarchy[rootIndex] = toReplace.copy(
                id = replaceWith[toReplace.id]!!.stringValue
            )
        }
        return drawing.copy(hierarchy = hierarchy)
    }

    /**
     * The worker is queued only if the first terminal state is Enabled. Inactive, Error or Offline
     * leave it unqueued.
     */
    fun scheduleBackupWorker() {
        Timber.d("scheduleBackupWorker")
        viewModelScope.launch {
            val completionState = state.first { it.isTerminalState }
            Timber.d("completionState $completionState")
            if (completionState is State.Enabled) {
                backupWorker.queue()
            }
        }
    }

    /**
     * Stops the worker at once, without waiting on state.
     */
    fun unscheduleBackupWorker() {
        Timber.d("unscheduleBackupWorker")
        backupWorker.stop()
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun fetchDrawings(): List<DrawingToBackup> {
        val drawings = mutableListOf<DrawingToBackup>()
        var fetch = fetchDrawing(0)
        while (fetch != null && drawings.size < 50) {
            val drawing = fetch.second
            if (!isBackedUp(BackupFileVersion(drawing.galleryId, drawing.version))) {
                drawings.add(drawing)
            }
            fetch = fetchDrawing(fetch.first + 1)
        }
        Timber.d("fetchDrawings ${drawings.size}")
        return drawings.toList()
    }

    companion object {
        /**
         * Preference key for the root-folder migration flag.
         */
        const val KeyMigratedRootFolderIds = "keyMigratedRootFolderIds"
    }
}
