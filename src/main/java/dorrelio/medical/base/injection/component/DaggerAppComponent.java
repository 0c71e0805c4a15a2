package dorrelio.medical.base.injection.component;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dorrelio.medical.base.injection.module.AppModule;
import dorrelio.medical.base.injection.module.AppModule_ProvidesContextFactory;

/**
 * Component holding the application Context. The Context binding is Singleton-scoped, so one
 * instance of this component always returns the same Context.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wrapped in DoubleCheck for the Singleton scope of providesContext: the module is asked once,
   * on the first call, and the result is kept.
   */
  private Provider<Context> providesContextProvider;

  /**
   * Private, so instances come only from Builder.build, which guarantees appModuleParam is
   * non-null.
   */
  private DaggerAppComponent(AppModule appModuleParam) {
    // Only providers are set up here. The module is not called until context() is first used.
    initialize(appModuleParam);
  }

  /**
   * Entry point for callers. Set appModule before build; it has no default.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    // DoubleCheck makes the first get() thread-safe, so concurrent first callers still receive one
    // Context.
    this.providesContextProvider = DoubleCheck.provider(AppModule_ProvidesContextFactory.create(appModuleParam));
  }

  @Override
  public Context context() {
    // After the first call this returns the kept instance without calling the module.
    return providesContextProvider.get();
  }

  /**
   * appModule may be set more than once, and build uses the last value. A null throws
   * NullPointerException at once.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * AppModule needs the application in its constructor, so it cannot be created here; calling
     * build without appModule(...) throws IllegalStateException naming AppModule.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
