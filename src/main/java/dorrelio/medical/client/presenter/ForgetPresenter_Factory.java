/*
 * Builds complete ForgetPresenter objects. A no-argument constructor makes the instance, and then
 * the base-presenter lifecycle provider and context are injected, followed by indexService. The
 * base fields go through BasePresenter_MembersInjector and the subclass field through
 * ForgetPresenter_MembersInjector, so all three classes must agree on the field layout.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class ForgetPresenter_Factory implements Factory<ForgetPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public ForgetPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  @Override
  public ForgetPresenter get() {
    // Each get() queries the providers again, so whether presenters share a service depends on the
    // providers' scoping.
    ForgetPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    ForgetPresenter_MembersInjector.injectIndexService(instance, indexServiceProvider.get());
    return instance;
  }

  public static ForgetPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new ForgetPresenter_Factory(lifecycleProvider, contextProvider, indexServiceProvider);
  }

  /**
   * Runs only the constructor. Every injected field stays unset until get() or a members injector
   * fills it.
   */
  public static ForgetPresenter newInstance() {
    return new ForgetPresenter();
  }
}
