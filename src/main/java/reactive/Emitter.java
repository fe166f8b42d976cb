/*
 * An Observer under another name, adding no methods beyond onNext.
 */
package reactive;

public interface Emitter<T> extends Observer<T> {

}
