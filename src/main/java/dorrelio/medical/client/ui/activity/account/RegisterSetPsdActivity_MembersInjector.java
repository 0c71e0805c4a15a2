/*
 * Injects a RegSetPsdPresenter into a RegisterSetPsdActivity, the same presenter type
 * BindSetPsdActivity receives. injectMembers takes a presenter from the provider stored at
 * construction and sets it through the base MVP activity's injector.
 */
package dorrelio.medical.client.ui.activity.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.activity.BaseMvpActivity_MembersInjector;
import dorrelio.medical.client.presenter.RegSetPsdPresenter;

public final class RegisterSetPsdActivity_MembersInjector
    implements MembersInjector<RegisterSetPsdActivity> {
  private final Provider<RegSetPsdPresenter> mPresenterProvider;

  public RegisterSetPsdActivity_MembersInjector(Provider<RegSetPsdPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegisterSetPsdActivity> create(
      Provider<RegSetPsdPresenter> mPresenterProvider) {
    return new RegisterSetPsdActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterSetPsdActivity instance) {
    // The presenter is set through the base injector rather than here, and each call takes a new
    // value from the provider.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
