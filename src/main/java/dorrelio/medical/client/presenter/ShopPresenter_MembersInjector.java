/*
 * Injects dependencies into a ShopPresenter created elsewhere. injectMembers sets the base
 * presenter's lifecycle provider and context first, then assigns indexService, asking each
 * Provider for a value on every call. The static injectIndexService covers only the last step, so
 * ShopPresenter_Factory can reuse it.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class ShopPresenter_MembersInjector implements MembersInjector<ShopPresenter> {
  /**
   * The three Providers are fixed at construction; a null one shows up as NullPointerException
   * inside injectMembers, not here.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public ShopPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  public static MembersInjector<ShopPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new ShopPresenter_MembersInjector(
        lifecycleProvider, contextProvider, indexServiceProvider);
  }

  @Override
  public void injectMembers(ShopPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.indexService = indexServiceProvider.get();
  }

  /**
   * Assigns the field with no checks, so passing null clears it and a null instance throws
   * NullPointerException.
   */
  public static void injectIndexService(
      ShopPresenter instance, IndexService indexService) {
    instance.indexService = indexService;
  }
}
