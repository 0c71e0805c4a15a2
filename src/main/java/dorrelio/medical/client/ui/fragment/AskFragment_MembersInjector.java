/*
 * Gives an AskFragment its AskPresenter by taking one from the stored provider in injectMembers
 * and passing it to the base fragment's presenter setter, so injection must precede any use of the
 * presenter.
 */
package dorrelio.medical.client.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.fragment.BaseMvpFragment_MembersInjector;
import dorrelio.medical.client.presenter.AskPresenter;

public final class AskFragment_MembersInjector implements MembersInjector<AskFragment> {
  private final Provider<AskPresenter> mPresenterProvider;

  public AskFragment_MembersInjector(Provider<AskPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AskFragment> create(Provider<AskPresenter> mPresenterProvider) {
    return new AskFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AskFragment instance) {
    // get() is called on every injection, so reinjecting the same fragment replaces its presenter.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
