/*
 * Declares the component method that injects an ExportFormatView.
 */
package com.dalvavel.concepts.view;

public interface ExportFormatView_GeneratedInjector {
  void injectExportFormatView(ExportFormatView view);
}
