/*
 * Builds the SDK's dependency graph. The Builder collects five required external dependency
 * objects and adds a default module, and build() rejects any that were never set. The component
 * then wires providers from leaves to root: logging and platform tools first, network tools from
 * both, payment tools from those, domain tools on top, and native tools last using all of them.
 * Each tools provider is wrapped in DoubleCheck, so each tool is created at most once per
 * component and shared by everything that depends on it. getSdk() hands these out as lazies, so no
 * tool is built until first requested.
 */
package com.obvator.paylib.paylibsdk.client.di;

import com.obvator.paylib.paylibdomain.api.di.PaylibDomainTools;
import com.obvator.paylib.paylibdomain.impl.di.PaylibDomainDependencies;
import com.obvator.paylib.payliblogging.api.di.PaylibLoggingTools;
import com.obvator.paylib.payliblogging.impl.di.PaylibLoggingDependencies;
import com.obvator.paylib.paylibnative.api.di.PaylibNativeTools;
import com.obvator.paylib.paylibnative.ui.di.PaylibNativePayMethodsDependencies;
import com.obvator.paylib.paylibnetwork.api.di.PaylibNetworkTools;
import com.obvator.paylib.paylibpayment.api.di.PaylibPaymentTools;
import com.obvator.paylib.paylibpayment.impl.di.PaylibPaymentDependencies;
import com.obvator.paylib.paylibplatform.api.di.PaylibPlatformTools;
import com.obvator.paylib.paylibplatform.impl.di.PaylibPlatformDependencies;
import com.obvator.paylib.paylibsdk.client.PaylibSdk;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerPaylibSdkComponent {
  /**
   * Each call returns an independent builder, and components built from separate builders share no
   * tool instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * No shown setter assigns this, so build() always fills it with a default PaylibSdkModule.
     */
    private PaylibSdkModule paylibSdkModule;

    private PaylibDomainDependencies paylibDomainDependencies;

    private PaylibLoggingDependencies paylibLoggingDependencies;

    private PaylibPaymentDependencies paylibPaymentDependencies;

    private PaylibPlatformDependencies paylibPlatformDependencies;

    private PaylibNativePayMethodsDependencies paylibNativePayMethodsDependencies;

    private Builder() {}

    /**
     * Setters reject null at once through checkNotNull rather than waiting for build(), each
     * returns this for chaining, and calling one twice keeps the last value.
     */
    public Builder setLoggingDependencies(PaylibLoggingDependencies loggingDependencies) {
      this.paylibLoggingDependencies = Preconditions.checkNotNull(loggingDependencies);
      return this;
    }

    public Builder setPaymentDependencies(PaylibPaymentDependencies paymentDependencies) {
      this.paylibPaymentDependencies = Preconditions.checkNotNull(paymentDependencies);
      return this;
    }

    public Builder setPlatformDependencies(PaylibPlatformDependencies platformDependencies) {
      this.paylibPlatformDependencies = Preconditions.checkNotNull(platformDependencies);
      return this;
    }

    public Builder setDomainDependencies(PaylibDomainDependencies domainDependencies) {
      this.paylibDomainDependencies = Preconditions.checkNotNull(domainDependencies);
      return this;
    }

    public Builder setNativePayMethodsDependencies(PaylibNativePayMethodsDependencies nativePayMethodsDependencies) {
      this.paylibNativePayMethodsDependencies = Preconditions.checkNotNull(nativePayMethodsDependencies);
      return this;
    }

    /**
     * A missing module gets a default, but all five dependency objects are mandatory:
     * checkBuilderRequirement throws IllegalStateException naming the first unset class.
     */
    public PaylibSdkComponent build() {
      if (paylibSdkModule == null) {
        this.paylibSdkModule = new PaylibSdkModule();
      }
      Preconditions.checkBuilderRequirement(paylibDomainDependencies, PaylibDomainDependencies.class);
      Preconditions.checkBuilderRequirement(paylibLoggingDependencies, PaylibLoggingDependencies.class);
      Preconditions.checkBuilderRequirement(paylibPaymentDependencies, PaylibPaymentDependencies.class);
      Preconditions.checkBuilderRequirement(paylibPlatformDependencies, PaylibPlatformDependencies.class);
      Preconditions.checkBuilderRequirement(paylibNativePayMethodsDependencies, PaylibNativePayMethodsDependencies.class);
      return new PaylibSdkComponentImpl(
          paylibSdkModule,
          paylibDomainDependencies,
          paylibLoggingDependencies,
          paylibPaymentDependencies,
          paylibPlatformDependencies,
          paylibNativePayMethodsDependencies);
    }
  }

  /**
   * Holds one provider per tool, and the DoubleCheck providers rather than this class own the
   * cached tool instances.
   */
  private static final class PaylibSdkComponentImpl implements PaylibSdkComponent {
    private final PaylibSdkComponentImpl paylibSdkComponentImpl = this;

    /**
     * These fields are assigned once in initialize() and never reassigned, so they behave as final
     * after construction.
     */
    private Provider<PaylibLoggingDependencies> paylibLoggingDependenciesProvider;

    private Provider<PaylibLoggingTools> provideLoggingToolsProvider;

    private Provider<PaylibPaymentDependencies> paylibPaymentDependenciesProvider;

    private Provider<PaylibPlatformDependencies> paylibPlatformDependenciesProvider;

    private Provider<PaylibPlatformTools> providePlatformToolsProvider;

    private Provider<PaylibNetworkTools> provideNetworkToolsProvider;

    private Provider<PaylibPaymentTools> providePaymentToolsProvider;

    private Provider<PaylibDomainDependencies> paylibDomainDependenciesProvider;

    private Provider<PaylibDomainTools> provideDomainToolsProvider;

    private Provider<PaylibNativePayMethodsDependencies> paylibNativePayMethodsDependenciesProvider;

    private Provider<PaylibNativeTools> provideNativeToolsProvider;

    private PaylibSdkComponentImpl(
        PaylibSdkModule paylibSdkModuleParam,
        PaylibDomainDependencies paylibDomainDependenciesParam,
        PaylibLoggingDependencies paylibLoggingDependenciesParam,
        PaylibPaymentDependencies paylibPaymentDependenciesParam,
        PaylibPlatformDependencies paylibPlatformDependenciesParam,
        PaylibNativePayMethodsDependencies paylibNativePayMethodsDependenciesParam) {

      initialize(
          paylibSdkModuleParam,
          paylibDomainDependenciesParam,
          paylibLoggingDependenciesParam,
          paylibPaymentDependenciesParam,
          paylibPlatformDependenciesParam,
          paylibNativePayMethodsDependenciesParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final PaylibSdkModule paylibSdkModuleParam,
        final PaylibDomainDependencies paylibDomainDependenciesParam,
        final PaylibLoggingDependencies paylibLoggingDependenciesParam,
        final PaylibPaymentDependencies paylibPaymentDependenciesParam,
        final PaylibPlatformDependencies paylibPlatformDependenciesParam,
        final PaylibNativePayMethodsDependencies paylibNativePayMethodsDependenciesParam) {

      // InstanceFactory returns the given object on every get(), so external dependencies pass
      // through unchanged.
      this.paylibLoggingDependenciesProvider = InstanceFactory.create(paylibLoggingDependenciesParam);
      // Logging tools need only the logging dependencies and are wired first because the network,
      // payment, domain and native tools all consume this provider.
      this.provideLoggingToolsProvider = DoubleCheck.provider(PaylibSdkModule_ProvideLoggingToolsFactory.create(paylibSdkModuleParam, this.paylibLoggingDependenciesProvider));
      this.paylibPaymentDependenciesProvider = InstanceFactory.create(paylibPaymentDependenciesParam);
      this.paylibPlatformDependenciesProvider = InstanceFactory.create(paylibPlatformDependenciesParam);
      // Platform tools likewise need only their dependencies and must exist before the network
      // tools reference them.
      this.providePlatformToolsProvider = DoubleCheck.provider(PaylibSdkModule_ProvidePlatformToolsFactory.create(paylibSdkModuleParam, this.paylibPlatformDependenciesProvider));
      // Network tools combine logging and platform tools, and order matters here: a provider field
      // read while still null would be captured as null and fail on first get().
      this.provideNetworkToolsProvider = DoubleCheck.provider(PaylibSdkModule_ProvideNetworkToolsFactory.create(paylibSdkModuleParam, this.provideLoggingToolsProvider, this.providePlatformToolsProvider));
      // Payment tools take the payment dependencies plus network, logging and platform tools, so
      // one get() here can trigger creation of all three if they are not yet built.
      this.providePaymentToolsProvider = DoubleCheck.provider(PaylibSdkModule_ProvidePaymentToolsFactory.create(paylibSdkModuleParam, this.paylibPaymentDependenciesProvider, this.provideNetworkToolsProvider, this.provideLoggingToolsProvider, this.providePlatformToolsProvider));
      this.paylibDomainDependenciesProvider = InstanceFactory.create(paylibDomainDependenciesParam);
      // Domain tools sit above payment tools, so building them first pulls in the payment,
      // network, logging and platform tools.
      this.provideDomainToolsProvider = DoubleCheck.provider(PaylibSdkModule_ProvideDomainToolsFactory.create(paylibSdkModuleParam, this.paylibDomainDependenciesProvider, this.provideLoggingToolsProvider, this.providePaymentToolsProvider, this.providePlatformToolsProvider));
      this.paylibNativePayMethodsDependenciesProvider = InstanceFactory.create(paylibNativePayMethodsDependenciesParam);
      // Native tools come last and depend on every other tools provider, which is why these
      // assignments follow the dependency graph from leaves to root.
      this.provideNativeToolsProvider = DoubleCheck.provider(PaylibSdkModule_ProvideNativeToolsFactory.create(paylibSdkModuleParam, this.paylibNativePayMethodsDependenciesProvider, this.provideDomainToolsProvider, this.provideLoggingToolsProvider, this.provideNetworkToolsProvider, this.providePaymentToolsProvider, this.providePlatformToolsProvider));
    }

    @Override
    public PaylibSdk getSdk() {
      // Each call makes a new PaylibSdk, but its Lazy wrappers delegate to the same DoubleCheck
      // providers, so every SDK from this component shares one set of tools; network tools are not
      // passed directly and are built only when another tool needs them.
      return new PaylibSdk(DoubleCheck.lazy(provideLoggingToolsProvider), DoubleCheck.lazy(providePaymentToolsProvider), DoubleCheck.lazy(provideDomainToolsProvider), DoubleCheck.lazy(provideNativeToolsProvider));
    }
  }
}
