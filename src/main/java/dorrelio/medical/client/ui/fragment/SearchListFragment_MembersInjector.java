/*
 * Gives a SearchListFragment a SearchPresenter: injectMembers takes one from the provider kept
 * since construction and hands it to the shared BaseMvpFragment setter, which must run before the
 * fragment uses it.
 */
package dorrelio.medical.client.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.fragment.BaseMvpFragment_MembersInjector;
import dorrelio.medical.client.presenter.SearchPresenter;

public final class SearchListFragment_MembersInjector implements MembersInjector<SearchListFragment> {
  private final Provider<SearchPresenter> mPresenterProvider;

  public SearchListFragment_MembersInjector(Provider<SearchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchListFragment> create(
      Provider<SearchPresenter> mPresenterProvider) {
    return new SearchListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchListFragment instance) {
    // get() runs once per injected fragment, so reinjecting the same fragment overwrites its
    // presenter.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
