/*
 * Gives a ShopServiceListFragment its ShopServiceListPresenter: injectMembers asks the stored
 * provider for one and passes it to the shared base fragment's presenter setter, so injection must
 * come before the fragment uses that presenter.
 */
package dorrelio.medical.client.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.fragment.BaseMvpFragment_MembersInjector;
import dorrelio.medical.client.presenter.ShopServiceListPresenter;

public final class ShopServiceListFragment_MembersInjector implements MembersInjector<ShopServiceListFragment> {
  private final Provider<ShopServiceListPresenter> mPresenterProvider;

  public ShopServiceListFragment_MembersInjector(
      Provider<ShopServiceListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShopServiceListFragment> create(
      Provider<ShopServiceListPresenter> mPresenterProvider) {
    return new ShopServiceListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShopServiceListFragment instance) {
    // get() is called afresh on each injection, so reinjecting the same fragment replaces the
    // presenter set earlier.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
