/*
 * Gives a SearchActivity its presenter, a TestPresenter, the same type DMWebActivity receives:
 * injectMembers takes one from the provider stored at construction and passes it to the base MVP
 * activity's injector.
 */
package dorrelio.medical.client.ui.activity.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.activity.BaseMvpActivity_MembersInjector;
import dorrelio.medical.client.presenter.TestPresenter;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<TestPresenter> mPresenterProvider;

  public SearchActivity_MembersInjector(Provider<TestPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<TestPresenter> mPresenterProvider) {
    return new SearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // The presenter is set through the base injector, and the provider is asked again on every
    // call.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
