/*
 * Plain holder of one row's label and checked state.
 */
package capture.app.core.ui.edit.check;

public class CheckableItem {

    public String title;
    public boolean checked;
}
