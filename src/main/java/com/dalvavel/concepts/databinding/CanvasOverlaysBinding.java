/*
 * Binds the canvas_overlays layout to nine overlay and action view fields, inflating the layout's
 * views directly into a parent the caller supplies. inflate adds the layout to that parent and
 * then binds the parent itself. As a result, getRoot returns the caller's parent and not a view
 * the layout created. bind looks up each overlay by id in a fixed order. It stops at the first one
 * missing and throws a NullPointerException that names its resource. Because the parent is the
 * root, every lookup searches the whole parent, including any children it held before inflation.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay;
import com.dalvavel.concepts.dialog.AppOverlayView;
import com.dalvavel.concepts.dialog.InAppBrowserOverlay;
import com.dalvavel.concepts.dialog.QuickClearOverlay;
import com.dalvavel.concepts.dialog.SettingsOverlayView;
import com.dalvavel.concepts.gallery.view.ActionsView;
import com.dalvavel.concepts.overlays.ExportOverlayView;
import com.dalvavel.concepts.pdf.PdfPickerOverlay;
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView;

public final class CanvasOverlaysBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AcceptShareOverlayView acceptShareOverlay;

  @NonNull
  public final AppOverlayView appOverlay;

  @NonNull
  public final BrushesGalleryOverlay brushesOverlay;

  @NonNull
  public final ExportOverlayView exportOverlay;

  @NonNull
  public final ActionsView importView;

  @NonNull
  public final InAppBrowserOverlay inAppBrowser;

  @NonNull
  public final PdfPickerOverlay pdfOverlay;

  @NonNull
  public final QuickClearOverlay quickClearOverlay;

  @NonNull
  public final SettingsOverlayView settingsOverlay;

  private CanvasOverlaysBinding(@NonNull View rootView,
      @NonNull AcceptShareOverlayView acceptShareOverlay, @NonNull AppOverlayView appOverlay,
      @NonNull BrushesGalleryOverlay brushesOverlay, @NonNull ExportOverlayView exportOverlay,
      @NonNull ActionsView importView, @NonNull InAppBrowserOverlay inAppBrowser,
      @NonNull PdfPickerOverlay pdfOverlay, @NonNull QuickClearOverlay quickClearOverlay,
      @NonNull SettingsOverlayView settingsOverlay) {
    this.rootView = rootView;
    this.acceptShareOverlay = acceptShareOverlay;
    this.appOverlay = appOverlay;
    this.brushesOverlay = brushesOverlay;
    this.exportOverlay = exportOverlay;
    this.importView = importView;
    this.inAppBrowser = inAppBrowser;
    this.pdfOverlay = pdfOverlay;
    this.quickClearOverlay = quickClearOverlay;
    this.settingsOverlay = settingsOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CanvasOverlaysBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check makes a null parent fail
    // here with the message "parent" rather than deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent and
    // returns parent, so the return value is not needed.
    inflater.inflate(R.layout.canvas_overlays, parent);
    // Binding the parent means the lookups can also match views the parent held before this call,
    // not only the ones just inflated.
    return bind(parent);
  }

  @NonNull
  public static CanvasOverlaysBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and the first null exits the block. For example, if pdfOverlay is
    // missing, the six lookups before it succeed, id still holds R.id.pdfOverlay at the break, and
    // the last two lookups never run.
    missingId: {
      id = R.id.acceptShareOverlay;
      AcceptShareOverlayView acceptShareOverlay = ViewBindings.findChildViewById(rootView, id);
      if (acceptShareOverlay == null) {
        break missingId;
      }

      id = R.id.appOverlay;
      AppOverlayView appOverlay = ViewBindings.findChildViewById(rootView, id);
      if (appOverlay == null) {
        break missingId;
      }

      id = R.id.brushesOverlay;
      BrushesGalleryOverlay brushesOverlay = ViewBindings.findChildViewById(rootView, id);
      if (brushesOverlay == null) {
        break missingId;
      }

      id = R.id.exportOverlay;
      ExportOverlayView exportOverlay = ViewBindings.findChildViewById(rootView, id);
      if (exportOverlay == null) {
        break missingId;
      }

      id = R.id.importView;
      ActionsView importView = ViewBindings.findChildViewById(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.inAppBrowser;
      InAppBrowserOverlay inAppBrowser = ViewBindings.findChildViewById(rootView, id);
      if (inAppBrowser == null) {
        break missingId;
      }

      id = R.id.pdfOverlay;
      PdfPickerOverlay pdfOverlay = ViewBindings.findChildViewById(rootView, id);
      if (pdfOverlay == null) {
        break missingId;
      }

      id = R.id.quickClearOverlay;
      QuickClearOverlay quickClearOverlay = ViewBindings.findChildViewById(rootView, id);
      if (quickClearOverlay == null) {
        break missingId;
      }

      id = R.id.settingsOverlay;
      SettingsOverlayView settingsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (settingsOverlay == null) {
        break missingId;
      }

      // rootView is passed through without a cast, unlike layouts whose root has a fixed type.
      return new CanvasOverlaysBinding(rootView, acceptShareOverlay, appOverlay, brushesOverlay,
          exportOverlay, importView, inAppBrowser, pdfOverlay, quickClearOverlay, settingsOverlay);
    }
    // getResourceName converts the failed numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
