/*
 * Declares how a component injects an ExportBackgroundView's fields.
 */
package com.dalvavel.concepts.view;

public interface ExportBackgroundView_GeneratedInjector {
  void injectExportBackgroundView(ExportBackgroundView view);
}
