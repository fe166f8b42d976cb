/*
 * Lets a screen show or hide its loading indicator.
 */
package app.photo.core.ui.size;

public interface ProgressVisibility {

    void setProgressVisible(boolean visible);
}
