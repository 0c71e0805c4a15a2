/*
 * Supplies a BindActivity with its presenter: injectMembers asks the stored provider for a
 * BindPresenter and passes it to the base activity's presenter setter, so the activity has to be
 * injected before it touches that presenter.
 */
package dorrelio.medical.client.ui.activity.mine;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.activity.BaseMvpActivity_MembersInjector;
import dorrelio.medical.client.presenter.BindPresenter;

public final class BindActivity_MembersInjector implements MembersInjector<BindActivity> {
  private final Provider<BindPresenter> mPresenterProvider;

  public BindActivity_MembersInjector(Provider<BindPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BindActivity> create(Provider<BindPresenter> mPresenterProvider) {
    return new BindActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BindActivity instance) {
    // The provider is asked once per injection, so each call to injectMembers sets whatever
    // instance get() returns at that moment.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
