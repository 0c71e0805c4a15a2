/*
 * Gives a SearchListFragment2 a SearchPresenter, the same presenter type used for
 * SearchListFragment: injectMembers takes one from the stored provider and passes it to the base
 * fragment's presenter setter before use.
 */
package dorrelio.medical.client.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.fragment.BaseMvpFragment_MembersInjector;
import dorrelio.medical.client.presenter.SearchPresenter;

public final class SearchListFragment2_MembersInjector
    implements MembersInjector<SearchListFragment2> {
  private final Provider<SearchPresenter> mPresenterProvider;

  public SearchListFragment2_MembersInjector(Provider<SearchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchListFragment2> create(
      Provider<SearchPresenter> mPresenterProvider) {
    return new SearchListFragment2_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchListFragment2 instance) {
    // Each injection calls get() again, so whether the two search fragments share one presenter
    // depends on how the provider is bound.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
