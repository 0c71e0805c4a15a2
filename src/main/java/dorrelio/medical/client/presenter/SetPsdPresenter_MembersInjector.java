/*
 * Sets the injectable fields of a SetPsdPresenter that has already been built. injectMembers sets
 * the base presenter's lifecycle and context, then indexService, reading each provider once per
 * call. SetPsdPresenter_Factory also calls the static injectIndexService, so the field is written
 * the same way whether the presenter was built by the factory or injected afterwards.
 */
package dorrelio.medical.client.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;

public final class SetPsdPresenter_MembersInjector implements MembersInjector<SetPsdPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IndexService> indexServiceProvider;

  public SetPsdPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  public static MembersInjector<SetPsdPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<IndexService> indexServiceProvider) {
    return new SetPsdPresenter_MembersInjector(
        lifecycleProvider, contextProvider, indexServiceProvider);
  }

  @Override
  public void injectMembers(SetPsdPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectIndexService(instance, indexServiceProvider.get());
  }

  /**
   * A direct field write with no null check: passing null leaves the presenter with a null
   * indexService and drops any earlier value.
   */
  public static void injectIndexService(SetPsdPresenter instance, IndexService indexService) {
    instance.indexService = indexService;
  }
}
