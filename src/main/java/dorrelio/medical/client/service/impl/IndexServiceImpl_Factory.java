/*
 * Dagger factory for IndexServiceImpl. Each get call builds a fresh instance through the
 * no-argument constructor, then sets its repository field through the members injector, using a
 * repository taken from the provider that create wrapped.
 */
package dorrelio.medical.client.service.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import dorrelio.medical.client.data.repository.IndexRepository;

public final class IndexServiceImpl_Factory implements Factory<IndexServiceImpl> {
  private final Provider<IndexRepository> repositoryProvider;

  public IndexServiceImpl_Factory(Provider<IndexRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IndexServiceImpl get() {
    IndexServiceImpl instance = newInstance();
    // Field injection has to follow construction, because IndexServiceImpl is built with no
    // arguments; each get asks the provider again.
    IndexServiceImpl_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static IndexServiceImpl_Factory create(Provider<IndexRepository> repositoryProvider) {
    return new IndexServiceImpl_Factory(repositoryProvider);
  }

  public static IndexServiceImpl newInstance() {
    return new IndexServiceImpl();
  }
}
