/*
 * Builds complete AskPresenter objects in two steps. A no-argument constructor creates the object,
 * and then field injection fills the lifecycle provider and context declared on the base
 * presenter, followed by the presenter's own IndexService. BasePresenter_MembersInjector sets the
 * base fields and AskPresenter_MembersInjector sets the subclass field.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class AskPresenter_Factory implements Factory<AskPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public AskPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  @Override
  public AskPresenter get() {
    // Each call asks all three providers again, so whether presenters share a service or context
    // depends on how those providers are scoped.
    AskPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    AskPresenter_MembersInjector.injectIndexService(instance, indexServiceProvider.get());
    return instance;
  }

  public static AskPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new AskPresenter_Factory(lifecycleProvider, contextProvider, indexServiceProvider);
  }

  /**
   * This is kept apart from get() so the bare constructor can be reached without providers. The
   * object it returns has none of its injected fields set yet.
   */
  public static AskPresenter newInstance() {
    return new AskPresenter();
  }
}
