/*
 * Builds and drives the gallery side panel list, which shows source sections, an optional
 * all-files permission warning, folder rows and a create-folder row. setData flattens the sections
 * into one item list, submits it for diffing and records the adapter position of each section,
 * folder and create-folder row in three maps. getDropTargetAtIndex later reads those maps during
 * drag and drop. User taps, long presses and renames are not handled here but are added to a
 * MutableEventFlow that callers read through events and pass back through consumeEvent. A hovered
 * position drives row highlighting, and folder thumbnails load in coroutines that drop results
 * arriving after the holder was rebound.
 */
package com.dalvavel.concepts.gallery

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.extensions.BitmapX
import com.dalvavel.concepts.gallery.databinding.SidebarAllFilesWarningBinding
import com.dalvavel.concepts.gallery.databinding.SidebarFolderBinding
import com.dalvavel.concepts.gallery.databinding.SidebarNewFolderBinding
import com.dalvavel.concepts.gallery.databinding.SidebarSectionBinding
import com.dalvavel.concepts.gallery.dragdrop.GalleryDropTarget
import com.dalvavel.concepts.gallery.view.GalleryTextField
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.RoundedSquareImageView
import com.dalvavel.concepts.view.extensions.styleSingleLink
import com.dalvavel.concepts.view.extensions.visible

import kotlin.reflect.KSuspendFunction1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

import timber.log.Timber

