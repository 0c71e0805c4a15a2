/*
 * Injects a UserInfoPresenter into a UserInfoActivity that already exists: create wraps the
 * provider, and injectMembers takes one presenter from it and sets it through the base MVP
 * activity's injector.
 */
package dorrelio.medical.client.ui.activity.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.activity.BaseMvpActivity_MembersInjector;
import dorrelio.medical.client.presenter.UserInfoPresenter;

public final class UserInfoActivity_MembersInjector implements MembersInjector<UserInfoActivity> {
  private final Provider<UserInfoPresenter> mPresenterProvider;

  public UserInfoActivity_MembersInjector(Provider<UserInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UserInfoActivity> create(
      Provider<UserInfoPresenter> mPresenterProvider) {
    return new UserInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    // Each call takes a new value from the provider, so injecting again replaces the presenter.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
