/*
 * Contributes two map entries, both keyed by GalleryViewModel.class through LazyClassKey.
 * KeyModule provides the boolean true under that key. BindsModule binds the injected
 * GalleryViewModel, as a ViewModel, under the same key.
 */
package com.dalvavel.concepts.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GalleryViewModel_HiltModules {
  private GalleryViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GalleryViewModel.class)
    public static boolean provide() {
      return true;
    }

  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GalleryViewModel.class)
    public abstract ViewModel binds(GalleryViewModel vm);

  }
}
