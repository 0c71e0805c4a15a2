/*
 * Fills the injectable fields of a HomeListPresenter that already exists. injectMembers takes one
 * value from each held provider and writes the base-presenter lifecycle provider and context, then
 * indexService. HomeListPresenter_Factory also uses the static injectIndexService, so renaming the
 * field means changing that method.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class HomeListPresenter_MembersInjector implements MembersInjector<HomeListPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public HomeListPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  public static MembersInjector<HomeListPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new HomeListPresenter_MembersInjector(
        lifecycleProvider, contextProvider, indexServiceProvider);
  }

  @Override
  public void injectMembers(HomeListPresenter instance) {
    // The order matches HomeListPresenter_Factory.get(): base fields first, then the subclass
    // field. Calling this again overwrites the earlier values with fresh ones.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectIndexService(instance, indexServiceProvider.get());
  }

  /**
   * Sets the field directly, which needs indexService visible from this package. The value is not
   * checked for null.
   */
  public static void injectIndexService(HomeListPresenter instance, IndexService indexService) {
    instance.indexService = indexService;
  }
}
