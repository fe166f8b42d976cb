package supply;

/**
 * Supplies a value of type T on demand and takes no arguments.
 */
public interface Supplier<T> {

    /**
     * Gets a result.
     *
     * @return a result
     */
    T get();
}
