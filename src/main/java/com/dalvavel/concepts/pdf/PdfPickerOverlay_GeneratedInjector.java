/*
 * Declares the single method for injecting into a PdfPickerOverlay instance.
 */
package com.dalvavel.concepts.pdf;

public interface PdfPickerOverlay_GeneratedInjector {
  void injectPdfPickerOverlay(PdfPickerOverlay pdfPickerOverlay);
}
