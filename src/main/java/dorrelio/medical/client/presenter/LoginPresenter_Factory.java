/*
 * Builds complete LoginPresenter objects. get() constructs a presenter without arguments, injects
 * the base-presenter lifecycle provider and context, and then injects indexService.
 * BasePresenter_MembersInjector writes the base fields and LoginPresenter_MembersInjector writes
 * the subclass field, so a field change on either class must be carried into those injectors.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public LoginPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  @Override
  public LoginPresenter get() {
    // The three providers are asked again on every call, so sharing between presenters depends
    // only on the providers' scoping.
    LoginPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    LoginPresenter_MembersInjector.injectIndexService(instance, indexServiceProvider.get());
    return instance;
  }

  public static LoginPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new LoginPresenter_Factory(lifecycleProvider, contextProvider, indexServiceProvider);
  }

  /**
   * Only the constructor runs here, and every injected field stays unset until get() or an
   * injector fills it.
   */
  public static LoginPresenter newInstance() {
    return new LoginPresenter();
  }
}
