/*
 * Produces ShopPresenter instances for Dagger's object graph. Each get() call constructs a new
 * presenter and sets the lifecycle provider and context through the base presenter's injector. It
 * then sets indexService, drawing one value from each of the three stored Providers.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class ShopPresenter_Factory implements Factory<ShopPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public ShopPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  @Override
  public ShopPresenter get() {
    // newInstance() only runs the constructor, so callers that use it directly get a presenter
    // with none of the three dependencies assigned.
    ShopPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    ShopPresenter_MembersInjector.injectIndexService(instance, indexServiceProvider.get());
    return instance;
  }

  public static ShopPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    // create() is the static entry point for wiring this factory; it forwards to the constructor,
    // which does no null checks.
    return new ShopPresenter_Factory(lifecycleProvider, contextProvider, indexServiceProvider);
  }

  public static ShopPresenter newInstance() {
    return new ShopPresenter();
  }
}
