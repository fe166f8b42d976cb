/*
 * Single-method value source; LazyProvider implements it by returning one shared instance.
 */
package provider;

public interface Provider<T> {

    T provide();
}
