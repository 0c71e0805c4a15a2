/*
 * Fills the repository field of an already built IndexServiceImpl, either from the stored provider
 * through injectMembers or directly through the static injectRepository, which the factory also
 * calls after construction.
 */
package dorrelio.medical.client.service.impl;

import dagger.MembersInjector;

import javax.inject.Provider;

import dorrelio.medical.client.data.repository.IndexRepository;

public final class IndexServiceImpl_MembersInjector
    implements MembersInjector<IndexServiceImpl> {
  private final Provider<IndexRepository> repositoryProvider;

  public IndexServiceImpl_MembersInjector(Provider<IndexRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<IndexServiceImpl> create(
      Provider<IndexRepository> repositoryProvider) {
    return new IndexServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(IndexServiceImpl instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Assigns the field directly, so it must be visible from this package; whatever value is passed,
   * null included, is stored as is.
   */
  public static void injectRepository(IndexServiceImpl instance, IndexRepository repository) {
    instance.repository = repository;
  }
}
