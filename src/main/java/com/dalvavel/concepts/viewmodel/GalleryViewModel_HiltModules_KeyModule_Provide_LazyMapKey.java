/*
 * Carries GalleryViewModel's fully qualified name as a string key, and the annotated static field
 * of that type ties the string to the class it names.
 */
package com.dalvavel.concepts.viewmodel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
public final class GalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static GalleryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvavel.concepts.viewmodel.GalleryViewModel";
}
