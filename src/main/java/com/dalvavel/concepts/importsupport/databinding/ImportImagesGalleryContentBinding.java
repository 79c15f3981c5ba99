/*
 * Binds the import_images_gallery_content layout, whose views are inflated straight into a
 * caller-supplied parent. The parent then serves as the binding root. bind() looks for four
 * children in a fixed order: an underline view, the gallery RecyclerView, the import button and
 * the title text. It throws naming the first one it cannot find.
 */
package com.dalvavel.concepts.importsupport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.importsupport.R;

public final class ImportImagesGalleryContentBinding implements ViewBinding {
  /**
   * When built through inflate(), this is the parent passed in, not a view created from this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View digitalButtonUnderline;

  @NonNull
  public final RecyclerView gallery;

  @NonNull
  public final Button importButton;

  @NonNull
  public final TextView photosTitle;

  private ImportImagesGalleryContentBinding(@NonNull View rootView,
      @NonNull View digitalButtonUnderline, @NonNull RecyclerView gallery,
      @NonNull Button importButton, @NonNull TextView photosTitle) {
    this.rootView = rootView;
    this.digitalButtonUnderline = digitalButtonUnderline;
    this.gallery = gallery;
    this.importButton = importButton;
    this.photosTitle = photosTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportImagesGalleryContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A non-null parent is required because the layout is inflated directly into it; a null parent
    // fails fast with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to the parent,
    // so the returned view is not needed.
    inflater.inflate(R.layout.import_images_gallery_content, parent);
    // Binding runs against the parent, so any same-ID view already in the parent may be found
    // instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static ImportImagesGalleryContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, reported below.
    int id;
    // Lookups run in order and stop at the first miss; if both gallery and import_button are
    // absent, only gallery is named in the exception.
    missingId: {
      id = R.id.digitalButtonUnderline;
      View digitalButtonUnderline = ViewBindings.findChildViewById(rootView, id);
      if (digitalButtonUnderline == null) {
        break missingId;
      }

      id = R.id.gallery;
      RecyclerView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.import_button;
      Button importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.photosTitle;
      TextView photosTitle = ViewBindings.findChildViewById(rootView, id);
      if (photosTitle == null) {
        break missingId;
      }

      // The views are held as found; no cast is applied to rootView, so any View type can serve as
      // the root here.
      return new ImportImagesGalleryContentBinding(rootView, digitalButtonUnderline, gallery,
          importButton, photosTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
