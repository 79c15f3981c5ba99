package com.dalvavel.concepts.gallery.migration

import com.dalvavel.concepts.storage.DrawingFileStorage
import com.dalvavel.concepts.storage.filesystem.trimInvalidCharacters
import com.dalvavel.concepts.storage.model.LastDrawing
import timber.log.Timber

class MigrationIdsToNames(
    private val legacyFileStorage: DrawingFileStorage,
    private val newFileStorageMigration: InternalFileStorageMigration,
    private val lastDrawing: LastDrawing,
    private val defaultDrawingName: String,
    private val defaultFolderName: String,
) {

    private val drawingNameMaxLength = 64

    data class Project(val id: String, val name: String, val notes: String, val legacyFolderPath: String)
    data class Drawing(val id: String, val name: String, val legacyFilePath: String)

    private val projectsFound = mutableListOf<Project>()
    private val drawingsFound = mutableMapOf<String, List<Drawing>>()

    // folders whose names have the legacy id format and are deleted during migration
    private val errantSubfoldersFound = mutableListOf<Pair<String, String>>()
    private val errantFoldersFound = mutableListOf<String>()

    val projects: List<Project> get() = projectsFound

    /**
     * returns TRUE if legacy storage has items to migrate, FALSE if not.
     * Checks if project order file exists and performs filesystem scan if it does.
     */
    suspend fun scanLegacy(): Boolean {

        // Each scan replaces the previous results, so scanLegacy can be called again without
        // duplicating entries.
        projectsFound.clear()
        drawingsFound.clear()
        errantSubfoldersFound.clear()
        errantFoldersFound.clear()

        // The order file is deleted only at the end of migrate, so a migration that stops partway
        // is detected again by the next scan.
        val requiresMigration = legacyFileStorage.projectOrderFileExists()
        Timber.d("requiresMigration: $requiresMigration")

        // With nothing to migrate the lists stay empty, and migrate would only clear the last
        // drawing and delete the order file.
        if (!requiresMigration) {
            return requiresMigration
        }

        // remove the samples project outright
        legacyFileStorage.deleteProjectAsync("samples")

        val data = legacyFileStorage.listAllData()
        Timber.d("found: $data")

        val galleryProjects = ArrayList<Project>()

        data.galleryFolders.forEach { project ->
            galleryProjects.add(
                Project(
                    project.id,
                    project.name.trimInvalidCharacters(
                        defaultFolderName
                    ),
                    project.description,
                    legacyFileStorage.makeFilePathProject(project.id)
                )
            )
        }

        projectsFound.addAll(galleryProjects)

        data.drawings.forEach {
            val projectId = it.key
            val drawings = ArrayList<Drawing>()
            it.value.forEach { d ->
                drawings.add(
                    Drawing(
                        d.id,
                        d.name.trimInvalidCharacters(
                            defaultDrawingName
                        ),
                        legacyFileStorage.makeFilePathDrawing(it.key, d.id)
                    )
                )
            }
            drawingsFound[projectId] = drawings
        }

        errantSubfoldersFound.addAll(findErrantSubfolders(projectsFound))
        // Needs projectsFound filled first, since root folders matching a known project id are
        // kept.
        errantFoldersFound.addAll(findErrantFolders(projectsFound, legacyFileStorage.allFoldersInRoot()))

        return requiresMigration
    }

    // find subfolders of each project whose names have the errant id format
    // (13 chars with a dash at index 8)
    private fun findErrantSubfolders(projects: List<Project>): List<Pair<String, String>> {
        val errantSubs = mutableListOf<Pair<String, String>>()

        // first find folders in the project
        projects.mapNotNull { project ->
            errantSubs.addAll(
                legacyFileStorage
                    .subfoldersInProject(project.id) // return all the subfolders in a project
                    .filter { sub -> sub.length == 13 && sub[8] == '-' } // check the length and format of the subfolder name
                    .map { suspected -> Pair(project.id, suspected) } // map it to be a tuple projectId/errantSubfolderId
                    .toList()
            )
        }

        return errantSubs
    }

    // find root level folders with the errant id format that are not a known project
    private fun findErrantFolders(projects: List<Project>, allFoldersInRoot: List<String>): List<String> {
        val errantFolders = mutableListOf<String>()

        allFoldersInRoot.forEach { suspected ->
            // these folders have 11 chars with a dash at index 8
            if (suspected.length != 11 || suspected[8] != '-') {
                return@forEach
            }

            if (!projects.any { project -> project.id == suspected }) {
                errantFolders.add(suspected)
            }
        }

        return errantFolders
    }

    /**
     * An unknown project id gives an empty list rather than null.
     */
    fun drawings(projectId: String): List<Drawing> {
        return drawingsFound[projectId] ?: emptyList()
    }

    //
    // perform the migration
    //
    // for each project found, perform the migration,
    // then clean up any data from the FS/DB including
    // folders and meta data from the drawings db table
    suspend fun migrate() {
        // for each project move folder to new name
        for (project in projectsFound) {
            val projectId = project.id
            val projectName = project.name
            val projectNotes = project.notes
            val folderPath: String = project.legacyFolderPath

            // need to use .orEmpty here to not NPE
            drawingsFound[projectId].orEmpty().forEach { drawing ->
                val legacyDrawingPath = drawing.legacyFilePath
                // Names are cut to 64 characters before the clash check, so two names sharing
                // their first 64 characters still get distinct results.
                var uniqueDrawingName = validateDrawingName(drawing.name)
                if (newFileStorageMigration.drawingExists(projectId, uniqueDrawingName)) {
                    uniqueDrawingName = newFileStorageMigration.findUniqueDrawingName(projectId, uniqueDrawingName)
                }
                // The drawing path is built under the legacy project folder, so drawings must move
                // before the folder is renamed below.
                val file = makeNewFilePath(legacyDrawingPath, drawing.id, uniqueDrawingName)
                newFileStorageMigration.moveDrawing(legacyDrawingPath, file)
            }

            var uniqueProjectName = validateFolderName(projectName)
            if (newFileStorageMigration.projectExists(uniqueProjectName)) {
                uniqueProjectName = newFileStorageMigration.findUniqueFolderName(uniqueProjectName)
            }

            // clean up after each project
            legacyFileStorage.deleteProjectDrawingsMetaData(projectId)
            // This runs once per project, so if no projects were found the errant folders are not
            // deleted.
            errantSubfoldersFound
                .forEach { pair -> legacyFileStorage.deleteErrantSubfolder(pair.first, pair.second) }
            errantFoldersFound
                .forEach { dir -> legacyFileStorage.deleteErrantFolder(dir) }

            // Computed from the legacy folder path, with the id replaced by the truncated and
            // deduplicated name.
            val newFolderPath = makeNewFolderPath(folderPath, projectId, uniqueProjectName)

            //move project to new folder
            newFileStorageMigration.moveProject(projectNotes, folderPath, newFolderPath)
        }

        // clear out last drawing database
        lastDrawing.clearLastOpenDrawing()

        // finally remove the vestigial project order file
        legacyFileStorage.deleteProjectOrderFile()
    }


    private fun makeNewFolderPath(folderName: String, projectId: String, uniqueProjectName: String): String {
        // String.replace swaps every case-sensitive occurrence of the id in the path, not only the
        // final segment.
        return folderName.replace(projectId, uniqueProjectName, ignoreCase = false)
    }

    private fun makeNewFilePath(filePath: String, drawingId: String, uniqueDrawingName: String): String {
        return filePath.replace(drawingId, uniqueDrawingName, ignoreCase = false)
    }

    // truncate the name to the maximum length
    private fun validateDrawingName(drawingName: String): String {
        // Shorter names are returned unchanged; a 70-character name keeps its first 64 characters.
        return drawingName.take(drawingNameMaxLength)
    }

    private fun validateFolderName(projectName: String): String {
        // Folder names reuse the drawing name limit of 64 characters.
        return projectName.take(drawingNameMaxLength)
    }
}