class GallerySidePanelAdapter(
  private val context: Context,
  private val loadThumbnail: KSuspendFunction1<GalleryId, GalleryRepository.Thumbnail?>
) :
  ListAdapter<GallerySidePanelAdapter.SideBarItem, GallerySidePanelAdapter.ItemViewHolder>(DIFF),
  View.OnHoverListener by HandHover(context) {

  /**
   * Adapter position of the row drawn as hovered; -1 matches RecyclerView.NO_POSITION and means
   * none, so no bound position ever compares equal to it.
   */
  private var hoveredFolderIndex = -1
  /**
   * The three position maps are cleared and refilled on every setData and are only read by
   * getDropTargetAtIndex.
   */
  private val sectionIndexes = mutableMapOf<Int, ProjectSource>()
  private val folderIndexes = mutableMapOf<Int, Pair<ProjectSource, GalleryId>>()
  private val createFolderIndexes = mutableMapOf<Int, ProjectSource>()

  /**
   * Always true, so setFolder always shows the thumbnail view and starts a load.
   */
  private val showImage = true

  /**
   * Thumbnail jobs run on the main dispatcher, so they can touch views directly after the suspend
   * load returns.
   */
  private val loaderScope = CoroutineScope(Dispatchers.Main)

  /**
   * Every click, long press and rename handler in this class reports through here instead of
   * acting itself.
   */
  private val _events = MutableEventFlow<Event>()
  val events: Flow<Event> = _events.flow

  companion object {
    private val DIFF = object : DiffUtil.ItemCallback<SideBarItem>() {
      // Identity rules: folders match on id and source, sections on their label resource only, and
      // create-folder rows on source. Any other pairing counts as different items, and that
      // includes two warning rows.
      override fun areItemsTheSame(oldItem: SideBarItem, newItem: SideBarItem): Boolean {
        return if (oldItem is SideBarItem.Folder && newItem is SideBarItem.Folder) {
          oldItem.folder.id == newItem.folder.id && oldItem.source == newItem.source
        } else if (oldItem is SideBarItem.Section && newItem is SideBarItem.Section) {
          oldItem.labelResId == newItem.labelResId
        } else {
          oldItem is SideBarItem.CreateFolder && newItem is SideBarItem.CreateFolder &&
            oldItem.source == newItem.source
        }
      }

      override fun areContentsTheSame(oldItem: SideBarItem, newItem: SideBarItem): Boolean {
        // Data-class equality, so any changed field such as selection, busy or expansion makes the
        // row rebind.
        return oldItem == newItem
      }
    }
  }

  init {
    // Needed so RecyclerView uses getItemId below to keep rows matched across updates.
    setHasStableIds(true)
  }

  sealed class SideBarItem(val type: SidePanelItemType) {
    data class Section(
      val labelResId: Int,
      val iconResId: Int,
      val selected: Boolean,
      val projectSource: ProjectSource,
      val availability: SidePanelSourceAvailability,
      val isRootFolder: Boolean,
      val isBusy: Boolean,
      val isExpanded: Boolean?
    ) : SideBarItem(SidePanelItemType.Section)

    data class Folder(val folder: SidePanelFolder, val selected: Boolean) :
      SideBarItem(SidePanelItemType.Folder) {
      /**
       * Declared in the body, so it is left out of the generated equals, copy and toString.
       */
      val source = folder.source
    }

    data class CreateFolder(val source: ProjectSource, val enabled: Boolean) :
      SideBarItem(SidePanelItemType.CreateFolder)

    data object AllFilesAccessRequired :
      SideBarItem(SidePanelItemType.AllFilesAccessWarning)
  }

  /**
   * The enum ordinal becomes the view type, and onCreateViewHolder and getItemId map it back
   * through values().
   */
  override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

  /**
   * Ids come from hash codes. Sections use their source, folders use their GalleryId,
   * create-folder rows use a string built from "createFolder" and the source so they differ from
   * the section id, and the single warning row uses its enum constant.
   */
  override fun getItemId(position: Int): Long =
    when (SidePanelItemType.values()[getItemViewType(position)]) {
      SidePanelItemType.Section -> (getItem(position) as SideBarItem.Section).projectSource.hashCode()
      SidePanelItemType.Folder -> (getItem(position) as SideBarItem.Folder).folder.id.hashCode()
      SidePanelItemType.CreateFolder -> "createFolder${(getItem(position) as SideBarItem.CreateFolder).source}".hashCode()
      SidePanelItemType.AllFilesAccessWarning -> SidePanelItemType.AllFilesAccessWarning.hashCode()
    }.toLong()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    val inflater = LayoutInflater.from(context)
    return when (SidePanelItemType.values()[viewType]) {
      SidePanelItemType.Section -> ItemViewHolder.Section(
        SidebarSectionBinding.inflate(
          inflater,
          parent,
          false
        )
      )
        .also {
          // Each of the three row kinds gets the hover listener that this adapter delegates to
          // HandHover.
          it.itemView.setOnHoverListener(this)
        }
      SidePanelItemType.Folder -> ItemViewHolder.Folder(
        SidebarFolderBinding.inflate(inflater, parent, false)
      ).also { it.itemView.setOnHoverListener(this) }
      SidePanelItemType.CreateFolder -> ItemViewHolder.CreateFolder(
        SidebarNewFolderBinding.inflate(inflater, parent, false)
      ).also { it.itemView.setOnHoverListener(this) }
      SidePanelItemType.AllFilesAccessWarning -> ItemViewHolder.AllFilesWarning(
        SidebarAllFilesWarningBinding.inflate(inflater, parent, false)
      ).apply {
        // The warning row holds no per-item data, so its two link and button handlers are wired
        // once here and onBindViewHolder leaves it alone.
        setListeners({
          _events.add(Event.AllFilesPermissionLearnMore)
        }, {
          _events.add(Event.OpenAllFilesPermission)
        })
      }
    }
  }

  /**
   * Listeners are reassigned on every bind because holders are recycled between items, and each
   * lambda captures the item it was bound to.
   */
  override fun onBindViewHolder(h: ItemViewHolder, position: Int) {
    val item = getItem(position)
    if (item is SideBarItem.Section) {
      val holder = h as ItemViewHolder.Section
      holder.setSection(item, position == hoveredFolderIndex)
      holder.expandButton.setOnClickListener {
        _events.add(Event.SidePanelExpandCollapsePressed(item.projectSource))
      }
      // Tapping a section header selects the section's root, built as GalleryId(projectSource).
      holder.itemView.setOnClickListener {
        _events.add(
          Event.SidePanelFolderSelected(
            item.projectSource,
            GalleryId(item.projectSource)
          )
        )
      }
    } else if (item is SideBarItem.Folder) {
      val holder = h as ItemViewHolder.Folder
      holder.itemView.setOnClickListener {
        _events.add(
          Event.SidePanelFolderSelected(
            item.source,
            item.folder.id
          )
        )
      }
      if (item.source == ProjectSource.Trash) {
        // Folders in the trash have no long-press actions
        holder.itemView.setOnLongClickListener(null)
      } else {
        holder.itemView.setOnLongClickListener {
          _events.add(
            Event.SidePanelFolderLongPressed(
              item.source,
              item.folder.id
            )
          )
          // Returning true consumes the long press, so no click follows it.
          true
        }
      }
      holder.setFolder(
        item,
        showImage,
        position == hoveredFolderIndex,
        loaderScope,
        loadThumbnail
      ) { source, folderId, newName ->
        _events.add(
          Event.FolderNameChanged(
            source,
            folderId,
            newName
          )
        )
      }
    } else if (item is SideBarItem.CreateFolder) {
      val holder = h as ItemViewHolder.CreateFolder
      holder.setNewFolder(item.source, position == hoveredFolderIndex)
      holder.itemView.setOnClickListener {
        _events.add(Event.SidePanelCreateFolder(item.source))
      }
      // The row is disabled while its section is busy, because setData passes !section.busy as
      // enabled.
      holder.itemView.isEnabled = item.enabled
    } else if (item is SideBarItem.AllFilesAccessRequired) {
      // View already configured in onCreateViewHolder
    }
  }

  fun clearDropTarget() {
    setDrawingHoveringOverIndex(-1)
  }

  /**
   * Only the previous and the new rows are refreshed. For example, moving from 3 to 5 notifies 3
   * and 5, passing the same index does nothing, and -1 only clears the previous row.
   */
  fun setDrawingHoveringOverIndex(projectIndex: Int) {
    if (projectIndex != hoveredFolderIndex) {
      val oldIndex = hoveredFolderIndex
      hoveredFolderIndex = projectIndex
      if (oldIndex != RecyclerView.NO_POSITION) {
        notifyItemChanged(oldIndex)
      }
      if (projectIndex != RecyclerView.NO_POSITION) {
        notifyItemChanged(projectIndex)
      }
    }
  }

  /**
   * Positions are recorded while the list is built. For example, an expanded section with two
   * folders and a create row puts the section at 0, the folders at 1 and 2 and the create row at
   * 3, and the next section starts at 4. With the permission warning, the folders shift to 2 and
   * 3.
   */
  fun setData(
    sources: List<SidePanelSection>,
    selectedIndex: SidePanelIndex?
  ) {
    Timber.d("setData selectedIndex: $selectedIndex")
    sectionIndexes.clear()
    folderIndexes.clear()
    createFolderIndexes.clear()
    val items = mutableListOf<SideBarItem>()
    sources.forEach { section ->
      sectionIndexes[items.size] = section.source

      val expanded = !section.isCollapsed

      items += SideBarItem.Section(
        section.displayNameResId,
        section.iconResId,
        selectedIndex == SidePanelIndex(
          section.source,
          GalleryId(section.source)
        ) && section.source != ProjectSource.Trash,
        section.source,
        section.availability,
        section.hasCreateFolder,
        section.busy,
        expanded
      )
      // A collapsed section contributes only its header, so it has no warning row, folders or
      // create row and no entries in the folder or create maps.
      if (expanded) {
        if (section.availability == SidePanelSourceAvailability.AllFilesPermission) {
          items += SideBarItem.AllFilesAccessRequired
        }
        items += section.folders.mapIndexed { i, folder ->
          folderIndexes[items.size + i] = Pair(section.source, folder.id)
          SideBarItem.Folder(
            folder,
            selectedIndex == SidePanelIndex(
              folder.source,
              folder.id
            )
          )
        }
        if (section.hasCreateFolder) {
          createFolderIndexes[items.size] = section.source
          items += SideBarItem.CreateFolder(
            section.source,
            !section.busy
          )
        }
      }
    }
    // ListAdapter diffs this list against the current one using DIFF and the stable ids.
    submitList(items)
  }

  sealed class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class Section(binding: SidebarSectionBinding) : ItemViewHolder(binding.root) {
      val titleView = binding.sectionName
      val iconView = binding.sectionIcon
      val highlightView = binding.highlight
      val busyIndicator = binding.busyIndicator
      val expandButton = binding.expandButton

      fun setSection(
        section: SideBarItem.Section,
        hovered: Boolean
      ) {
        // The tag carries the source, plus the root GalleryId only when setData marked the section
        // as able to create folders; otherwise it carries null.
        itemView.tag = SidebarFolder(
          section.projectSource,
          if (section.isRootFolder) GalleryId(section.projectSource) else null
        )
        titleView.setText(section.labelResId)
        busyIndicator.visible(section.isBusy)
        iconView.setImageResource(section.iconResId)
        // A null isExpanded hides the button. setData always passes a Boolean, so the button shows
        // for every section it builds, and it is selected when the section is expanded.
        expandButton.visible(section.isExpanded != null)
        expandButton.isSelected = section.isExpanded == true

        highlightView.isSelected = section.selected
        highlightView.setHovered(hovered)
      }
    }

    class Folder(binding: SidebarFolderBinding) : ItemViewHolder(binding.root) {
      private val titleView = binding.projectName
      private val thumbnailView: RoundedSquareImageView = binding.projectThumbnail
      private val highlightView = binding.highlight

      fun activeRename() {
        titleView.showEdit()
      }

      private var folderId: GalleryId? = null
      val folder: GalleryId?
        get() = folderId

      /**
       * Incremented on every bind. A load started for bind 1 that finishes after the holder was
       * rebound at generation 2 sees 1 != 2 and leaves the view untouched.
       */
      private var loadGeneration = 0

      fun setFolder(
        folderItem: SideBarItem.Folder,
        showImage: Boolean,
        hovered: Boolean,
        loaderScope: CoroutineScope,
        loadThumbnail: suspend (GalleryId) -> GalleryRepository.Thumbnail?,
        nameChangedListener: (ProjectSource, GalleryId, String) -> Unit
      ) {
        folderId = folderItem.folder.id
        val generation = ++loadGeneration
        highlightView.isSelected = folderItem.selected
        highlightView.setHovered(hovered)
        val folder = folderItem.folder
        itemView.tag = SidebarFolder(folder.source, folder.id)
        titleView.updateValue(folder.name)
        titleView.setTypeface(itemTypeface(folderItem))
        titleView.editEnabled = true

        // Replaced on every bind so a rename only reports the folder this holder currently shows.
        titleView.listener = (
          object : GalleryTextField.SingleListener() {
            override fun valueChanged(
              sender: GalleryTextField,
              newValue: String
            ) {
              nameChangedListener.invoke(folder.source, folderItem.folder.id, newValue)
            }
          }
        )

        thumbnailView.visible(showImage)
        if (showImage) {
          with(CoroutineScopeExtensions) {
            loaderScope.launchWithStackTrace {
              when (val thumbnail = folder.thumbnail) {
                is SidePanelThumbnail.Drawing -> {
                  // A 1x1 empty bitmap is used when the drawing has no drawingId or the load
                  // returns null.
                  val bitmap = thumbnail.drawingId?.let { drawingId ->
                    loadThumbnail(drawingId)?.bitmap ?: BitmapX.empty(1, 1)
                  } ?: BitmapX.empty(1, 1)
                  // The generation is checked after the suspend load, because the holder may have
                  // been rebound while it ran.
                  if (generation != loadGeneration) return@launchWithStackTrace
                  thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
                  thumbnailView.setImageBitmap(bitmap)
                }
                is SidePanelThumbnail.Icon -> {
                  if (generation != loadGeneration) return@launchWithStackTrace
                  thumbnailView.scaleType = ImageView.ScaleType.CENTER
                  // Only the icon branch sets this background, and the drawing branch leaves the
                  // background as it was.
                  thumbnailView.setBackgroundResource(R.drawable.project_sidebar_item_highlight_stateless)
                  thumbnailView.setImageResource(thumbnail.resId)
                }
              }
            }
          }
        }
      }

      /**
       * Trash folders are italic, selected folders are bold, and a selected trash folder gets
       * both.
       */
      private fun itemTypeface(folderItem: SideBarItem.Folder) = when {
        folderItem.source == ProjectSource.Trash && folderItem.selected -> Typeface.BOLD_ITALIC
        folderItem.source == ProjectSource.Trash -> Typeface.ITALIC
        folderItem.selected -> Typeface.BOLD
        else -> Typeface.NORMAL
      }
    }

    class CreateFolder(binding: SidebarNewFolderBinding) : ItemViewHolder(binding.root) {
      private val highlightView = binding.highlight

      /**
       * The value is read from the tag on each access, so setNewFolder must have run before
       * anything reads it.
       */
      val projectSource: ProjectSource
        get() = itemView.tag as ProjectSource

      fun setNewFolder(projectSource: ProjectSource, hovered: Boolean) {
        highlightView.setHovered(hovered)
        // The tag is the storage that the projectSource getter above reads.
        itemView.tag = projectSource
      }
    }

    class AllFilesWarning(binding: SidebarAllFilesWarningBinding) :
      ItemViewHolder(binding.root) {
      private val message = binding.message
      private val button = binding.openAllFilesAccess

      private val context get() = itemView.context

      fun setListeners(
        learnMoreClicked: (TextView) -> Unit,
        enablePermissionsClicked: View.OnClickListener
      ) {
        // The link text is inserted into the full message, and styleSingleLink then styles that
        // substring with the link colour and routes taps on it to learnMoreClicked.
        val link = context.getString(R.string.permission_sidebar_message_learn_more)
        val message = context.getString(R.string.permission_sidebar_message, link)
        this.message.styleSingleLink(message, link, context.getColor(R.color.sidebar_link_color), false, true, learnMoreClicked)
        button.setOnClickListener(enablePermissionsClicked)
      }
    }
  }

  enum class SidePanelItemType {
    Section,
    Folder,
    AllFilesAccessWarning,
    CreateFolder
  }

  data class SidebarFolder(
    val projectSource: ProjectSource,
    val folderId: GalleryId?
  )

  sealed class Event {
    data class FolderNameChanged(
      val source: ProjectSource,
      val folderId: GalleryId,
      val newName: String
    ) : Event()

    data class SidePanelFolderLongPressed(
      val source: ProjectSource,
      val folderId: GalleryId
    ) : Event()

    data class SidePanelFolderSelected(
      val source: ProjectSource,
      val folderId: GalleryId?
    ) : Event()

    data class SidePanelExpandCollapsePressed(
      val source: ProjectSource
    ) : Event()

    data class SidePanelCreateFolder(val source: ProjectSource) : Event()

    data object OpenAllFilesPermission : Event()

    data object AllFilesPermissionLearnMore : Event()
  }

  /**
   * Hands the event back to the event flow's consumed; nothing else in the adapter reads it.
   */
  fun consumeEvent(event: Event) {
    _events.consumed(event)
  }

  /**
   * Maps a hovered adapter position to a drop target, or null when that row cannot accept the
   * dragged item. isFolder is always false in both section and folder branches, so only the
   * same-parent or Trash checks decide those cases.
   */
  fun getDropTargetAtIndex(
    adapterIndex: Int,
    moveItemSource: MoveItemSource
  ): GalleryDropTarget? {
    Timber.d("getDropTargetAtIndex $adapterIndex $moveItemSource")
    return when {
      // A section refuses items that already sit in the same source's root, and it refuses
      // external files when the section is Trash. For example, an item whose parent is the root of
      // source S refuses to drop on section S but can drop on any other section.
      sectionIndexes.containsKey(adapterIndex) -> {
        val source = sectionIndexes[adapterIndex]!!
        val (isFolder, sameParent) = when (moveItemSource) {
          is MoveItemSource.Concepts ->
            Pair(
              false,
              moveItemSource.parentId == GalleryId(moveItemSource.source) && moveItemSource.source == source
            )
          MoveItemSource.ExternalConceptsFiles -> Pair(false, source == ProjectSource.Trash)
        }
        (if (isFolder || sameParent)
          null
        else {
          GalleryDropTarget.Folder(source, GalleryId(source))
        }).also { Timber.d("sectionIndexes $it") }
      }
      // A folder refuses items whose parent is that folder, or which are that folder itself,
      // within the same source. It also refuses external files when the folder is in Trash.
      folderIndexes.containsKey(adapterIndex) -> {
        folderIndexes[adapterIndex]!!.let {
          val (isFolder, sameFolder) = when (moveItemSource) {
            is MoveItemSource.Concepts -> Pair(
              false,
              (moveItemSource.parentId == it.second || moveItemSource.elementId == it.second) &&
                moveItemSource.source == it.first
            )
            MoveItemSource.ExternalConceptsFiles -> Pair(false, it.first == ProjectSource.Trash)
          }
          (if (isFolder || sameFolder)
            null
          else {
            GalleryDropTarget.Folder(it.first, it.second)
          }).also { Timber.d("folderIndexes $it") }
        }
      }
      createFolderIndexes.containsKey(adapterIndex) -> {
        // Create-folder rows accept only Concepts items that are not folders, so dragged folders
        // and external files return null.
        if ((moveItemSource as? MoveItemSource.Concepts)?.isFolder == true ||
          moveItemSource == MoveItemSource.ExternalConceptsFiles) {
          null
        } else {
          val source = createFolderIndexes[adapterIndex]!!
          GalleryDropTarget.CreateFolder(source)
        }
      }
      else -> {
        // Warning rows and positions outside the maps, such as NO_POSITION, are never drop
        // targets.
        null
      }
    }
  }

}
