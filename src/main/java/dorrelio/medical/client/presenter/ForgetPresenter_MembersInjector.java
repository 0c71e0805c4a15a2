/*
 * Fills the injectable fields of an existing ForgetPresenter. Each injectMembers call takes one
 * value from each stored provider, writing the base-presenter lifecycle provider and context
 * before this class's indexService. ForgetPresenter_Factory calls the static injectIndexService
 * after construction, so both paths share one field write.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class ForgetPresenter_MembersInjector implements MembersInjector<ForgetPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public ForgetPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  public static MembersInjector<ForgetPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new ForgetPresenter_MembersInjector(
        lifecycleProvider, contextProvider, indexServiceProvider);
  }

  @Override
  public void injectMembers(ForgetPresenter instance) {
    // Base-class fields are set before the subclass field, the same order the factory uses.
    // Earlier values in these fields are replaced.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectIndexService(instance, indexServiceProvider.get());
  }

  /**
   * Assigns the package-visible field directly with no null check, so a null from the provider is
   * stored unchanged.
   */
  public static void injectIndexService(ForgetPresenter instance, IndexService indexService) {
    instance.indexService = indexService;
  }
}
