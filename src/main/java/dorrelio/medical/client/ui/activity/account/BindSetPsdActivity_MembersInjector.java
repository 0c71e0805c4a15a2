/*
 * Supplies a BindSetPsdActivity with a RegSetPsdPresenter, the same presenter type
 * RegisterSetPsdActivity receives; injectMembers pulls one from the stored provider and passes it
 * to the base MVP activity's injector.
 */
package dorrelio.medical.client.ui.activity.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.ui.activity.BaseMvpActivity_MembersInjector;
import dorrelio.medical.client.presenter.RegSetPsdPresenter;

public final class BindSetPsdActivity_MembersInjector implements MembersInjector<BindSetPsdActivity> {
  private final Provider<RegSetPsdPresenter> mPresenterProvider;

  public BindSetPsdActivity_MembersInjector(Provider<RegSetPsdPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BindSetPsdActivity> create(
      Provider<RegSetPsdPresenter> mPresenterProvider) {
    return new BindSetPsdActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BindSetPsdActivity instance) {
    // A fresh provider call is made on every injection, so the presenter's lifetime depends on how
    // the provider is scoped.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
