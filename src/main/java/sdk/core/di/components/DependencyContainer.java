package sdk.core.di.components;

import java.util.Set;

/**
 * Gives components what they depend on.
 */
public interface DependencyContainer {

    /** Every registered instance of the type (empty when there is none). */
    <T> Set<T> getAll(Class<T> type);
}
