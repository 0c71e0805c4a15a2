package dorrelio.medical.base.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.BasePresenter;

/**
 * Dagger members injector for the presenter field declared on BaseMvpFragment. The fragments' own
 * injectors call injectMPresenter because the field lives here and not on the fragment.
 */
public final class BaseMvpFragment_MembersInjector<P extends BasePresenter<?>> implements MembersInjector<BaseMvpFragment<P>> {
  /**
   * Nothing is taken from the provider until injectMembers runs.
   */
  private final Provider<P> mPresenterProvider;

  public BaseMvpFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends BasePresenter<?>> MembersInjector<BaseMvpFragment<P>> create(
      Provider<P> mPresenterProvider) {
    return new BaseMvpFragment_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpFragment<P> instance) {
    // Asks the provider on every call. A second injection can replace a presenter whose mView was
    // already set.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, replacing any presenter set before.
   */
  public static <P extends BasePresenter<?>> void injectMPresenter(
      BaseMvpFragment<P> instance, P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
