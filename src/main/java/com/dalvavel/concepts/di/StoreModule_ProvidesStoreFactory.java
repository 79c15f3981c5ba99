/*
 * Assembles the Store from an AppInChinaApi, an AliPayHandler, an AppAnalytics, a WechatFacade and
 * a PurchasesStorage. create() captures each as a Provider in a final field. get() resolves all
 * five and passes them to the static providesStore, which delegates to the StoreModule singleton
 * and turns a null result into an exception. Callers holding the five objects can call
 * providesStore directly.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.analytics.AppAnalytics;
import com.dalvavel.concepts.store.AliPayHandler;
import com.dalvavel.concepts.store.PurchasesStorage;
import com.dalvavel.concepts.store.Store;
import com.dalvavel.concepts.store.WechatFacade;
import com.dalvavel.concepts.store.appinchina.AppInChinaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreModule_ProvidesStoreFactory implements Factory<Store> {
  private final Provider<AppInChinaApi> appInChinaApiProvider;

  private final Provider<AliPayHandler> alipayHandlerProvider;

  private final Provider<AppAnalytics> analyticsProvider;

  private final Provider<WechatFacade> wechatFacadeProvider;

  private final Provider<PurchasesStorage> purchasesStorageProvider;

  private StoreModule_ProvidesStoreFactory(
      Provider<AppInChinaApi> appInChinaApiProvider,
      Provider<AliPayHandler> alipayHandlerProvider,
      Provider<AppAnalytics> analyticsProvider,
      Provider<WechatFacade> wechatFacadeProvider,
      Provider<PurchasesStorage> purchasesStorageProvider) {
    this.appInChinaApiProvider = appInChinaApiProvider;
    this.alipayHandlerProvider = alipayHandlerProvider;
    this.analyticsProvider = analyticsProvider;
    this.wechatFacadeProvider = wechatFacadeProvider;
    this.purchasesStorageProvider = purchasesStorageProvider;
  }

  @Override
  public Store get() {
    // Left-to-right evaluation resolves the AppInChinaApi provider first and the PurchasesStorage
    // provider last. A provider that throws stops the rest from being called.
    return providesStore(
        appInChinaApiProvider.get(),
        alipayHandlerProvider.get(),
        analyticsProvider.get(),
        wechatFacadeProvider.get(),
        purchasesStorageProvider.get());
  }

  public static StoreModule_ProvidesStoreFactory create(
      Provider<AppInChinaApi> appInChinaApiProvider,
      Provider<AliPayHandler> alipayHandlerProvider,
      Provider<AppAnalytics> analyticsProvider,
      Provider<WechatFacade> wechatFacadeProvider,
      Provider<PurchasesStorage> purchasesStorageProvider) {
    return new StoreModule_ProvidesStoreFactory(
        appInChinaApiProvider,
        alipayHandlerProvider,
        analyticsProvider,
        wechatFacadeProvider,
        purchasesStorageProvider);
  }

  /**
   * This static method takes already-built dependencies, so it works without any providers. The
   * argument order must match the module method's parameters.
   */
  public static Store providesStore(
      AppInChinaApi appInChinaApi,
      AliPayHandler alipayHandler,
      AppAnalytics analytics,
      WechatFacade wechatFacade,
      PurchasesStorage purchasesStorage) {
    // A non-null Store is returned unchanged. A null one throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        StoreModule.INSTANCE.providesStore(
            appInChinaApi,
            alipayHandler,
            analytics,
            wechatFacade,
            purchasesStorage));
  }
}
