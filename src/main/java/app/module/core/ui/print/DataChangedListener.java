/*
 * Single-method callback interface for announcing that some data has changed.
 */
package app.module.core.ui.print;

public interface DataChangedListener {
    void onDataChanged();
}
