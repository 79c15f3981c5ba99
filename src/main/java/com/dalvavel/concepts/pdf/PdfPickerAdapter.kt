/*
 * Shows PDF page thumbnails in a recycled list. Each bind sizes the image to the page height,
 * shows a progress view, and starts a main-thread coroutine that loads the bitmap through the
 * thumbnail loader and then swaps progress for the image. A click on an image reports its page
 * index, read from the view tag, to pageSelected, and a touch-down records the touched image in
 * currentItemView. Recycling cancels a holder's load, and clear() cancels every load at once.
 */
package com.dalvavel.concepts.pdf

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dalvavel.concepts.R
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.visible

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PdfPickerAdapter(
        internal val pdfThumbnailLoader: PdfThumbnailLoader
) : ListAdapter<PdfThumbnailInfo, PdfPickerAdapter.PdfPageViewHolder>(PdfPageDiffCallback()), View.OnClickListener {

    /**
     * The last page image to get a touch-down, set by the touch listener in bindTo; null until the
     * first touch.
     */
    var currentItemView: PdfPickerItemView? = null
        private set

    var pageSelected: ((Int) -> Unit)? = null

    /**
     * Parent of every load coroutine, so cancelling it in clear() stops all holders' loads
     * together.
     */
    private val completableJob = Job()
    private val loaderScope = CoroutineScope(Dispatchers.Main + completableJob)

    override fun onViewRecycled(holder: PdfPageViewHolder) {
        // Stops the pending load so a reused holder never gets the bitmap of its old page.
        holder.cancelJob()
        super.onViewRecycled(holder)
    }

    override fun onClick(v: View?) {
        // Views without a tag are ignored; bindTo sets the tag on every bound image.
        if (v?.tag != null) {
            // the image view's tag is its page index
            pageSelected?.invoke(v.tag as Int)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfPageViewHolder {
        val pageView = LayoutInflater.from(parent.context).inflate(R.layout.pdf_page_item, parent, false)
        val holder = PdfPageViewHolder(pageView)
        // The adapter is the one click listener shared by all holders.
        holder.imageView.setOnClickListener(this)
        return holder
    }

    override fun onBindViewHolder(holder: PdfPageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindTo(item)
    }

    fun clear() {
        // Loads launched from loaderScope after this do not run, since their parent job is
        // cancelled.
        completableJob.cancel()
        pageSelected = null
    }

    inner class PdfPageViewHolder(pageView: View) : RecyclerView.ViewHolder(pageView) {

        private var imageLoadJob: Job? = null
        val imageView = pageView.findViewById<ImageView>(R.id.pdfPagePreview)!!
        private val pageTextView = pageView.findViewById<TextView>(R.id.pageNumber)!!
        internal val progress = pageView.findViewById<View>(R.id.progress)!!

        fun bindTo(pageItem: PdfThumbnailInfo) {

            // update the height for this one
            imageView.layoutParams.height = pageItem.height
            imageView.requestLayout()

            progress.visible(true)
            imageView.hidden(true)

            // A rebound holder must not show a late bitmap from the page it showed before.
            imageLoadJob?.cancel()

            imageLoadJob = loaderScope.launch {
                imageView.setImageBitmap(pdfThumbnailLoader.get(pageItem))
                progress.visible(false)
                imageView.hidden(false)
            }

            // Page indexes are zero-based, so index 0 shows as "1".
            pageTextView.text = (pageItem.pageIndex + 1).toString()

            imageView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    currentItemView = PdfPickerItemView(imageView, pageItem.pageIndex)
                }
                // Returning false lets the touch go on to the click listener.
                false
            }

            // we set the tag such that the click handler
            // can pass the page index to the page selected callback
            imageView.tag = pageItem.pageIndex
        }

        fun cancelJob() {
            imageLoadJob?.cancel()
            // Cleared so the cancel in the next bindTo has nothing to do.
            imageLoadJob = null
        }

    }
}
