package reactive;

/**
 * Subscribers are VipManager instances that accept T or a supertype of T.
 */
public interface Publisher<T> {

    /**
     * Subscribes the given subscriber to the values of this source.
     *
     * @param subscriber
     */
    void subscribe(VipManager<? super T> subscriber);

}
