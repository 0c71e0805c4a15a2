/*
 * Builds complete HomeListPresenter objects. It constructs one with the no-argument constructor,
 * sets the lifecycle provider and context through the base-presenter injector, and then sets
 * indexService through HomeListPresenter_MembersInjector. create() only stores the three
 * providers, and each get() asks them for values again.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class HomeListPresenter_Factory implements Factory<HomeListPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public HomeListPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  @Override
  public HomeListPresenter get() {
    // A freshly constructed presenter has no lifecycle, context or service. The three injections
    // below must all run before it is returned.
    HomeListPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    HomeListPresenter_MembersInjector.injectIndexService(instance, indexServiceProvider.get());
    return instance;
  }

  public static HomeListPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new HomeListPresenter_Factory(lifecycleProvider, contextProvider, indexServiceProvider);
  }

  /**
   * Plain construction with no injection. get() builds on this and then fills the fields.
   */
  public static HomeListPresenter newInstance() {
    return new HomeListPresenter();
  }
}
