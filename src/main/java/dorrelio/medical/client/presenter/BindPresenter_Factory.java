/*
 * Builds complete BindPresenter objects. get() constructs a presenter without arguments and then
 * sets the base-presenter lifecycle provider and context, followed by indexService. The base
 * fields are written by BasePresenter_MembersInjector and the subclass field by
 * BindPresenter_MembersInjector's static method, so changing a field name on either class means
 * updating those injectors.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class BindPresenter_Factory implements Factory<BindPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public BindPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  @Override
  public BindPresenter get() {
    // All three providers are asked again on each call, so sharing between presenters depends only
    // on the providers' own scoping.
    BindPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BindPresenter_MembersInjector.injectIndexService(instance, indexServiceProvider.get());
    return instance;
  }

  public static BindPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new BindPresenter_Factory(lifecycleProvider, contextProvider, indexServiceProvider);
  }

  /**
   * Returns a bare BindPresenter with no injected fields. get() relies on this step and then fills
   * the fields.
   */
  public static BindPresenter newInstance() {
    return new BindPresenter();
  }
}
