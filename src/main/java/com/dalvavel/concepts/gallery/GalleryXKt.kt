/*
 * Builds the fixed gallery actions menu. It has a "new" title with create-drawing and
 * create-project options, a spacer, and then four import options: images, file, camera and
 * clipboard. Each option pairs an action id, a label string and an icon, with some resources taken
 * from the app-wide R class.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.gallery.view.ActionsView

fun galleryActionsList(): List<ActionsView.Entry> = listOf(
    ActionsView.Entry.Title(R.string.gallery_actions_title_new),
    ActionsView.Entry.Option(
        R.id.actionCreateDrawing,
        R.string.create_drawing,
        com.dalvavel.concepts.R.drawable.ic_baseline_add_32px
    ),
    ActionsView.Entry.Option(
        R.id.actionCreateProject,
        R.string.create_project,
        R.drawable.gallery_newfolder
    ),
    ActionsView.Entry.Spacer,
    ActionsView.Entry.Option(
        R.id.actionImportImages,
        com.dalvavel.concepts.R.string.photo_picker_title,
        R.drawable.import_photos_multiple
    ),
    ActionsView.Entry.Option(
        R.id.actionImportFile,
        com.dalvavel.concepts.R.string.import_files_title,
        R.drawable.sort_folder
    ),
    ActionsView.Entry.Option(
        R.id.actionTakePicture,
        com.dalvavel.concepts.R.string.take_picture,
        R.drawable.import_camera
    ),
    ActionsView.Entry.Option(
        R.id.actionPasteFromClipboard,
        com.dalvavel.concepts.R.string.paste_from_clipboard,
        com.dalvavel.concepts.R.drawable.ic_import_clipboard
    )
)
