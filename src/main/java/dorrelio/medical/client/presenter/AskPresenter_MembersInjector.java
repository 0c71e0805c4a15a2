/*
 * Fills the injectable fields of an AskPresenter that already exists. Each injectMembers call
 * takes one value from each held provider, writing the base-presenter fields first and then
 * indexService. AskPresenter_Factory also calls the static injectIndexService after it constructs
 * a presenter.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class AskPresenter_MembersInjector implements MembersInjector<AskPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public AskPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  public static MembersInjector<AskPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new AskPresenter_MembersInjector(
        lifecycleProvider, contextProvider, indexServiceProvider);
  }

  @Override
  public void injectMembers(AskPresenter instance) {
    // The order matches AskPresenter_Factory.get(): base fields first, then the subclass field.
    // Any values already in these fields are overwritten.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectIndexService(instance, indexServiceProvider.get());
  }

  /**
   * Assigns the field directly, so indexService must be visible from this package. The value is
   * not checked for null.
   */
  public static void injectIndexService(AskPresenter instance, IndexService indexService) {
    instance.indexService = indexService;
  }
}
