// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry
// serves: the factory dagger would generate for PaylibSdkModule.provideNetworkTools.
package com.obvator.paylib.paylibsdk.client.di;

import com.obvator.paylib.payliblogging.api.di.PaylibLoggingTools;
import com.obvator.paylib.paylibnetwork.api.di.PaylibNetworkTools;
import com.obvator.paylib.paylibplatform.api.di.PaylibPlatformTools;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaylibSdkModule_ProvideNetworkToolsFactory implements Factory<PaylibNetworkTools> {
  private final PaylibSdkModule module;

  private final Provider<PaylibLoggingTools> loggingToolsProvider;

  private final Provider<PaylibPlatformTools> platformToolsProvider;

  private PaylibSdkModule_ProvideNetworkToolsFactory(PaylibSdkModule module, Provider<PaylibLoggingTools> loggingToolsProvider, Provider<PaylibPlatformTools> platformToolsProvider) {
    this.module = module;
    this.loggingToolsProvider = loggingToolsProvider;
    this.platformToolsProvider = platformToolsProvider;
  }

  @Override
  public PaylibNetworkTools get() {
    // Dagger's own factory throws when a @Provides method returns null; this get returns the
    // result unchecked.
    return module.provideNetworkTools(loggingToolsProvider.get(), platformToolsProvider.get());
  }

  public static PaylibSdkModule_ProvideNetworkToolsFactory create(PaylibSdkModule module, Provider<PaylibLoggingTools> loggingToolsProvider, Provider<PaylibPlatformTools> platformToolsProvider) {
    return new PaylibSdkModule_ProvideNetworkToolsFactory(module, loggingToolsProvider, platformToolsProvider);
  }
}
