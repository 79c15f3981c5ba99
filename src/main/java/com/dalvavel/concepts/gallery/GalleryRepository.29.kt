package com.dalvavel.concepts.gallery

import android.content.Context
import android.graphics.Bitmap
import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.model.GalleryItem
import com.dalvavel.concepts.storage.view.GroupId
import java.text.SimpleDateFormat

class GalleryRepository : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    data class Thumbnail(val bitmap: Bitmap, val backgroundColor: Int?)

    data class MainPanelContent(
        val folder: FolderInfo,
        val flatList: List<GalleryItem>,
        val groupingLists: List<Group>? = null
    ) {
        data class Group(
            val label: Label,
            val expanded: Boolean,
            val content: List<GalleryItem>,
            val groupId: GroupId
        ) {
            /**
             * A collapsed group shows nothing but keeps its content, so expanding it again needs
             * no reload.
             */
            val toggledContent = if (expanded) content else emptyList()

            sealed class Label {
                data class Date(val period: DatePeriod) : Label() {
                    /**
                     * The cast means both labels must be Date; comparing a Date label with a Text
                     * label throws ClassCastException, so one grouping list should hold a single
                     * label kind.
                     */
                    override fun compareTo(other: Label) = period.compareTo((other as Date).period)

                    override fun display(context: Context): String = when (period.type) {
                        PeriodType.Today -> context.getString(R.string.period_today)
                        PeriodType.Yesterday -> context.getString(R.string.period_yesterday)
                        PeriodType.Last7Days -> context.getString(R.string.period_previous7days)
                        PeriodType.Last30Days -> context.getString(R.string.period_previous30days)
                        // Month groups are labelled from the period's start, as an abbreviated
                        // month followed by the year.
                        PeriodType.MonthYear ->
                            monthYearDateFormatter.format(toDate(period.rangeStart))
                    }

                    companion object {
                        val monthYearDateFormatter = SimpleDateFormat("MMM y")
                    }
                }

                data class Text(val label: String) : Label() {
                    override fun compareTo(other: Label) = label.compareTo((other as Text).label)
                    override fun display(context: Context) = label
                }

                abstract fun compareTo(other: Label): Int

                abstract fun display(context: Context): String
            }
        }
    }

    sealed class RenameFolderResult {
        data class Success(val newId: FileSystemId.Folder) : RenameFolderResult()
        data object FolderExists : RenameFolderResult()
        data object Error : RenameFolderResult()
    }
}
