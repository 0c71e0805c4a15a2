/*
 * Supplies an IndexService to the dependency graph by having a TestModule turn an IndexServiceImpl
 * into the interface type. get() asks the implementation provider for a value on each call and
 * passes it through the static helper, which rejects a null result.
 */
package dorrelio.medical.client.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dorrelio.medical.client.service.IndexService;
import dorrelio.medical.client.service.impl.IndexServiceImpl;

public final class TestModule_ProvidesUserServiceFactory implements Factory<IndexService> {
  private final TestModule module;

  private final Provider<IndexServiceImpl> serviceProvider;

  public TestModule_ProvidesUserServiceFactory(
      TestModule module, Provider<IndexServiceImpl> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public IndexService get() {
    return providesUserService(module, serviceProvider.get());
  }

  public static TestModule_ProvidesUserServiceFactory create(
      TestModule module, Provider<IndexServiceImpl> serviceProvider) {
    return new TestModule_ProvidesUserServiceFactory(module, serviceProvider);
  }

  /**
   * This is static so that a caller already holding a module and an implementation can skip the
   * factory. If the module returns null, this fails with the given message instead of passing the
   * null on.
   */
  public static IndexService providesUserService(TestModule instance, IndexServiceImpl service) {
    return Preconditions.checkNotNull(
        instance.providesUserService(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
