package reactive;

/**
 * Receives the values a Publisher emits to it.
 */
public interface VipManager<T> extends Observer<T> {
}
