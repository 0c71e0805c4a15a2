/*
 * Supplies a PayActivity with its presenter: injectMembers takes a PayPresenter from the stored
 * provider and hands it to the shared BaseMvpActivity setter, which must happen before the
 * activity relies on that presenter.
 */
package dorrelio.medical.client.ui.activity.shop;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.activity.BaseMvpActivity_MembersInjector;
import dorrelio.medical.client.presenter.PayPresenter;

public final class PayActivity_MembersInjector implements MembersInjector<PayActivity> {
  /**
   * Held for the injector's lifetime and read only inside injectMembers, once per injected
   * activity.
   */
  private final Provider<PayPresenter> mPresenterProvider;

  public PayActivity_MembersInjector(Provider<PayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PayActivity> create(Provider<PayPresenter> mPresenterProvider) {
    return new PayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PayActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
