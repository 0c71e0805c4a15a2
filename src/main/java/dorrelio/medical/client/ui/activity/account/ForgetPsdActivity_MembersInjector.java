/*
 * Injects a ForgetPresenter into a ForgetPsdActivity created elsewhere: the provider is stored at
 * construction, and injectMembers takes a presenter from it and sets it through the base MVP
 * activity's injector.
 */
package dorrelio.medical.client.ui.activity.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.activity.BaseMvpActivity_MembersInjector;
import dorrelio.medical.client.presenter.ForgetPresenter;

public final class ForgetPsdActivity_MembersInjector implements MembersInjector<ForgetPsdActivity> {
  private final Provider<ForgetPresenter> mPresenterProvider;

  public ForgetPsdActivity_MembersInjector(Provider<ForgetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ForgetPsdActivity> create(
      Provider<ForgetPresenter> mPresenterProvider) {
    return new ForgetPsdActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ForgetPsdActivity instance) {
    // Presenter assignment is left to the base activity's injector, which receives the activity
    // and the presenter.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
