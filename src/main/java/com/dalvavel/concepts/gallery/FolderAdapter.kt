/*
 * Feeds a RecyclerView grid that shows one gallery folder: an optional up-navigation row, a
 * heading for the folder, its drawings and subfolders, and optionally collapsible groups, each led
 * by a heading row. update flattens the repository's panel content into GalleryItem rows and
 * submits them. The bind step wires each row kind's taps, edits, long presses and touches into
 * Event objects pushed onto one event flow, which callers collect and acknowledge through
 * consumeEvent. Thumbnails are fetched by the injected suspend loaders on a main-thread scope and
 * are applied only if the view still shows the same item. A hovered-row index, kept apart from the
 * items, is moved by setHoverIndex or setHoveredGalleryId and drives row highlighting, while
 * getDropTargetAtIndex maps rows to drop folders.
 */
package com.dalvavel.concepts.gallery

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.extensions.BitmapX
import com.dalvavel.concepts.gallery.databinding.GalleryDrawingGridBinding
import com.dalvavel.concepts.gallery.databinding.GalleryFolderHeadingGridBinding
import com.dalvavel.concepts.gallery.databinding.GalleryFolderUpNavigationBinding
import com.dalvavel.concepts.gallery.databinding.GalleryGroupHeadingBinding
import com.dalvavel.concepts.gallery.databinding.GallerySubfolderGridBinding
import com.dalvavel.concepts.gallery.dragdrop.GalleryDropTarget
import com.dalvavel.concepts.gallery.view.FolderGroupingHeading
import com.dalvavel.concepts.gallery.view.GalleryDrawingViewHolder
import com.dalvavel.concepts.gallery.view.GalleryGroupHeadingViewHolder
import com.dalvavel.concepts.gallery.view.GalleryHeaderViewHolder
import com.dalvavel.concepts.gallery.view.GallerySubfolderViewHolder
import com.dalvavel.concepts.gallery.view.GalleryTextField
import com.dalvavel.concepts.gallery.view.GalleryUpNavigationViewHolder
import com.dalvavel.concepts.gallery.view.ScreenSize
import com.dalvavel.concepts.iso8601ToPresentation
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.DrawingBackupState
import com.dalvavel.concepts.storage.model.GalleryDrawing
import com.dalvavel.concepts.storage.model.GalleryFolder
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.view.GroupId
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.extensions.setEnterListener
import com.dalvavel.concepts.view.extensions.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KSuspendFunction1

/**
 * Acts as the adapter, as hover listener for its views, as open-state listener for group headings
 * and as receiver of the touch handler's callbacks, so all user input from the grid ends up in one
 * event flow. Both loaders are called with an item's GalleryId and may suspend; a null Thumbnail
 * from loadThumbnail makes the row show a blank placeholder.
 */
