/*
 * Supplies IndexRepository instances to Dagger. Every get() builds a new repository, while
 * create() returns one shared factory from a nested holder class.
 */
package dorrelio.medical.client.data.repository;

import dagger.internal.Factory;

public final class IndexRepository_Factory implements Factory<IndexRepository> {
  @Override
  public IndexRepository get() {
    return newInstance();
  }

  public static IndexRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IndexRepository newInstance() {
    return new IndexRepository();
  }

  private static final class InstanceHolder {
    private static final IndexRepository_Factory INSTANCE = new IndexRepository_Factory();
  }
}
