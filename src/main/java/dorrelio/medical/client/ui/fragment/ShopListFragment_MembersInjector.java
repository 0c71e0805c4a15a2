/*
 * Gives a ShopListFragment its ShopListPresenter: injectMembers takes one from the stored provider
 * and hands it to the BaseMvpFragment setter, so the fragment must be injected before it calls its
 * presenter.
 */
package dorrelio.medical.client.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.fragment.BaseMvpFragment_MembersInjector;
import dorrelio.medical.client.presenter.ShopListPresenter;

public final class ShopListFragment_MembersInjector implements MembersInjector<ShopListFragment> {
  private final Provider<ShopListPresenter> mPresenterProvider;

  public ShopListFragment_MembersInjector(Provider<ShopListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShopListFragment> create(
      Provider<ShopListPresenter> mPresenterProvider) {
    return new ShopListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShopListFragment instance) {
    // The provider is queried on every call, so whether list fragments share a presenter depends
    // on its binding.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
