/*
 * Supplies the CanvasViewModel to a PdfPickerOverlay by writing the overlay's field. injectMembers
 * fetches the model from the provider on every call and passes it to the static helper.
 */
package com.dalvavel.concepts.pdf;

import com.dalvavel.concepts.viewmodel.CanvasViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PdfPickerOverlay_MembersInjector implements MembersInjector<PdfPickerOverlay> {
  private final Provider<CanvasViewModel> canvasViewModelProvider;

  private PdfPickerOverlay_MembersInjector(Provider<CanvasViewModel> canvasViewModelProvider) {
    this.canvasViewModelProvider = canvasViewModelProvider;
  }

  public static MembersInjector<PdfPickerOverlay> create(
      Provider<CanvasViewModel> canvasViewModelProvider) {
    return new PdfPickerOverlay_MembersInjector(canvasViewModelProvider);
  }

  @Override
  public void injectMembers(PdfPickerOverlay instance) {
    injectCanvasViewModel(instance, canvasViewModelProvider.get());
  }

  public static void injectCanvasViewModel(PdfPickerOverlay instance,
      CanvasViewModel canvasViewModel) {
    // This is a direct assignment, so the overlay's canvasViewModel field must be reachable from
    // this package. Null is not checked.
    instance.canvasViewModel = canvasViewModel;
  }
}
