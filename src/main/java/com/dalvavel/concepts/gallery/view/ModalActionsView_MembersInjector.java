/*
 * Fills a ModalActionsView's clipboardAdapter field. create wraps a provider. Each injectMembers
 * call pulls an adapter from it and stores it through injectClipboardAdapter.
 */
package com.dalvavel.concepts.gallery.view;

import com.dalvavel.concepts.importsupport.ClipboardAdapter;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ModalActionsView_MembersInjector implements MembersInjector<ModalActionsView> {
  private final Provider<ClipboardAdapter> clipboardAdapterProvider;

  private ModalActionsView_MembersInjector(Provider<ClipboardAdapter> clipboardAdapterProvider) {
    this.clipboardAdapterProvider = clipboardAdapterProvider;
  }

  @Override
  public void injectMembers(ModalActionsView instance) {
    injectClipboardAdapter(instance, clipboardAdapterProvider.get());
  }

  public static MembersInjector<ModalActionsView> create(
      Provider<ClipboardAdapter> clipboardAdapterProvider) {
    return new ModalActionsView_MembersInjector(clipboardAdapterProvider);
  }

  /**
   * Writes the field directly, so clipboardAdapter in ModalActionsView must remain accessible
   * within this package.
   */
  public static void injectClipboardAdapter(ModalActionsView instance,
      ClipboardAdapter clipboardAdapter) {
    instance.clipboardAdapter = clipboardAdapter;
  }
}
