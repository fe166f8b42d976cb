/*
 * Receives the container so the new instance can look up what it depends on.
 */
package sdk.core.di.components;

/**
 * Builds one component from its dependencies.
 */
public interface InstanceFactory {

    Object create(DependencyContainer container);
}
