/*
 * Holds string keys and values for export analytics parameters; being private top-level constants,
 * they are visible only within this file.
 */
package com.dalvavel.concepts.viewmodel

private const val analyticsKeyExportFormat = "format"
private const val analyticsKeyExportDestination = "destination"
private const val analyticsKeyExportError = "error"
private const val analyticsValueDestinationShare = "share"
private const val analyticsValueDestinationSave = "save"
