/*
 * Declares the component method that injects an ExportPaperView.
 */
package com.dalvavel.concepts.view;

public interface ExportPaperView_GeneratedInjector {
  void injectExportPaperView(ExportPaperView view);
}
