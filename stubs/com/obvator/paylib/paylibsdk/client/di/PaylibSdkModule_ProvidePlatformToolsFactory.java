// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry
// serves: the factory dagger would generate for PaylibSdkModule.providePlatformTools.
package com.obvator.paylib.paylibsdk.client.di;

import com.obvator.paylib.paylibplatform.api.di.PaylibPlatformTools;
import com.obvator.paylib.paylibplatform.impl.di.PaylibPlatformDependencies;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaylibSdkModule_ProvidePlatformToolsFactory implements Factory<PaylibPlatformTools> {
  private final PaylibSdkModule module;

  private final Provider<PaylibPlatformDependencies> dependenciesProvider;

  private PaylibSdkModule_ProvidePlatformToolsFactory(PaylibSdkModule module, Provider<PaylibPlatformDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public PaylibPlatformTools get() {
    // Dagger's own factory throws when a @Provides method returns null; this get returns the
    // result unchecked.
    return module.providePlatformTools(dependenciesProvider.get());
  }

  public static PaylibSdkModule_ProvidePlatformToolsFactory create(PaylibSdkModule module, Provider<PaylibPlatformDependencies> dependenciesProvider) {
    return new PaylibSdkModule_ProvidePlatformToolsFactory(module, dependenciesProvider);
  }
}
