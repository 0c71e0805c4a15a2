/*
 * Creates a wired SearchPresenter on every get() call. newInstance() builds the object, the base
 * presenter's injector then sets the lifecycle and context, and indexService is set last. Each
 * call queries all three providers again, so whether instances are shared is decided by how the
 * providers are bound, not by this class.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public SearchPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  @Override
  public SearchPresenter get() {
    SearchPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    SearchPresenter_MembersInjector.injectIndexService(instance, indexServiceProvider.get());
    return instance;
  }

  /**
   * create only stores the providers; they are first read when get() runs, so binding errors
   * appear there rather than here.
   */
  public static SearchPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new SearchPresenter_Factory(
        lifecycleProvider, contextProvider, indexServiceProvider);
  }

  public static SearchPresenter newInstance() {
    return new SearchPresenter();
  }
}
