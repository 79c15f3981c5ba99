/*
 * Adds one image button for each of four social networks to the given horizontal layout. Each
 * button takes its icon and view id from the enum entry, so a shared click listener can tell the
 * buttons apart by id.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import com.dalvavel.concepts.R
import java.util.Locale

fun createSocialButtons(context: Context, locale: Locale, linearLayout: LinearLayout, clickListener: View.OnClickListener, hoverListener: View.OnHoverListener) {
  val buttons = listOf(
    SocialNetwork.Youku,
    SocialNetwork.Weibo,
    SocialNetwork.Jianshu,
    SocialNetwork.Bilibili
  )

  // Half the configured margin is used as padding on every side of each button. Only the outer
  // ends of the row get the full margin: for example, a 24 px dimension gives 12 px padding and a
  // 24 px outer gap.
  val margin = context.resources.getDimensionPixelSize(R.dimen.external_links_margin) / 2

  buttons.forEachIndexed { index, network ->
    val imageButton = ImageButton(context).apply {
      setImageResource(network.icon)
      id = network.id
      setOnClickListener(clickListener)
      setOnHoverListener(hoverListener)
      setBackgroundResource(R.drawable.social_button_background)
    }

    val params = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
      val leftMargin = if (index == 0) margin * 2 else 0
      val rightMargin = if (index == buttons.lastIndex) margin * 2 else 0
      imageButton.setPadding(margin, margin, margin, margin)
      setMargins(leftMargin, 0, rightMargin, 0)
    }

    linearLayout.addView(imageButton, params)
  }
}
