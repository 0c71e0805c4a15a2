package dorrelio.medical.base.injection.component;

import android.app.Activity;
import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Preconditions;

import dorrelio.medical.base.injection.module.ActivityModule;
import dorrelio.medical.base.injection.module.ActivityModule_ProvidesActivityFactory;
import dorrelio.medical.base.injection.module.LifecycleProviderModule;
import dorrelio.medical.base.injection.module.LifecycleProviderModule_ProvidesLifecycleProviderFactory;

/**
 * Component for one screen. It holds the screen's activity and lifecycle provider from its two
 * modules and takes the Context from the AppComponent it depends on. No binding here is scoped,
 * so each call goes back to the module or the parent component.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * activity() asks this module on every call; nothing is cached.
   */
  private final ActivityModule activityModule;

  /**
   * Asked for context() on every call; it keeps the single application Context.
   */
  private final AppComponent appComponent;

  /**
   * Built from whichever LifecycleProvider the screen passes. BaseMvpFragment passes itself, so
   * this lifecycle can belong to a fragment while activity() is the host.
   */
  private final LifecycleProviderModule lifecycleProviderModule;

  /**
   * Private, so instances come only from Builder.build, which guarantees every argument is
   * non-null.
   */
  private DaggerActivityComponent(ActivityModule activityModuleParam,
      LifecycleProviderModule lifecycleProviderModuleParam, AppComponent appComponentParam) {
    this.activityModule = activityModuleParam;
    this.appComponent = appComponentParam;
    this.lifecycleProviderModule = lifecycleProviderModuleParam;
  }

  /**
   * Entry point for callers. appComponent, activityModule and lifecycleProviderModule must all be
   * set before build; none has a default.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Activity activity() {
    // Unscoped: the module method runs on each request, and a null result throws
    // NullPointerException in the factory.
    return ActivityModule_ProvidesActivityFactory.providesActivity(activityModule);
  }

  /**
   * A null from the parent component fails here with a NullPointerException rather than reaching
   * a presenter.
   */
  @Override
  public Context context() {
    return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LifecycleProvider<?> lifecycleProvider() {
    // As with activity(), there is no caching and the factory checks for null.
    return LifecycleProviderModule_ProvidesLifecycleProviderFactory.providesLifecycleProvider(lifecycleProviderModule);
  }

  /**
   * Setters can be called in any order and more than once; the last value wins. A null argument
   * throws NullPointerException at once.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private LifecycleProviderModule lifecycleProviderModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder lifecycleProviderModule(LifecycleProviderModule lifecycleProviderModule) {
      this.lifecycleProviderModule = Preconditions.checkNotNull(lifecycleProviderModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both modules take constructor arguments and the parent component cannot be created here, so
     * a missing one throws IllegalStateException naming its class.
     */
    public ActivityComponent build() {
      // Checked in this order, so when several are missing the exception names ActivityModule
      // first.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(lifecycleProviderModule, LifecycleProviderModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerActivityComponent(activityModule, lifecycleProviderModule, appComponent);
    }
  }
}
