/*
 * Dagger factory for the screen's LifecycleProvider, used both as a Provider through get and
 * through the static providesLifecycleProvider that DaggerActivityComponent calls on each
 * lifecycleProvider request; no result is cached.
 */
package dorrelio.medical.base.injection.module;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the screen's LifecycleProvider that LifecycleProviderModule was constructed with.
 */
public final class LifecycleProviderModule_ProvidesLifecycleProviderFactory implements Factory<LifecycleProvider<?>> {
  private final LifecycleProviderModule module;

  public LifecycleProviderModule_ProvidesLifecycleProviderFactory(LifecycleProviderModule module) {
    this.module = module;
  }

  @Override
  public LifecycleProvider<?> get() {
    return providesLifecycleProvider(module);
  }

  public static LifecycleProviderModule_ProvidesLifecycleProviderFactory create(
      LifecycleProviderModule module) {
    return new LifecycleProviderModule_ProvidesLifecycleProviderFactory(module);
  }

  public static LifecycleProvider<?> providesLifecycleProvider(LifecycleProviderModule instance) {
    // A null from the module throws NullPointerException here with this message, so a presenter
    // never receives a null provider by this path.
    return Preconditions.checkNotNull(
        instance.providesLifecycleProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
