/*
 * Holds an Action in a mutable field; consumers read it at call time.
 */
package app.common.base.core.ui.command.action;

public class ActionHolder<T> {

    public Action action;

    public ActionHolder(Action action){
        this.action = action;
    }

}
