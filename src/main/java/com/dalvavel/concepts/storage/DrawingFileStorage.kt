/*
 * Reads and deletes legacy gallery data kept under the app's files directory, where each non-empty
 * root subfolder with a parsable meta.json is a project and its .concepts files are its drawings.
 * listAllData first calls listProjects to walk the root, then calls getDrawings for each project,
 * which merges names from drawings.json with per-drawing metadata from MetadataLoader and falls
 * back to file timestamps. Every path is derived by string building from rootPath, which the
 * constructor creates. Deletion helpers remove order and metadata files, single drawings, whole
 * projects or stray folder trees, while project creation is refused.
 */
package com.dalvavel.concepts.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalvavel.concepts.extensions.dateCreated
import com.dalvavel.concepts.extensions.deleteFolder
import com.dalvavel.concepts.extensions.deleteFolderSafe
import com.dalvavel.concepts.extensions.deleteFoldersSafe
import com.dalvavel.concepts.iso8601Format
import com.dalvavel.concepts.model.LegacyGalleryDrawing
import com.dalvavel.concepts.model.LegacyProject
import com.dalvavel.concepts.model.LegacySorting
import com.dalvavel.concepts.storage.data.MetadataLoader
import com.dalvavel.concepts.storage.model.RootFolder
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Date
import kotlin.text.Charsets.UTF_8
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class manages i/o for drawings in a directory structure like:
 *
 *   root
 *     order.json
 *     project1
 *       meta.json -- project name, description, modified date and sorting
 *       order.json
 *       drawings.json -- maps drawing ids to their names
 *       drawing1.concepts
 *       drawing2.concepts
 *       ...
 *     project2
 *       ...
 *     ...
 *
 * Drawing files are named by their id; the drawing's name is looked up in drawings.json and
 * falls back to the id when it is missing.
 */
