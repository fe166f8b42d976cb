/*
 * Gives the dependency container an ItemIndex built from all registered ItemIndex.Dependency
 * entries, so that each key maps to its highest-scoring value.
 */
package sdk.core.ml.vision.image.internal;

import sdk.core.di.components.DependencyContainer;
import sdk.core.di.components.InstanceFactory;

import java.util.Set;

public final class ItemIndexFactory implements InstanceFactory {

  public static final ItemIndexFactory INSTANCE = new ItemIndexFactory();

  @Override
  public final Object create(DependencyContainer container) {
    Set set = container.getAll(ItemIndex.Dependency.class);
    return new ItemIndex(set);
  }
}
