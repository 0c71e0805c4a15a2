/*
 * Gives a ShopFragment its ShopPresenter: create wraps the provider, and injectMembers pulls a
 * presenter from it and passes it to the base fragment's presenter setter before the fragment
 * needs it.
 */
package dorrelio.medical.client.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.fragment.BaseMvpFragment_MembersInjector;
import dorrelio.medical.client.presenter.ShopPresenter;

public final class ShopFragment_MembersInjector implements MembersInjector<ShopFragment> {
  /**
   * Kept for the injector's lifetime and read only in injectMembers, once for each fragment
   * injected.
   */
  private final Provider<ShopPresenter> mPresenterProvider;

  public ShopFragment_MembersInjector(Provider<ShopPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShopFragment> create(Provider<ShopPresenter> mPresenterProvider) {
    return new ShopFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShopFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