class FolderAdapter(
    private val context: Context,
    private val loadThumbnail: KSuspendFunction1<GalleryId, GalleryRepository.Thumbnail?>,
    private val loadFolderThumbnail: KSuspendFunction1<GalleryId, GalleryRepository.FolderThumbnail>,
    private val hover: HandHover = HandHover(context)
) : ListAdapter<FolderAdapter.GalleryItem, RecyclerView.ViewHolder>(DIFF),
    View.OnHoverListener,
    FolderGroupingHeading.Listener,
    FolderContentTouchHandler.Listener {
    /**
     * Folder currently shown. It is set by update and read by binding, drop-target lookup and
     * isRootFolder, so update must run before any of those or the lateinit access throws.
     */
    private lateinit var galleryFolder: FolderInfo
    /**
     * Source of the shown folder, stamped into each Event that carries a source; like
     * galleryFolder it is only set after the first update.
     */
    private lateinit var projectSource: ProjectSource
    /**
     * One ViewType per row of the last list passed to update, in the same order. It is replaced
     * before submitList, so it can already describe the newest list while ListAdapter is still
     * diffing towards it.
     */
    var viewTypes: List<ViewType> = listOf()
        private set

    /**
     * Scope for thumbnail loads; its Main dispatcher means loaded bitmaps are set on views from
     * the main thread.
     */
    private val loaderScope = CoroutineScope(Dispatchers.Main)
    /**
     * Receives raw touches on drawing and subfolder thumbnails and reports them back through this
     * adapter's Listener overrides.
     */
    private val folderContentTouchListener = FolderContentTouchHandler(context, this)
    /**
     * Adapter position of the highlighted row, or -1 for none; drawing rows are never stored here,
     * see setHoverIndex.
     */
    private var hoveredFolderIndex: Int = -1

    init {
        // Stable ids come from getItemId, which lets RecyclerView keep views tied to the same
        // GalleryId across list updates.
        setHasStableIds(true)
    }

    /**
     * Rebuilds the whole row list in this order: the up-navigation row (only when parentFolder is
     * given), the folder's ProjectItem, the flat items, then for each group its heading followed
     * by its toggledContent. Drawings show the creation date when showCreatedDate is set and the
     * modification date otherwise. Every thumbnail row takes screenSize.ratioFloat as its aspect
     * ratio.
     */
    fun update(
        mainPanelContent: GalleryRepository.MainPanelContent,
        projectSource: ProjectSource,
        @StringRes sortingResId: Int,
        showCreatedDate: Boolean,
        parentFolder: ParentFolder?,
        screenSize: ScreenSize,
        minimalThumbnails: Boolean,
    ) {
        val flatList = mainPanelContent.flatList
        val groupingLists = mainPanelContent.groupingLists
        val folder = mainPanelContent.folder
        // Stored before the mapping below, because flat items take galleryFolder.id as their
        // parent.
        galleryFolder = folder
        this.projectSource = projectSource

        val currentList = flatList.map {
            when (it) {
                is GalleryDrawing -> GalleryItem.DrawingItem(
                    it.id,
                    it.name,
                    if (showCreatedDate) it.createdDate else it.modifiedDate,
                    it.backupState,
                    galleryFolder.id,
                    screenSize.ratioFloat,
                    minimalThumbnails
                )

                is GalleryFolder -> GalleryItem.SubfolderItem(
                    it.toFolderInfo(),
                    galleryFolder.id,
                    screenSize.ratioFloat,
                    it.children.map { child -> child.id },
                    minimalThumbnails,
                )
            }
        }

        // listOfNotNull drops the up row when parentFolder is null, and that same null marks the
        // ProjectItem as the root folder, which later disables renaming, long press and the
        // description.
        val headingList = listOfNotNull(
            parentFolder?.let { GalleryItem.UpNavigation(it) },
            GalleryItem.ProjectItem(
                folder,
                parentFolder == null,
                sortingResId
            ),
        )

        // Without groupingLists the rows are only the headings plus the flat list. With them,
        // every group adds its heading row even when its toggledContent is empty.
        val newList = if (groupingLists != null) {
            currentList + groupingLists.map { group ->
                val heading = GalleryItem.GroupingHeading(
                    group.label.display(context),
                    group.expanded,
                    group.groupId
                )

                // Items inside a folder group belong to that folder, so their drag, rename and
                // long-tap events name it as the parent; any other group kind falls back to the
                // shown folder. Example: a group whose GroupId is FolderId with galleryId F gives
                // its drawings parentId F.
                fun parentFolder(groupId: GroupId): GalleryId = when (groupId) {
                    is GroupId.FolderId -> groupId.galleryId
                    else -> galleryFolder.id
                }

                val groupedItems: List<GalleryItem> =
                    listOf(heading) + group.toggledContent.map { item ->
                        when (item) {
                            is GalleryDrawing -> GalleryItem.DrawingItem(
                                item.id,
                                item.name,
                                if (showCreatedDate) item.createdDate else item.modifiedDate,
                                item.backupState,
                                parentFolder(group.groupId),
                                // Use screen ratio for thumbnails
                                screenSize.ratioFloat,
                                minimalThumbnails
                            )

                            is GalleryFolder -> GalleryItem.SubfolderItem(
                                item.toFolderInfo(),
                                parentFolder(group.groupId),
                                screenSize.ratioFloat,
                                item.children.map { child -> child.id },
                                minimalThumbnails,
                            )
                        }
                    }
                groupedItems
            }.flatten()
        } else {
            currentList
        }
        // Headings always come first, so the ProjectItem sits at position 0 without an up row and
        // at position 1 with one.
        val finalList = headingList + newList

        viewTypes = buildViewTypes(finalList)

        // ListAdapter diffs finalList against the current list using DIFF and dispatches only the
        // rows that changed.
        submitList(finalList)
    }

    private fun buildViewTypes(items: List<GalleryItem>): List<ViewType> {
        return items.map {
            getViewType(it)
        }
    }

    /**
     * Hash of the row's GalleryId widened to Long. Group headings get theirs from
     * GalleryId(groupId.id), which is the same scheme used for drawings and folders.
     */
    override fun getItemId(position: Int) = getItem(position).id.hashCode().toLong()

    /**
     * The view type is the ViewType ordinal, which onCreateViewHolder turns back into a ViewType
     * by indexing ViewType.values().
     */
    override fun getItemViewType(position: Int): Int = getViewType(getItem(position)).ordinal

    /**
     * The when is exhaustive over the sealed GalleryItem, so a new row kind does not compile until
     * it gets a ViewType here.
     */
    private fun getViewType(item: GalleryItem): ViewType {
        return when (item) {
            is GalleryItem.UpNavigation -> ViewType.UpButton
            is GalleryItem.ProjectItem -> ViewType.FolderHeading
            is GalleryItem.DrawingItem -> ViewType.Drawing
            is GalleryItem.GroupingHeading -> ViewType.GroupHeading
            is GalleryItem.SubfolderItem -> ViewType.Subfolder
        }
    }

    /**
     * Creates and configures a holder once per view. Listeners that do not depend on the bound
     * row, such as hover and group open state, are attached here; row-specific listeners are set
     * in onBindViewHolder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val viewType = ViewType.values()[viewType]
        return when (viewType) {
            ViewType.Drawing -> {
                val drawingBinding: GalleryDrawingGridBinding =
                    GalleryDrawingGridBinding.inflate(LayoutInflater.from(context), parent, false)
                        .apply {
                            imageView.setOnHoverListener(this@FolderAdapter)
                            titleTextView.isFocusable = false
                            titleTextView.editEnabled = true
                            titleTextView.setOnHoverListener(this@FolderAdapter)
                        }
                GalleryDrawingViewHolder(drawingBinding)
            }

            ViewType.GroupHeading -> {
                // The heading view reports open and close toggles through onOpenStateToggle below.
                GalleryGroupHeadingViewHolder(
                    GalleryGroupHeadingBinding.inflate(LayoutInflater.from(context), parent, false)
                        .apply { groupHeading.openStateListener = this@FolderAdapter }
                )
            }

            ViewType.FolderHeading -> {
                GalleryHeaderViewHolder(
                    GalleryFolderHeadingGridBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                        .apply {
                            groupButton.setOnHoverListener(this@FolderAdapter)
                            sortButton.setOnHoverListener(this@FolderAdapter)
                            // Description editing is switched on for every heading; the bind step
                            // hides the field for the root folder.
                            descriptionTextView.editEnabled = true
                            root.isFocusable = false
                        }
                )
            }

            ViewType.Subfolder -> {
                val subfolderBinding: GallerySubfolderGridBinding =
                    GallerySubfolderGridBinding.inflate(LayoutInflater.from(context), parent, false)
                        .apply {
                            imageView.setOnHoverListener(this@FolderAdapter)
                            titleTextView.isFocusable = false
                            titleTextView.editEnabled = true
                            titleTextView.setOnHoverListener(this@FolderAdapter)
                        }
                GallerySubfolderViewHolder(subfolderBinding)
            }

            ViewType.UpButton -> {
                val upBinding: GalleryFolderUpNavigationBinding =
                    GalleryFolderUpNavigationBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    ).apply {
                        folderUp.setOnHoverListener(this@FolderAdapter)
                    }
                GalleryUpNavigationViewHolder(upBinding)
            }
        }
    }

    /**
     * Rebinds a row completely each time, overwriting listeners and tags left behind by whatever
     * item the recycled holder showed before. Non-drawing rows read hoveredFolderIndex here, which
     * is why setHoverIndex reruns this method through notifyItemChanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getViewType(getItem(position))) {
            ViewType.UpButton -> {
                val upItem = getItem(position) as GalleryItem.UpNavigation
                val binding = (holder as GalleryUpNavigationViewHolder).binding
                with(binding) {
                    folderUp.setHovered(hoveredFolderIndex == position)
                    folderUp.setText(upItem.parentFolder.name)
                    // The tap asks to open the parent folder that the up row stands for.
                    folderUp.setOnClickListener {
                        _events.add(
                            Event.FolderUpTapped(
                                projectSource,
                                goToFolderId = upItem.parentFolder.id
                            )
                        )
                    }
                }
            }

            ViewType.FolderHeading -> {
                val binding = (holder as GalleryHeaderViewHolder).binding

                val heading = getItem(position) as GalleryItem.ProjectItem
                with(binding) {
                    root.setHovered(hoveredFolderIndex == position)
                    // The root folder offers no long-press action. Clearing the listener matters
                    // because a recycled holder may still carry one from a non-root heading.
                    if (!heading.isRootFolder) {
                        root.setOnLongClickListener {
                            _events.add(Event.FolderHeadingLongTapped(projectSource, heading.id))
                            true
                        }
                    } else {
                        root.setOnLongClickListener(null)
                    }

                    heading.run {
                        val nameTextView = projectNameTextView
                        // In the Trash the heading shows fixed recently-deleted texts instead of
                        // the folder's own name and description, see projectName and
                        // projectDescription.
                        nameTextView.updateValue(projectName(heading))
                        projectNameTextView.editEnabled = !isRootFolder
                        projectNameTextView.listener = (object : GalleryTextField.Listener {
                            override fun valueChanged(sender: GalleryTextField, newValue: String) {
                                _events.add(
                                    Event.FolderNameChanged(
                                        projectSource,
                                        heading.folderInfo.id,
                                        newValue
                                    )
                                )
                            }

                            override fun longTapped(sender: GalleryTextField) {
                                // Long taps on the name follow the same root rule as the heading's
                                // own long press.
                                if (!isRootFolder) {
                                    _events.add(
                                        Event.FolderHeadingLongTapped(
                                            projectSource,
                                            heading.id
                                        )
                                    )
                                }
                            }
                        })

                        val description = projectDescription(heading)
                        descriptionTextView.updateValue(
                            description,
                            context.getString(R.string.empty_notes_label)
                        )
                        descriptionTextView.listener = (object : GalleryTextField.Listener {
                            override fun valueChanged(sender: GalleryTextField, newValue: String) {
                                _events.add(
                                    Event.FolderNotesChanged(
                                        projectSource,
                                        heading.folderInfo.id,
                                        newValue
                                    )
                                )
                            }

                            override fun longTapped(sender: GalleryTextField) {
                                _events.add(Event.FolderHeadingLongTapped(projectSource, heading.id))
                            }
                        })

                        // The notes field is hidden for the root folder, matching the name field,
                        // which is not editable there.
                        descriptionTextView.visible(!isRootFolder)
                    }

                    groupButton.setOnClickListener {
                        _events.add(Event.GroupTapped)
                    }

                    // The label comes from the resource id given to update, so the sort button
                    // shows whatever mode the caller chose.
                    val sortLabel = context.getString(heading.sortingModeLabelResId)

                    sortButton.setText(sortLabel)
                    sortButton.setOnClickListener {
                        _events.add(Event.FolderSortTapped)
                    }

                    // Creation details appear only for non-root folders of a source whose projects
                    // can be deleted.
                    metaDataTextView.visible(
                        projectSource.isDeletable && !heading.isRootFolder
                    )
                    metaDataTextView.setText(
                        context.getString(
                            R.string.project_details_date,
                            heading.folderInfo.presentationDate
                        )
                    )
                }
            }

            ViewType.Drawing -> {
                val binding = (holder as GalleryDrawingViewHolder).binding

                val item = currentList[position] as GalleryItem.DrawingItem
                // Starts the thumbnail load without waiting for it. The bind carries on and sets
                // root.tag at its end, and the result is applied later.
                loaderScope.launchWithStackTrace {
                    val thumbnail = loadThumbnail(item.id)
                    // A missing thumbnail becomes a blank bitmap shaped by the row's aspect ratio,
                    // see emptyBitmap.
                    val bitmap = thumbnail?.bitmap ?: emptyBitmap(item.thumbnailRatio)
                    // The tag check drops the result when the holder has since been rebound to a
                    // different drawing, so a late load cannot paint another row's thumbnail.
                    if (binding.root.tag == item.id) binding.imageView.setImageBitmap(bitmap)
                }
                binding.root.setRatio(item.thumbnailRatio)
                // 0 stands for no backup icon. Passing 0 to setImageResource clears the image, and
                // setMinimal is told whether an icon is shown.
                val iconResId = getIconResId(item.backupState)
                binding.supportingIcon.setImageResource(iconResId)
                binding.root.setMinimal(
                    item.minimalDisplay,
                    iconResId != 0
                )
                // The enter listener emits the same DrawingTapped event that a tap through the
                // touch handler produces.
                binding.imageView.setEnterListener {
                    _events.add(
                        Event.DrawingTapped(
                            projectSource,
                            item.id,
                            item.drawingName
                        )
                    )
                }
                binding.imageView.foreground = context.getDrawable(R.drawable.button_ripple_white)
                // Raw touches go to the shared touch handler together with the item's parent, id
                // and name; its results return through the Listener overrides near the end of this
                // class.
                binding.imageView.setOnTouchListener { _, event ->
                    folderContentTouchListener.onDrawingTouchEvent(
                        item.parentId,
                        item.id,
                        item.drawingName,
                        projectSource,
                        event
                    )
                }
                // A context click emits the drawing's long-tap event directly, without going
                // through the touch handler.
                binding.imageView.setOnContextClickListener {
                    _events.add(Event.DrawingLongTapped(projectSource, item.parentId, item.id))
                    true
                }

                // Renames carry the parent chosen in update, so a drawing inside a folder group is
                // reported against that group's folder.
                binding.titleTextView.listener = (object : GalleryTextField.Listener {
                    override fun valueChanged(sender: GalleryTextField, newValue: String) {
                        _events.add(
                            Event.DrawingNameChanged(
                                projectSource,
                                item.parentId,
                                item.id,
                                newValue
                            )
                        )
                    }

                    override fun longTapped(sender: GalleryTextField) {
                    }
                })

                with(binding.titleTextView) {
                    updateValue(item.drawingName)
                }

                binding.subtitleTextView.text = item.drawingDate.iso8601ToPresentation()
                // Set last, and read by the thumbnail coroutine above to check that the holder
                // still belongs to this drawing.
                binding.root.tag = item.id
            }

            ViewType.GroupHeading -> {
                val groupHolder = holder as GalleryGroupHeadingViewHolder
                val binding = groupHolder.binding

                val groupingItem = getItem(position) as GalleryItem.GroupingHeading
                // The holder keeps the row id that was derived from the group id.
                groupHolder.folderId = groupingItem.id
                val isFolder = groupingItem.groupId is GroupId.FolderId
                with(binding.groupHeading) {
                    // Only folder groups can be renamed, because only they map to a real folder id
                    // for FolderNameChanged.
                    titleField.editEnabled = isFolder

                    if (isFolder) {
                        titleField.listener = (object : GalleryTextField.SingleListener() {
                            override fun valueChanged(sender: GalleryTextField, newValue: String) {
                                _events.add(
                                    Event.FolderNameChanged(
                                        projectSource,
                                        groupingItem.id,
                                        newValue
                                    )
                                )
                            }
                        })
                    }
                    // The heading view's tag holds the row's GroupId.
                    tag = groupingItem.groupId
                    setHovered(hoveredFolderIndex == position)
                    setHeading(groupingItem.label)
                    // The open state comes from the item. A toggle is only reported through
                    // onOpenStateToggle, and the rows change when update later supplies new
                    // groupingLists.
                    setOpen(groupingItem.expanded, false)

                    // Long press is offered only on folder group headings outside the Trash;
                    // otherwise any listener left from an earlier bind is cleared.
                    if (groupingItem.groupId is GroupId.FolderId && projectSource != ProjectSource.Trash) {
                        setOnLongClickListener {
                            _events.add(
                                Event.GroupedFolderHeadingLongTapped(
                                    projectSource,
                                    groupingItem.groupId.galleryId
                                )
                            )
                            true
                        }
                    } else {
                        setOnLongClickListener(null)
                    }
                }
            }

            ViewType.Subfolder -> {
                val binding = (holder as GallerySubfolderViewHolder).binding

                val item = currentList[position] as GalleryItem.SubfolderItem
                // Loads the folder's preview images without blocking the bind. As with drawings,
                // the result is applied only if root.tag still holds this folder's id.
                loaderScope.launchWithStackTrace {
                    val bitmaps = loadFolderThumbnail(item.folderInfo.id).bitmaps
                    if (binding.root.tag == item.folderInfo.id) binding.imageView.setImages(bitmaps)
                }

                with(binding) {
                    root.setRatio(item.thumbnailRatio)
                    root.setMinimal(item.minimalDisplay)
                    root.setHovered(hoveredFolderIndex == position)
                    // Touches go to the touch handler with the folder's parent, id and name, the
                    // same way drawing thumbnails do.
                    imageView.setOnTouchListener { _, event ->
                        folderContentTouchListener.onSubfolderTouchEvent(
                            item.parentId,
                            item.id,
                            item.folderInfo.name,
                            projectSource,
                            event
                        )
                    }
                    imageView.setOnContextClickListener {
                        _events.add(Event.FolderLongTapped(projectSource, item.parentId, item.id))
                        true
                    }

                    titleTextView.listener = (object : GalleryTextField.Listener {
                        override fun valueChanged(sender: GalleryTextField, newValue: String) {
                            _events.add(Event.FolderNameChanged(projectSource, item.id, newValue))
                        }

                        override fun longTapped(sender: GalleryTextField) {
                        }
                    })

                    titleTextView.updateValue(item.folderInfo.name)
                    // The title view's tag holds the folder id as a string, apart from root.tag,
                    // which holds the GalleryId itself.
                    titleTextView.tag = item.folderInfo.id.stringValue
                    // Shows modifiedDate as stored, unlike drawings, whose date goes through
                    // iso8601ToPresentation.
                    subtitleTextView.text = item.folderInfo.modifiedDate
                    root.tag = item.folderInfo.id
                }
            }
        }
    }

    /**
     * Called by a group heading when its open state is toggled. The event names the shown folder
     * plus the group and leaves the actual toggle to whoever collects events.
     */
    override fun onOpenStateToggle(groupId: GroupId) {
        _events.add(Event.GroupVisibilityTapped(projectSource, galleryFolder.id, groupId))
    }

    /**
     * The Trash shows a fixed title; every other source uses the folder's own name.
     */
    private fun projectName(heading: GalleryItem.ProjectItem): String {
        return when (projectSource) {
            ProjectSource.Trash -> context.getString(R.string.recently_deleted)
            else -> heading.folderInfo.name
        }
    }

    /**
     * The Trash shows a fixed explanation; every other source shows the folder's own notes.
     */
    private fun projectDescription(heading: GalleryItem.ProjectItem): String {
        return when (projectSource) {
            ProjectSource.Trash -> context.getString(R.string.recently_deleted_description)
            else -> heading.folderInfo.description
        }
    }

    /**
     * Builds a placeholder whose longer side is 10 and whose shorter side follows widthRatio
     * (width over height), truncated by toInt. Example: 1.5 gives 10 by 6, 0.75 gives 7 by 10, and
     * exactly 1 takes the else branch for 10 by 10.
     */
    private fun emptyBitmap(widthRatio: Float): Bitmap {
        val size = 10
        var width = size
        var height = size
        if (widthRatio > 1) {
            height = (size / widthRatio).toInt()
        } else {
            width = (size * widthRatio).toInt()
        }
        return BitmapX.empty(width, height)
    }

    /**
     * Returns the position of the first row with a matching id, or -1 if none matches. Example:
     * for rows [UpNavigation, ProjectItem, drawing D], D is at 2 and a FolderHeading precedes it,
     * so 1 is returned; the loop returns at the first heading it finds, so at most one is
     * subtracted.
     */
    fun itemIndex(drawingId: GalleryId): Int {
        val index = (0 until itemCount)
            .firstOrNull { getItem(it).id == drawingId } ?: -1

        // A folder heading before the item is not counted.
        for (i in 0 until index) {
            when (getViewType(getItem(i))) {
                ViewType.FolderHeading -> {
                    return index - 1
                }

                else -> {}
            }
        }
        return index
    }

    /**
     * This method and the next three are FolderContentTouchHandler.Listener callbacks; each
     * forwards its arguments unchanged into the matching Event.
     */
    override fun onDrawingTapped(source: ProjectSource, drawingId: GalleryId, drawingName: String) {
        _events.add(Event.DrawingTapped(source, drawingId, drawingName))
    }

    override fun onFolderTapped(source: ProjectSource, folderId: GalleryId, folderName: String) {
        _events.add(Event.FolderTapped(source, folderId, folderName))
    }

    override fun onFolderLongTapped(
        source: ProjectSource,
        parentId: GalleryId,
        folderId: GalleryId,
    ) {
        _events.add(Event.FolderLongTapped(source, parentId, folderId))
    }

    override fun onDrawingLongTapped(
        source: ProjectSource,
        folderId: GalleryId,
        drawingId: GalleryId,
    ) {
        _events.add(Event.DrawingLongTapped(source, folderId, drawingId))
    }

    /**
     * Everything the grid asks its host to do. Most events carry the ProjectSource so the
     * collector knows which collection the ids belong to, while GroupTapped and FolderSortTapped
     * carry no data.
     */
    sealed class Event {
        data class DrawingTapped(
            val source: ProjectSource,
            val drawingId: GalleryId,
            val drawingName: String,
        ) : Event()

        data class FolderTapped(
            val source: ProjectSource,
            val folderId: GalleryId,
            val folderName: String,
        ) : Event()

        data class FolderLongTapped(
            val source: ProjectSource,
            val parentId: GalleryId,
            val folderId: GalleryId,
        ) : Event()

        data class DrawingLongTapped(
            val source: ProjectSource,
            val folderId: GalleryId,
            val drawingId: GalleryId,
        ) : Event()

        data class DrawingNameChanged(
            val source: ProjectSource,
            val folderId: GalleryId,
            val drawingId: GalleryId,
            val newDrawingName: String,
        ) : Event()

        data class FolderNameChanged(
            val source: ProjectSource,
            val folderId: GalleryId,
            val newName: String,
        ) : Event()

        data class FolderNotesChanged(
            val source: ProjectSource,
            val folderId: GalleryId,
            val newNotes: String,
        ) : Event()

        data class FolderHeadingLongTapped(
            val source: ProjectSource,
            val folderId: GalleryId,
        ) : Event()

        /**
         * Long press on a folder group's heading, as distinct from FolderHeadingLongTapped, which
         * comes from the shown folder's own heading.
         */
        data class GroupedFolderHeadingLongTapped(
            val source: ProjectSource,
            val folderId: GalleryId,
        ) : Event()

        data object GroupTapped : Event()
        data class FolderUpTapped(val source: ProjectSource, val goToFolderId: GalleryId) : Event()
        data object FolderSortTapped : Event()
        data class GroupVisibilityTapped(
            val source: ProjectSource,
            val folderId: GalleryId,
            val groupId: GroupId,
        ) : Event()
    }

    /**
     * Backing flow for all events: row listeners add to it, and the public events flow exposes it
     * to collectors.
     */
    private val _events = MutableEventFlow<Event>()
    val events: Flow<Event> = _events.flow

    /**
     * Collectors pass each event here once they have handled it.
     */
    fun consumeEvent(event: Event) {
        _events.consumed(event)
    }

    /**
     * Moves the highlight to index, which must be a valid position or -1, since getItem is called
     * on it. Drawing rows are turned into -1, so hovering a drawing clears the highlight. Example:
     * moving from 3 to 5 notifies and rebinds both 3 and 5, while moving to the current index does
     * nothing.
     */
    fun setHoverIndex(index: Int) {
        val validIndex = if (index != -1) {
            when (getItem(index)) {
                is GalleryItem.GroupingHeading,
                is GalleryItem.ProjectItem,
                is GalleryItem.SubfolderItem,
                is GalleryItem.UpNavigation,
                -> index

                else -> -1
            }
        } else {
            index
        }
        if (validIndex != hoveredFolderIndex) {
            val previousIndex = hoveredFolderIndex
            hoveredFolderIndex = validIndex
            // Hover is not part of any item, so DIFF never sees it change; the old and new rows
            // have to be refreshed explicitly.
            if (previousIndex != -1) {
                notifyItemChanged(previousIndex)
            }
            if (validIndex != -1) {
                notifyItemChanged(validIndex)
            }
        }
    }

    /**
     * Maps the row under a drag to the folder a drop would go into. A null argument, meaning no
     * row, targets the shown folder. Drawing rows resolve to their parent, so dropping on a
     * drawing files into the folder that holds it. A null result means there is no target:
     * subfolders in the Trash and group headings that are not folder groups.
     */
    fun getDropTargetAtIndex(viewHolderIndex: Pair<RecyclerView.ViewHolder, Int>?): GalleryDropTarget.Folder? {

        if (viewHolderIndex == null) {
            return GalleryDropTarget.Folder(projectSource, galleryFolder.id)
        }
        val item = getItem(viewHolderIndex.second)
        return when (item) {
            is GalleryItem.UpNavigation -> GalleryDropTarget.Folder(
                projectSource,
                item.parentFolder.id
            )

            is GalleryItem.ProjectItem -> GalleryDropTarget.Folder(projectSource, item.folderInfo.id)

            is GalleryItem.SubfolderItem -> if (projectSource == ProjectSource.Trash) {
                null
            } else {
                GalleryDropTarget.Folder(projectSource, item.folderInfo.id)
            }

            is GalleryItem.GroupingHeading -> {
                // Folder group headings turn the group id back into a GalleryId.
                if (item.groupId is GroupId.FolderId) GalleryDropTarget.Folder(
                    projectSource,
                    GalleryId(item.groupId.id)
                )
                else null
            }

            is GalleryItem.DrawingItem -> GalleryDropTarget.Folder(projectSource, item.parentId)
        }
    }

    /**
     * Compares against the folder from the last update. This is a different test from
     * ProjectItem.isRootFolder, which means the folder has no parent.
     */
    fun isRootFolder(galleryId: GalleryId): Boolean {
        return galleryId == galleryFolder.id
    }

    /**
     * Highlights the first non-drawing row that stands for galleryId and returns whether one was
     * found. The folder heading, a subfolder, the up row or a folder group heading can match; when
     * nothing matches, the current highlight stays as it is.
     */
    fun setHoveredGalleryId(galleryId: GalleryId): Boolean {
        val index = (0 until itemCount).firstOrNull {
            val item = getItem(it)
            when (item) {
                is GalleryItem.DrawingItem -> false
                is GalleryItem.GroupingHeading ->
                    item.groupId is GroupId.FolderId && GalleryId(item.groupId.id) == galleryId

                is GalleryItem.ProjectItem -> item.folderInfo.id == galleryId
                is GalleryItem.SubfolderItem -> item.folderInfo.id == galleryId
                is GalleryItem.UpNavigation -> item.parentFolder.id == galleryId
            }
        }
        index?.let(::setHoverIndex)
        return index != null
    }

    /**
     * Row model whose id serves both as the stable id and as DIFF identity. Every subclass is a
     * data class, so DIFF's contents check compares all of its fields.
     */
    sealed class GalleryItem(val id: GalleryId) {
        data class ProjectItem(
            val folderInfo: FolderInfo,
            val isRootFolder: Boolean,
            @StringRes val sortingModeLabelResId: Int
        ) : GalleryItem(folderInfo.id)

        /**
         * drawingDate is the raw string picked in update; it is only formatted at bind.
         */
        data class DrawingItem(
            val drawingId: GalleryId,
            val drawingName: String,
            val drawingDate: String,
            val backupState: DrawingBackupState,
            val parentId: GalleryId,
            val thumbnailRatio: Float,
            val minimalDisplay: Boolean,
        ) : GalleryItem(drawingId)

        /**
         * childIds is not read while binding, but as part of equality it makes DIFF rebind the row
         * when the folder's children change.
         */
        data class SubfolderItem(
            val folderInfo: FolderInfo,
            val parentId: GalleryId,
            val thumbnailRatio: Float,
            val childIds: List<GalleryId>,
            val minimalDisplay: Boolean,
        ) : GalleryItem(folderInfo.id)

        data class UpNavigation(val parentFolder: ParentFolder) : GalleryItem(parentFolder.id)

        /**
         * label is already resolved to display text in update.
         */
        data class GroupingHeading(
            val label: String,
            val expanded: Boolean,
            val groupId: GroupId,
        ) : GalleryItem(GalleryId(groupId.id))
    }

    /**
     * getItemViewType and onCreateViewHolder pass these as ordinals, so both rely on the same
     * entry order.
     */
    enum class ViewType { UpButton, FolderHeading, Drawing, GroupHeading, Subfolder }

    companion object {
        /**
         * Rows match when their GalleryIds are equal and have the same contents when the data
         * classes are equal.
         */
        private val DIFF = object : DiffUtil.ItemCallback<GalleryItem>() {
            override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean =
                oldItem == newItem
        }
    }

    /**
     * Unknown and BackupNotActive both give 0, which the Drawing bind treats as no icon.
     */
    private fun getIconResId(state: DrawingBackupState): Int {
        return when (state) {
            DrawingBackupState.BackedUp -> R.drawable.ic_cloud
            DrawingBackupState.BackingUp -> R.drawable.ic_cloud_loading
            DrawingBackupState.NotBackedUp -> R.drawable.ic_cloud_error
            // don't show an icon for backup not active
            DrawingBackupState.Unknown -> 0
            DrawingBackupState.BackupNotActive -> 0
        }
    }

    /**
     * Shared hover handling for every view this adapter registered on; the HandHover result is
     * returned as whether the event was consumed.
     */
    override fun onHover(view: View, motionEvent: MotionEvent): Boolean {
        return hover.onHover(view, motionEvent)
    }
}
