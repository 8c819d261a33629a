// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry
// serves: the factory dagger would generate for PaylibSdkModule.providePaymentTools.
package com.obvator.paylib.paylibsdk.client.di;

import com.obvator.paylib.payliblogging.api.di.PaylibLoggingTools;
import com.obvator.paylib.paylibnetwork.api.di.PaylibNetworkTools;
import com.obvator.paylib.paylibpayment.api.di.PaylibPaymentTools;
import com.obvator.paylib.paylibpayment.impl.di.PaylibPaymentDependencies;
import com.obvator.paylib.paylibplatform.api.di.PaylibPlatformTools;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaylibSdkModule_ProvidePaymentToolsFactory implements Factory<PaylibPaymentTools> {
  private final PaylibSdkModule module;

  private final Provider<PaylibPaymentDependencies> dependenciesProvider;

  private final Provider<PaylibNetworkTools> networkToolsProvider;

  private final Provider<PaylibLoggingTools> loggingToolsProvider;

  private final Provider<PaylibPlatformTools> platformToolsProvider;

  private PaylibSdkModule_ProvidePaymentToolsFactory(PaylibSdkModule module, Provider<PaylibPaymentDependencies> dependenciesProvider, Provider<PaylibNetworkTools> networkToolsProvider, Provider<PaylibLoggingTools> loggingToolsProvider, Provider<PaylibPlatformTools> platformToolsProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
    this.networkToolsProvider = networkToolsProvider;
    this.loggingToolsProvider = loggingToolsProvider;
    this.platformToolsProvider = platformToolsProvider;
  }

  @Override
  public PaylibPaymentTools get() {
    // Dagger's own factory throws when a @Provides method returns null; this get returns the
    // result unchecked.
    return module.providePaymentTools(dependenciesProvider.get(), networkToolsProvider.get(), loggingToolsProvider.get(), platformToolsProvider.get());
  }

  /**
   * Dagger's own factory also has a static method that calls the module directly; this has only
   * create.
   */
  public static PaylibSdkModule_ProvidePaymentToolsFactory create(PaylibSdkModule module, Provider<PaylibPaymentDependencies> dependenciesProvider, Provider<PaylibNetworkTools> networkToolsProvider, Provider<PaylibLoggingTools> loggingToolsProvider, Provider<PaylibPlatformTools> platformToolsProvider) {
    return new PaylibSdkModule_ProvidePaymentToolsFactory(module, dependenciesProvider, networkToolsProvider, loggingToolsProvider, platformToolsProvider);
  }
}
