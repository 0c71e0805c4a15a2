/*
 * Gives a MineFragment a TestPresenter rather than a presenter named after the fragment:
 * injectMembers takes one from the stored provider and passes it to the base fragment's presenter
 * setter before the fragment uses it.
 */
package dorrelio.medical.client.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.fragment.BaseMvpFragment_MembersInjector;
import dorrelio.medical.client.presenter.TestPresenter;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<TestPresenter> mPresenterProvider;

  public MineFragment_MembersInjector(Provider<TestPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MineFragment> create(Provider<TestPresenter> mPresenterProvider) {
    return new MineFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    // The presenter type here is TestPresenter, so the base field receives that type for this
    // fragment.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
