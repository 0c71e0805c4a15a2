/*
 * Gives a HomeFragment its HomePresenter: create wraps the provider, and injectMembers pulls a
 * presenter from it and hands it to the BaseMvpFragment setter, which must run before the fragment
 * uses the presenter.
 */
package dorrelio.medical.client.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.fragment.BaseMvpFragment_MembersInjector;
import dorrelio.medical.client.presenter.HomePresenter;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> mPresenterProvider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomePresenter> mPresenterProvider) {
    return new HomeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The provider is queried each time, so whether fragments share an instance depends on its
    // binding.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
