/*
 * A single-method contract; implementers decide the text that describe returns.
 */
package app.data.json.cache;

/**
 * A cached order that can describe itself as text, for logs and messages.
 */
public interface OrderCache {

    String describe();
}
