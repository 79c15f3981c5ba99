/*
 * Plays a raw video resource on a loop inside an inflated PlayerView and hosts that view in
 * Compose. The constructor builds the ExoPlayer, starts preparing it and attaches it to the view.
 * The view stays transparent until the first frame renders, then fades in. Callers pass the same
 * VideoView to VideoComposable and call shutdown to release the player.
 */
package com.dalvavel.concepts.interstitial

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.annotation.RawRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

class VideoView(
    context: Context,
    @RawRes
    videoResId: Int,
  ) {

  /**
   * Created once per VideoView; the AndroidView factory below returns this same instance instead
   * of building a new view.
   */
  internal val playerView = View.inflate(context, R.layout.player_view, null) as PlayerView

  private var player: Player? = null

  init {
    playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
    // Starts invisible so nothing shows before the first rendered frame triggers the fade-in.
    playerView.alpha = 0.0f
    // to remove default controls
    playerView.useController = false

    val player = ExoPlayer
      .Builder(context)
      .build()
      .apply {
        playWhenReady = true
        // The path holds only the numeric resource id under the android.resource scheme.
        val mediaItem = MediaItem.fromUri(
          Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .path("$videoResId")
            .build()
        )
        setMediaItem(mediaItem)
        prepare()

        repeatMode = Player.REPEAT_MODE_ALL

        addListener(object : Player.Listener {
          // fade the view in once the first frame is shown
          override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            playerView.animate()?.alpha(1f)?.setDuration(300L)?.start()
          }
        })
      }
    playerView.player = player
    this.player = player
  }

  fun shutdown() {
    // A second call does nothing because player is already null, but playerView still holds the
    // released player.
    player?.release()
    player = null
  }

}

@Composable
fun VideoComposable(
  videoView: VideoView,
  backgroundColor: Int
) {
  // The width fills the parent and the height follows from 16:9, so a width of 320 gives a height
  // of 180; the background color shows while the video is transparent.
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .background(Color(backgroundColor))
      .aspectRatio(16f / 9f)
  ) {
    AndroidView(
      factory = { videoView.playerView },
      update = { /* no-op */ }
    )
  }
}
