package dorrelio.medical.base.presenter;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.base.presenter.view.BaseView;

/**
 * Sets the two injected fields of a BasePresenter that already exists. Every presenter factory and
 * members injector calls the static methods here before setting its own fields.
 */
public final class BasePresenter_MembersInjector<T extends BaseView> implements MembersInjector<BasePresenter<T>> {
  /**
   * These are providers, not values. Each injectMembers call asks them again.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public BasePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static <T extends BaseView> MembersInjector<BasePresenter<T>> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider) {
    return new BasePresenter_MembersInjector<T>(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(BasePresenter<T> instance) {
    // The lifecycle provider comes first and the context second, the order every caller uses.
    injectLifecycleProvider(instance, lifecycleProvider.get());
    // The Context binding is Singleton-scoped in DaggerAppComponent, so every presenter injected
    // from one component receives the same Context.
    injectContext(instance, contextProvider.get());
  }

  /**
   * Writes the field directly, so the Kotlin property has to stay a public lateinit field; a null
   * value is stored without any check.
   */
  public static <T extends BaseView> void injectLifecycleProvider(
      BasePresenter<T> instance, LifecycleProvider<?> lifecycleProvider) {
    instance.lifecycleProvider = lifecycleProvider;
  }

  /**
   * Same rule as injectLifecycleProvider: a direct field write with no null check.
   */
  public static <T extends BaseView> void injectContext(BasePresenter<T> instance, Context context) {
    instance.context = context;
  }
}
