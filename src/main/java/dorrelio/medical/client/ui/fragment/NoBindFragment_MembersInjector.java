/*
 * Gives a NoBindFragment its NoBindPersenter: injectMembers pulls one from the stored provider and
 * hands it to the BaseMvpFragment setter, so injection has to happen before the fragment calls its
 * presenter.
 */
package dorrelio.medical.client.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.fragment.BaseMvpFragment_MembersInjector;
import dorrelio.medical.client.presenter.NoBindPersenter;

public final class NoBindFragment_MembersInjector implements MembersInjector<NoBindFragment> {
  private final Provider<NoBindPersenter> mPresenterProvider;

  public NoBindFragment_MembersInjector(Provider<NoBindPersenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NoBindFragment> create(
      Provider<NoBindPersenter> mPresenterProvider) {
    return new NoBindFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NoBindFragment instance) {
    // The provider is asked on each call, so every injected fragment gets whatever instance get()
    // yields then.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
