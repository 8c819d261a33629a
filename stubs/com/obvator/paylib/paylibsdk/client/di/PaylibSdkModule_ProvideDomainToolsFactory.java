// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry
// serves: the factory dagger would generate for PaylibSdkModule.provideDomainTools.
package com.obvator.paylib.paylibsdk.client.di;

import com.obvator.paylib.paylibdomain.api.di.PaylibDomainTools;
import com.obvator.paylib.paylibdomain.impl.di.PaylibDomainDependencies;
import com.obvator.paylib.payliblogging.api.di.PaylibLoggingTools;
import com.obvator.paylib.paylibpayment.api.di.PaylibPaymentTools;
import com.obvator.paylib.paylibplatform.api.di.PaylibPlatformTools;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaylibSdkModule_ProvideDomainToolsFactory implements Factory<PaylibDomainTools> {
  private final PaylibSdkModule module;

  private final Provider<PaylibDomainDependencies> dependenciesProvider;

  private final Provider<PaylibLoggingTools> loggingToolsProvider;

  private final Provider<PaylibPaymentTools> paymentToolsProvider;

  private final Provider<PaylibPlatformTools> platformToolsProvider;

  private PaylibSdkModule_ProvideDomainToolsFactory(PaylibSdkModule module, Provider<PaylibDomainDependencies> dependenciesProvider, Provider<PaylibLoggingTools> loggingToolsProvider, Provider<PaylibPaymentTools> paymentToolsProvider, Provider<PaylibPlatformTools> platformToolsProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
    this.loggingToolsProvider = loggingToolsProvider;
    this.paymentToolsProvider = paymentToolsProvider;
    this.platformToolsProvider = platformToolsProvider;
  }

  @Override
  public PaylibDomainTools get() {
    // Dagger's own factory throws when a @Provides method returns null; this get returns the
    // result unchecked.
    return module.provideDomainTools(dependenciesProvider.get(), loggingToolsProvider.get(), paymentToolsProvider.get(), platformToolsProvider.get());
  }

  /**
   * Dagger's own factory also has a static method that calls the module directly; this has only
   * create.
   */
  public static PaylibSdkModule_ProvideDomainToolsFactory create(PaylibSdkModule module, Provider<PaylibDomainDependencies> dependenciesProvider, Provider<PaylibLoggingTools> loggingToolsProvider, Provider<PaylibPaymentTools> paymentToolsProvider, Provider<PaylibPlatformTools> platformToolsProvider) {
    return new PaylibSdkModule_ProvideDomainToolsFactory(module, dependenciesProvider, loggingToolsProvider, paymentToolsProvider, platformToolsProvider);
  }
}
