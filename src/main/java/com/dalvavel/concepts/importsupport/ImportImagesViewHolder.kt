/*
 * Holds one grid cell's image view and passes clicks to the callback with the MediaStoreImage in
 * the root view's tag, ignoring cells whose tag holds none.
 */
package com.dalvavel.concepts.importsupport

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class ImportImagesViewHolder(view: View, onClick: (MediaStoreImage) -> Unit) :
    RecyclerView.ViewHolder(view) {
  val rootView = view
  val imageView: ImageView = view.findViewById<ImageView>(R.id.image)!!

  init {
    imageView.clipToOutline = true
    view.setOnClickListener {
      val image = rootView.tag as? MediaStoreImage ?: return@setOnClickListener
      onClick(image)
    }
  }
}
