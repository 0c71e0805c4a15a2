/*
 * Builds complete HomePresenter objects. A no-argument constructor makes the presenter, and then
 * the base-presenter lifecycle provider and context are injected, followed by indexService. The
 * base fields are set by BasePresenter_MembersInjector and the subclass field by
 * HomePresenter_MembersInjector's static method.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public HomePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  @Override
  public HomePresenter get() {
    // Each call asks all three providers again, so whether presenters share instances depends on
    // those providers' scoping.
    HomePresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    HomePresenter_MembersInjector.injectIndexService(instance, indexServiceProvider.get());
    return instance;
  }

  public static HomePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new HomePresenter_Factory(lifecycleProvider, contextProvider, indexServiceProvider);
  }

  /**
   * Returns the presenter straight from its constructor with no fields injected. Callers wanting a
   * usable presenter should call get().
   */
  public static HomePresenter newInstance() {
    return new HomePresenter();
  }
}
