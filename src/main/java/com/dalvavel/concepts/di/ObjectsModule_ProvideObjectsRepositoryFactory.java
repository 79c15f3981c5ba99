/*
 * Builds an ObjectsRepository for Dagger from a Context, CanvasElements and a PexelsApi. create
 * stores the three dependency providers, and each get pulls one value from each provider and
 * passes them to the static provideObjectsRepository. That method forwards them to the
 * ObjectsModule singleton, so no module instance is held in a field.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.core.ui.CanvasElements;
import com.dalvavel.concepts.objects.api.PexelsApi;
import com.dalvavel.concepts.objects.data.ObjectsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ObjectsModule_ProvideObjectsRepositoryFactory implements Factory<ObjectsRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CanvasElements> canvasElementsProvider;

  private final Provider<PexelsApi> pexelsApiProvider;

  private ObjectsModule_ProvideObjectsRepositoryFactory(Provider<Context> contextProvider,
      Provider<CanvasElements> canvasElementsProvider, Provider<PexelsApi> pexelsApiProvider) {
    this.contextProvider = contextProvider;
    this.canvasElementsProvider = canvasElementsProvider;
    this.pexelsApiProvider = pexelsApiProvider;
  }

  @Override
  public ObjectsRepository get() {
    // Nothing is cached here. Every get asks all three providers again and reruns the module
    // method, so reuse depends only on how those bindings are scoped.
    return provideObjectsRepository(contextProvider.get(), canvasElementsProvider.get(), pexelsApiProvider.get());
  }

  public static ObjectsModule_ProvideObjectsRepositoryFactory create(
      Provider<Context> contextProvider, Provider<CanvasElements> canvasElementsProvider,
      Provider<PexelsApi> pexelsApiProvider) {
    return new ObjectsModule_ProvideObjectsRepositoryFactory(contextProvider, canvasElementsProvider, pexelsApiProvider);
  }

  public static ObjectsRepository provideObjectsRepository(Context context,
      CanvasElements canvasElements, PexelsApi pexelsApi) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException
    // rather than passing null into the graph.
    return Preconditions.checkNotNullFromProvides(ObjectsModule.INSTANCE.provideObjectsRepository(context, canvasElements, pexelsApi));
  }
}
