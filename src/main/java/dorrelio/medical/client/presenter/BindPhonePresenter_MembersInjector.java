/*
 * Fills the injectable fields of an existing BindPhonePresenter. injectMembers takes one value
 * from each held provider and writes the base-presenter lifecycle provider and context before the
 * subclass's indexService. The static injectIndexService is shared with
 * BindPhonePresenter_Factory, so the field write lives in one place.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class BindPhonePresenter_MembersInjector implements MembersInjector<BindPhonePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public BindPhonePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  public static MembersInjector<BindPhonePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new BindPhonePresenter_MembersInjector(
        lifecycleProvider, contextProvider, indexServiceProvider);
  }

  @Override
  public void injectMembers(BindPhonePresenter instance) {
    // Base fields go first, matching the factory's order. Each call replaces whatever the fields
    // held before with fresh provider values.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectIndexService(instance, indexServiceProvider.get());
  }

  /**
   * Sets the package-visible field directly and does no null check, so a null from the provider is
   * stored as is.
   */
  public static void injectIndexService(BindPhonePresenter instance, IndexService indexService) {
    instance.indexService = indexService;
  }
}
