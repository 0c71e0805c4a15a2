/*
 * Supplies a SetPsdActivity with a SetPsdPresenter: the provider is kept at construction, and
 * injectMembers takes a presenter from it and hands it to the base MVP activity's presenter
 * injector.
 */
package dorrelio.medical.client.ui.activity.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.activity.BaseMvpActivity_MembersInjector;
import dorrelio.medical.client.presenter.SetPsdPresenter;

public final class SetPsdActivity_MembersInjector implements MembersInjector<SetPsdActivity> {
  private final Provider<SetPsdPresenter> mPresenterProvider;

  public SetPsdActivity_MembersInjector(Provider<SetPsdPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SetPsdActivity> create(
      Provider<SetPsdPresenter> mPresenterProvider) {
    return new SetPsdActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SetPsdActivity instance) {
    // Assignment happens in the base activity's injector; the provider is asked again on every
    // call.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
