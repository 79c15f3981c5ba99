/*
 * Declares the component method that injects an ExportRegionView.
 */
package com.dalvavel.concepts.view;

public interface ExportRegionView_GeneratedInjector {
  void injectExportRegionView(ExportRegionView view);
}
