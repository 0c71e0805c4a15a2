/*
 * Gives a HomeListFragment its HomeListPresenter: injectMembers takes a presenter from the
 * provider kept since construction and passes it to the shared BaseMvpFragment setter, so the
 * fragment must be injected before calling its presenter.
 */
package dorrelio.medical.client.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.fragment.BaseMvpFragment_MembersInjector;
import dorrelio.medical.client.presenter.HomeListPresenter;

public final class HomeListFragment_MembersInjector implements MembersInjector<HomeListFragment> {
  /**
   * Stored once and read only when injectMembers runs, once for each fragment instance injected.
   */
  private final Provider<HomeListPresenter> mPresenterProvider;

  public HomeListFragment_MembersInjector(Provider<HomeListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeListFragment> create(
      Provider<HomeListPresenter> mPresenterProvider) {
    return new HomeListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeListFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
