/*
 * Injects a BindPhonePresenter into a BindPhoneActivity that already exists: create wraps the
 * provider, and injectMembers takes one presenter from it and hands it to the base MVP activity's
 * presenter injector.
 */
package dorrelio.medical.client.ui.activity.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.activity.BaseMvpActivity_MembersInjector;
import dorrelio.medical.client.presenter.BindPhonePresenter;

public final class BindPhoneActivity_MembersInjector implements MembersInjector<BindPhoneActivity> {
  private final Provider<BindPhonePresenter> mPresenterProvider;

  public BindPhoneActivity_MembersInjector(Provider<BindPhonePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BindPhoneActivity> create(
      Provider<BindPhonePresenter> mPresenterProvider) {
    return new BindPhoneActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BindPhoneActivity instance) {
    // Setting goes through the base activity injector, so this class holds no field logic of its
    // own.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
