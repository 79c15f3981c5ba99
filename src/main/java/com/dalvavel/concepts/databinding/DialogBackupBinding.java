/*
 * Wraps the dialog_backup layout, whose root view is itself a DialogBackup. inflate creates the
 * tree and attaches it to a parent only on request, and bind casts the root and stores it.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.DialogBackup;

public final class DialogBackupBinding implements ViewBinding {
  @NonNull
  private final DialogBackup rootView;

  /**
   * Holds the same object as rootView, because bind passes the single root view for both
   * arguments.
   */
  @NonNull
  public final DialogBackup dialogBackup;

  private DialogBackupBinding(@NonNull DialogBackup rootView,
      @NonNull DialogBackup dialogBackup) {
    this.rootView = rootView;
    this.dialogBackup = dialogBackup;
  }

  @Override
  @NonNull
  public DialogBackup getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params. When attachToParent is true,
    // parent must be non-null, since it is then used for addView.
    View root = inflater.inflate(R.layout.dialog_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a DialogBackup, for example a root inflated
    // from a different layout.
    DialogBackup dialogBackup = (DialogBackup) rootView;

    return new DialogBackupBinding((DialogBackup) rootView, dialogBackup);
  }
}
