// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry
// serves: the factory dagger would generate for PaylibSdkModule.provideNativeTools.
package com.obvator.paylib.paylibsdk.client.di;

import com.obvator.paylib.paylibdomain.api.di.PaylibDomainTools;
import com.obvator.paylib.payliblogging.api.di.PaylibLoggingTools;
import com.obvator.paylib.paylibnative.api.di.PaylibNativeTools;
import com.obvator.paylib.paylibnative.ui.di.PaylibNativePayMethodsDependencies;
import com.obvator.paylib.paylibnetwork.api.di.PaylibNetworkTools;
import com.obvator.paylib.paylibpayment.api.di.PaylibPaymentTools;
import com.obvator.paylib.paylibplatform.api.di.PaylibPlatformTools;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaylibSdkModule_ProvideNativeToolsFactory implements Factory<PaylibNativeTools> {
  private final PaylibSdkModule module;

  private final Provider<PaylibNativePayMethodsDependencies> dependenciesProvider;

  private final Provider<PaylibDomainTools> domainToolsProvider;

  private final Provider<PaylibLoggingTools> loggingToolsProvider;

  private final Provider<PaylibNetworkTools> networkToolsProvider;

  private final Provider<PaylibPaymentTools> paymentToolsProvider;

  private final Provider<PaylibPlatformTools> platformToolsProvider;

  private PaylibSdkModule_ProvideNativeToolsFactory(PaylibSdkModule module, Provider<PaylibNativePayMethodsDependencies> dependenciesProvider, Provider<PaylibDomainTools> domainToolsProvider, Provider<PaylibLoggingTools> loggingToolsProvider, Provider<PaylibNetworkTools> networkToolsProvider, Provider<PaylibPaymentTools> paymentToolsProvider, Provider<PaylibPlatformTools> platformToolsProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
    this.domainToolsProvider = domainToolsProvider;
    this.loggingToolsProvider = loggingToolsProvider;
    this.networkToolsProvider = networkToolsProvider;
    this.paymentToolsProvider = paymentToolsProvider;
    this.platformToolsProvider = platformToolsProvider;
  }

  @Override
  public PaylibNativeTools get() {
    // Dagger's own factory throws when a @Provides method returns null; this get returns the
    // result unchecked.
    return module.provideNativeTools(dependenciesProvider.get(), domainToolsProvider.get(), loggingToolsProvider.get(), networkToolsProvider.get(), paymentToolsProvider.get(), platformToolsProvider.get());
  }

  /**
   * Dagger's own factory also has a static method that calls the module directly; this has only
   * create.
   */
  public static PaylibSdkModule_ProvideNativeToolsFactory create(PaylibSdkModule module, Provider<PaylibNativePayMethodsDependencies> dependenciesProvider, Provider<PaylibDomainTools> domainToolsProvider, Provider<PaylibLoggingTools> loggingToolsProvider, Provider<PaylibNetworkTools> networkToolsProvider, Provider<PaylibPaymentTools> paymentToolsProvider, Provider<PaylibPlatformTools> platformToolsProvider) {
    return new PaylibSdkModule_ProvideNativeToolsFactory(module, dependenciesProvider, domainToolsProvider, loggingToolsProvider, networkToolsProvider, paymentToolsProvider, platformToolsProvider);
  }
}
