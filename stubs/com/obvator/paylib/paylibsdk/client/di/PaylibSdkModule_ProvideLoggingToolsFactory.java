// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry
// serves: the factory dagger would generate for PaylibSdkModule.provideLoggingTools.
package com.obvator.paylib.paylibsdk.client.di;

import com.obvator.paylib.payliblogging.api.di.PaylibLoggingTools;
import com.obvator.paylib.payliblogging.impl.di.PaylibLoggingDependencies;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaylibSdkModule_ProvideLoggingToolsFactory implements Factory<PaylibLoggingTools> {
  private final PaylibSdkModule module;

  private final Provider<PaylibLoggingDependencies> dependenciesProvider;

  private PaylibSdkModule_ProvideLoggingToolsFactory(PaylibSdkModule module, Provider<PaylibLoggingDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public PaylibLoggingTools get() {
    // Dagger's own factory throws when a @Provides method returns null; this get returns the
    // result unchecked.
    return module.provideLoggingTools(dependenciesProvider.get());
  }

  public static PaylibSdkModule_ProvideLoggingToolsFactory create(PaylibSdkModule module, Provider<PaylibLoggingDependencies> dependenciesProvider) {
    return new PaylibSdkModule_ProvideLoggingToolsFactory(module, dependenciesProvider);
  }
}
