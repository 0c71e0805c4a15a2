package dorrelio.medical.base.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter;

/**
 * Dagger members injector for the presenter field declared on BaseMvpActivity. The screens' own
 * injectors call injectMPresenter because the field lives here and not on the screen.
 */
public final class BaseMvpActivity_MembersInjector<P extends BasePresenter<?>> implements MembersInjector<BaseMvpActivity<P>> {
  private final Provider<P> mPresenterProvider;

  public BaseMvpActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * The generic P lets one injector serve every screen's presenter type.
   */
  public static <P extends BasePresenter<?>> MembersInjector<BaseMvpActivity<P>> create(
      Provider<P> mPresenterProvider) {
    return new BaseMvpActivity_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpActivity<P> instance) {
    // Asks the provider on each call. Whether that yields a new presenter depends on the
    // presenter's binding.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, replacing any presenter set before; the presenter's own fields must
   * already be injected by whoever built it.
   */
  public static <P extends BasePresenter<?>> void injectMPresenter(
      BaseMvpActivity<P> instance, P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
