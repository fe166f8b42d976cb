/*
 * Lets callers reset a fragment's selection state through clear().
 */
package app.core.ui.feature.edit.clothes;

public interface Resettable {
    void clear();
}
