/*
 * Wraps the player_view layout, whose root view is itself the PlayerView, so there are no child
 * lookups. bind casts the given view directly, and both fields end up pointing at that one object.
 */
package com.dalvavel.concepts.interstitial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.interstitial.R;

public final class PlayerViewBinding implements ViewBinding {
  private final @NonNull PlayerView rootView;

  public final @NonNull PlayerView playerView;

  private PlayerViewBinding(@NonNull PlayerView rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  public @NonNull PlayerView getRoot() {
    return rootView;
  }

  public static @NonNull PlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull PlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachment, if requested, happens
    // through the explicit addView so bind always receives a detached-or-attached root the same
    // way.
    View root = inflater.inflate(R.layout.player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull PlayerViewBinding bind(@NonNull View rootView) {
    // There is no child ID to report here, so an explicit null check takes the place of the
    // missing-view path used by the other holders.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a PlayerView fails here with ClassCastException.
    PlayerView playerView = (PlayerView) rootView;

    return new PlayerViewBinding((PlayerView) rootView, playerView);
  }
}
