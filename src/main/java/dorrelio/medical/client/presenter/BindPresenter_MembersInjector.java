/*
 * Fills the injectable fields of a BindPresenter that was constructed elsewhere. The held
 * providers are asked once per injectMembers call: the lifecycle provider and context go into the
 * base-presenter fields, then indexService into this class's field. BindPresenter_Factory reuses
 * the static injectIndexService after construction.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class BindPresenter_MembersInjector implements MembersInjector<BindPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public BindPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  public static MembersInjector<BindPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new BindPresenter_MembersInjector(
        lifecycleProvider, contextProvider, indexServiceProvider);
  }

  @Override
  public void injectMembers(BindPresenter instance) {
    // This follows the same base-then-subclass order as BindPresenter_Factory.get(). Running it
    // twice on one presenter overwrites the fields with new provider values.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectIndexService(instance, indexServiceProvider.get());
  }

  /**
   * Writes the field directly, which requires indexService to be visible from this package. The
   * value is not checked for null.
   */
  public static void injectIndexService(BindPresenter instance, IndexService indexService) {
    instance.indexService = indexService;
  }
}
