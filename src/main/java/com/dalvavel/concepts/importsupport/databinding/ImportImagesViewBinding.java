/*
 * Binds the import_images_view layout, a ConstraintLayout root that holds a cancel button and a
 * ViewFlipper for the content. It also binds a gallery list of the module's
 * ImportImagesGalleryView type, a grant-permission button, a no-images text, a permission
 * rationale container and a permission-required text. inflate() inflates without attaching,
 * optionally adds the root to the parent, and then calls bind(). bind() checks the children in a
 * fixed order, throws naming the first missing ID, and exposes the root itself as both getRoot()
 * and container.
 */
package com.dalvavel.concepts.importsupport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.importsupport.ImportImagesGalleryView;
import com.dalvavel.concepts.importsupport.R;

public final class ImportImagesViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancelButton;

  /**
   * Refers to the same object as rootView; it is never looked up as a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ViewFlipper content;

  /**
   * findChildViewById is generic, so a view with this ID of another type throws ClassCastException
   * at the assignment rather than being reported as missing.
   */
  @NonNull
  public final ImportImagesGalleryView galleryList;

  @NonNull
  public final Button grantPermissionButton;

  @NonNull
  public final TextView noImagesFound;

  @NonNull
  public final LinearLayoutCompat permissionRationaleView;

  @NonNull
  public final TextView permissionRequiredText;

  private ImportImagesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cancelButton, @NonNull ConstraintLayout container,
      @NonNull ViewFlipper content, @NonNull ImportImagesGalleryView galleryList,
      @NonNull Button grantPermissionButton, @NonNull TextView noImagesFound,
      @NonNull LinearLayoutCompat permissionRationaleView,
      @NonNull TextView permissionRequiredText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.container = container;
    this.content = content;
    this.galleryList = galleryList;
    this.grantPermissionButton = grantPermissionButton;
    this.noImagesFound = noImagesFound;
    this.permissionRationaleView = permissionRationaleView;
    this.permissionRequiredText = permissionRequiredText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportImagesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are generated for the root, so its layout_ attributes
    // have no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportImagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.import_images_view, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportImagesViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, reported below.
    int id;
    missingId: {
      // The cancel button is checked first, so a root whose cancel button is missing reports that
      // ID even if the root is not a ConstraintLayout.
      id = R.id.cancel_button;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type throws ClassCastException
      // here, after the cancel button check has passed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.content;
      ViewFlipper content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gallery_list;
      // The custom gallery view is only located here; its own content is not bound by this method.
      ImportImagesGalleryView galleryList = ViewBindings.findChildViewById(rootView, id);
      if (galleryList == null) {
        break missingId;
      }

      id = R.id.grant_permission_button;
      Button grantPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (grantPermissionButton == null) {
        break missingId;
      }

      id = R.id.noImagesFound;
      TextView noImagesFound = ViewBindings.findChildViewById(rootView, id);
      if (noImagesFound == null) {
        break missingId;
      }

      id = R.id.permission_rationale_view;
      // LinearLayoutCompat must match exactly in type or a subclass, otherwise the cast on
      // assignment fails.
      LinearLayoutCompat permissionRationaleView = ViewBindings.findChildViewById(rootView, id);
      if (permissionRationaleView == null) {
        break missingId;
      }

      id = R.id.permission_required_text;
      TextView permissionRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (permissionRequiredText == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so the root and container fields hold the
      // same object.
      return new ImportImagesViewBinding((ConstraintLayout) rootView, cancelButton, container,
          content, galleryList, grantPermissionButton, noImagesFound, permissionRationaleView,
          permissionRequiredText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
