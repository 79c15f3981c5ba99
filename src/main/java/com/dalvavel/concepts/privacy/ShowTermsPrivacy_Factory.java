package com.dalvavel.concepts.privacy;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowTermsPrivacy_Factory implements Factory<ShowTermsPrivacy> {
  private final Provider<Context> contextProvider;

  private ShowTermsPrivacy_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShowTermsPrivacy get() {
    return newInstance(contextProvider.get());
  }

  public static ShowTermsPrivacy_Factory create(Provider<Context> contextProvider) {
    return new ShowTermsPrivacy_Factory(contextProvider);
  }

  public static ShowTermsPrivacy newInstance(Context context) {
    return new ShowTermsPrivacy(context);
  }
}