class DrawingFileStorage(
    context: Context, rootFolder: RootFolder,
    private val gson: Gson,
    private val metadataLoader: MetadataLoader) {

    /**
     * All other paths are concatenated onto this string; only makeFilePathProject adds a trailing
     * slash.
     */
    private val rootPath = "${context.filesDir.absolutePath}/${rootFolder.folder}"

    init {
        // If the folder cannot be created, later listFiles calls return null and the listings come
        // back empty.
        File(rootPath).mkdirs()
    }

    companion object {

        const val ProjectsFolder = "projects"
        private const val MetadataFileName = "meta.json"
        private const val DrawingNamesFileName = "drawings.json"
        private const val OrderFileName = "order.json"

        const val metadataFilename = "metadata.json"

        const val thumbnailFilename = "thumb.jpg"

        const val DefaultProjectId = "ec5d2dd1-1f"
    }

    fun rootFolder(): String {
        return rootPath
    }

    /**
     * Always throws, so gallery data must be created by other code.
     */
    suspend fun createProjectAsync(project: LegacyProject) {
        throw IllegalStateException("Don't use DrawingFileStorage to create gallery data")
    }

    fun makeFolderProject(projectId: String) : String {
        return "$rootPath/$projectId"
    }

    // Order File
    suspend fun projectOrderFileExists(): Boolean {
        return withContext(Dispatchers.IO) { File(makeOrderFilePath()).exists() }
    }

    private fun makeFileNameProjectMetadata(projectId: String) : String {
        return "$rootPath/$projectId/$MetadataFileName"
    }

    private fun makeOrderFilePath() : String {
        return "$rootPath/$OrderFileName"
    }

    private fun makeDrawingsOrderFilePath(projectId: String) : String {
       return  "$rootPath/$projectId/$OrderFileName"
    }

    private fun makeDrawingNamesFilePath(projectId: String) : String {
       return  "$rootPath/$projectId/$DrawingNamesFileName"
    }

    fun makeFilePathDrawing(projectId: String, drawingId: String) : String {
        // makeFilePathProject already ends in a slash, so project "p1" and drawing "d1" give
        // "<root>/p1/d1.concepts".
        return "${makeFilePathProject(projectId)}$drawingId.concepts"
    }

    fun makeFilePathProject(projectId: String) : String {
        return "$rootPath/$projectId/"
    }

    private suspend fun listProjects(): ArrayList<LegacyProject> {
        return withContext(Dispatchers.IO) {
            // A null listing, such as a missing or unreadable root, makes the block yield null,
            // which the trailing elvis turns into an empty list.
            val files = File(rootPath).listFiles() ?: return@withContext null

            val projects = ArrayList<LegacyProject>()
            for (file in files) {
                // Plain files and empty folders are skipped, and a folder whose meta.json is
                // missing or unparsable is dropped because loadProjectFile returns null; the
                // folder name becomes the project id.
                if (file.isDirectory && file.listFiles()?.isNotEmpty() == true) {
                    val projectFile = loadProjectFile(file.absolutePath)
                    projectFile?.toLegacyProject(file.name)?.let { projects.add(it) }
                }
            }

            projects
        } ?: arrayListOf()
    }

    suspend fun listAllData(): AllData {

        val projects = listProjects()

        val projectIdToDrawings = HashMap<String, List<LegacyGalleryDrawing>>()

        for (project in projects) {
            // A project gets no map entry when getDrawings returns null, which happens only if the
            // names map itself is null.
            getDrawings(project.id)?.let { projectIdToDrawings[project.id] = it }
        }

        return AllData(
            galleryFolders = projects,
            drawings = projectIdToDrawings
        )
    }

    private suspend fun getDrawings(projectId: String): List<LegacyGalleryDrawing>? {

        val projectFolder = "$rootPath/$projectId"
        val names = loadDrawingNames(projectId)

        // Only the direct children with the extension "concepts" count as drawings, so subfolders
        // and json files are ignored.
        val conceptFiles = getFiles(projectFolder).filter { it.extension ==  "concepts" }

        return names?.let {
            ArrayList(conceptFiles.map { file ->
                val id = file.nameWithoutExtension
                // A drawing missing from drawings.json is named by its id, so "d1.concepts" with
                // no entry is called "d1".
                val name = names[id] ?: id
                val metaData = metadataLoader.loadMetadata(projectId, id)
                // When metadata exists, it supplies every field except the name. Without it, the
                // created and modified dates come from the file.
                metaData?.copy(name = name)
                        ?: LegacyGalleryDrawing(
                        id = id,
                        name = name,
                        createdDate = Date(file.dateCreated()).iso8601Format(),
                                modifiedDate = Date(file.lastModified()).iso8601Format())
            })
        }
    }

    private fun getFiles(inFolder: String): List<File> {
        val f = File(inFolder)
        val files = f.listFiles()

        return files?.toList() ?: emptyList()
    }

    private fun loadProjectFile(folderPath: String): ProjectFile? {
        return try {
            // Any failure, whether a missing file, a read error or bad JSON, is caught and yields
            // null.
            val fis = FileInputStream(File("$folderPath/$MetadataFileName"))
            val fileContent = fis.readBytes().toString(UTF_8)
            fis.close()
            return gson.fromJson(fileContent, ProjectFile::class.java)
        } catch (ignored: Throwable) {
            null
        }

    }

    suspend fun deleteProjectOrderFile(): Boolean {
        return withContext(Dispatchers.IO) { File(makeOrderFilePath()).delete() }
    }

    suspend fun deleteProjectDrawingsMetaData(projectId: String): Boolean {
        return withContext(Dispatchers.IO) {
            // Every file is attempted. A file that is already missing counts as deleted, and the
            // result is false only if some file is still present afterwards.
            listOf(File(makeDrawingsOrderFilePath(projectId)),
                    File(makeDrawingNamesFilePath(projectId)),
                    File(makeFileNameProjectMetadata(projectId)))
                    .map { it.delete() || !it.exists() }
                    .all { it }
        }
    }

    /**
     * The result is non-null whenever an exception is caught. A missing drawings.json is treated
     * as normal and is not logged, while any other error is logged; in both cases every drawing
     * then falls back to its id as its name.
     */
    private suspend fun loadDrawingNames(projectId: String): Map<String, String>? {
        return withContext(Dispatchers.IO) {
            try {
                FileInputStream(File(makeDrawingNamesFilePath(projectId))).use { fis ->
                    val fileContent = fis.readBytes().toString(UTF_8)
                    gson.fromJson<Map<String, String>>(
                            fileContent, object : TypeToken<Map<String, String>>() {}.type)
                }
            } catch (e: FileNotFoundException) {
                return@withContext emptyMap<String, String>()
            } catch (e: Throwable) {
                Timber.e(e)
                return@withContext emptyMap<String, String>()
            }
        }
    }

    suspend fun deleteDrawing(projectId: String, drawingId: String) {
        val path = makeFilePathDrawing(projectId, drawingId)
        Timber.d("Deleting file $path")

        withContext(Dispatchers.IO) {
            // The delete result is discarded, so a missing file passes silently.
            File(path).delete()
        }
    }

    suspend fun deleteProjectAsync(projectId: String) {
        deleteFolder(makeFolderProject(projectId))
    }

    fun deleteErrantSubfolder(projectId: String, subfolderId: String) {
        deleteFolderSafe(makeFolderProject(projectId) +  "/" + subfolderId)
    }

    fun deleteErrantFolder(folderId: String) {
        // A folder is removed only when its whole tree holds no regular files, so a folder
        // containing any drawing or json file is kept.
        if (containsOnlyFolders(File(rootPath + "/" + folderId))) {
            deleteFoldersSafe(rootPath + "/" + folderId)
        }
    }

    private fun containsOnlyFolders(folder: File): Boolean  {
        if (!folder.exists() || !folder.isDirectory) {
            return false
        } else {
            // A directory whose listing returns null is treated as empty and therefore counts as
            // holding only folders.
            val subfolders = folder.listFiles() ?: return true
            for (subfolder in subfolders) {
                if (!subfolder.isDirectory) {
                    return false
                }
                // Recursion checks the full depth: root/x/y with y empty passes, but
                // root/x/y/a.txt fails.
                if (!containsOnlyFolders(subfolder)) {
                    return false
                }
            }
            return true
        }
    }

    fun subfoldersInProject(projectId: String) : List<String> {
        try {
            // Only the direct subdirectories of the project folder are returned. A missing folder
            // yields null from listFiles and so an empty list.
            return File(makeFilePathProject(projectId)).listFiles()?.let {
                it.filter { it.isDirectory }
                        .map { it.name }
            } ?: emptyList()

        } catch (e: Exception) {
            return emptyList()
        }
    }

    fun allFoldersInRoot() : List<String> {
        // Unlike listProjects, every directory is returned here, including empty ones and ones
        // without meta.json.
        return getFiles(this.rootPath)
                .filter { it.isDirectory }
                .map { it.name }
    }

    /**
     * The drawings map is keyed by project id, which is the project folder's name.
     */
    data class AllData(
        val galleryFolders: List<LegacyProject>, val drawings: Map<String, List<LegacyGalleryDrawing>>)

    /**
     * Mirrors the JSON in a project's meta.json. The project id is not stored in this file and is
     * supplied from the folder name.
     */
    class ProjectFile(val name: String,
                      val description: String,
                      val modified: String?,
                      val sorting: LegacySorting?) {

        companion object {
            fun fromProject(project: LegacyProject): ProjectFile {
                return ProjectFile(
                    name = project.name,
                            description = project.description,
                            modified = project.modified,
                            sorting = project.sorting
                )
            }
        }

        fun toLegacyProject(id: String): LegacyProject {
            // A missing modified value becomes an empty string, and a missing sorting becomes
            // LegacyProject.defaultLegacySorting().
            return LegacyProject(name, description, id, modified
                    ?: "", sorting ?: LegacyProject.defaultLegacySorting())
        }
    }
}
