/*
 * Holds typed references to the icon and message views of the sign-in banner layout. inflate()
 * adds the layout's views to the given parent and then calls bind() on that parent, so the parent
 * becomes the binding's root. bind() looks up each required child by its ID and fails with the
 * resource name of the first one it cannot find.
 */
package com.dalvavel.concepts.objects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.objects.R;

public final class SignInBannerContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconPerson;

  @NonNull
  public final TextView message;

  private SignInBannerContentBinding(@NonNull View rootView, @NonNull ImageView iconPerson,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.iconPerson = iconPerson;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBannerContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because @NonNull is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sign_in_banner_content, parent);
    return bind(parent);
  }

  @NonNull
  public static SignInBannerContentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // ID. For example, if iconPerson is found but message is not, the error names the resource for
    // R.id.message.
    missingId: {
      id = R.id.iconPerson;
      ImageView iconPerson = ViewBindings.findChildViewById(rootView, id);
      if (iconPerson == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new SignInBannerContentBinding((View) rootView, iconPerson, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
