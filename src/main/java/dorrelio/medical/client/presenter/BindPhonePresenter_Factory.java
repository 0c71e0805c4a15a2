/*
 * Builds complete BindPhonePresenter objects. It constructs one with the no-argument constructor,
 * sets the lifecycle provider and context through the base-presenter injector, and then sets
 * indexService through BindPhonePresenter_MembersInjector. The three providers passed to create()
 * are kept and asked again on every get().
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class BindPhonePresenter_Factory implements Factory<BindPhonePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public BindPhonePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  @Override
  public BindPhonePresenter get() {
    // The object starts with every injected field empty. Using it before the three injections
    // below run would leave its lifecycle, context and service unset.
    BindPhonePresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BindPhonePresenter_MembersInjector.injectIndexService(instance, indexServiceProvider.get());
    return instance;
  }

  public static BindPhonePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new BindPhonePresenter_Factory(lifecycleProvider, contextProvider, indexServiceProvider);
  }

  /**
   * Calls the plain constructor with no injection, so callers that need a usable presenter should
   * go through get().
   */
  public static BindPhonePresenter newInstance() {
    return new BindPhonePresenter();
  }
}
