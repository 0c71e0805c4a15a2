/*
 * Gives a DMWebActivity its presenter: the activity, built elsewhere, is passed to injectMembers,
 * which takes a TestPresenter from the provider and sets it through the base MVP activity's
 * injector.
 */
package dorrelio.medical.client.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.activity.BaseMvpActivity_MembersInjector;
import dorrelio.medical.client.presenter.TestPresenter;

public final class DMWebActivity_MembersInjector implements MembersInjector<DMWebActivity> {
  private final Provider<TestPresenter> mPresenterProvider;

  public DMWebActivity_MembersInjector(Provider<TestPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DMWebActivity> create(Provider<TestPresenter> mPresenterProvider) {
    return new DMWebActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DMWebActivity instance) {
    // The presenter is set through BaseMvpActivity_MembersInjector, and each injection asks the
    // provider again.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
