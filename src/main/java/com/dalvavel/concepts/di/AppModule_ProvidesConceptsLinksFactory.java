/*
 * Wraps a URL string into ConceptsLinks. get() takes the string from a provider typed only as
 * Provider<String> and passes it to the AppModule method, whose result is null-checked.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.support.ConceptsLinks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidesConceptsLinksFactory implements Factory<ConceptsLinks> {
  private final Provider<String> urlProvider;

  private AppModule_ProvidesConceptsLinksFactory(Provider<String> urlProvider) {
    this.urlProvider = urlProvider;
  }

  @Override
  public ConceptsLinks get() {
    return providesConceptsLinks(urlProvider.get());
  }

  public static AppModule_ProvidesConceptsLinksFactory create(Provider<String> urlProvider) {
    return new AppModule_ProvidesConceptsLinksFactory(urlProvider);
  }

  /**
   * Accepts any URL string. Only the returned object is null-checked; the url argument is passed
   * on without a check.
   */
  public static ConceptsLinks providesConceptsLinks(String url) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesConceptsLinks(url));
  }
}
