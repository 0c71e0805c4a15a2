package dorrelio.medical.base.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the application Context from AppModule. The factory itself is unscoped; the single
 * instance comes from the DoubleCheck that DaggerAppComponent wraps around it.
 */
public final class AppModule_ProvidesContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Calls the module every time. Repeated calls share one Context only through the DoubleCheck
    // wrapper in DaggerAppComponent.
    return providesContext(module);
  }

  /**
   * DaggerAppComponent.initialize wraps this factory before keeping it.
   */
  public static AppModule_ProvidesContextFactory create(AppModule module) {
    return new AppModule_ProvidesContextFactory(module);
  }

  /**
   * A null from the module method throws a NullPointerException here instead of being handed on to
   * the classes that depend on it.
   */
  public static Context providesContext(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
