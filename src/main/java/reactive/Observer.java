package reactive;

/**
 * Receives values one at a time through onNext.
 */
public interface Observer<T> {

    /**
     * 当有新的值到来
     *
     * @param value
     */
    void onNext(T value);

}
