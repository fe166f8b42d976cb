/*
 * RxJava consumer that ignores each emitted value and runs the holder's current action, so
 * swapping holder.action affects later events; a null holder or action does nothing.
 */
package app.common.base.core.ui.command.binding.consumer;

import app.common.base.core.ui.command.action.ActionHolder;

import io.reactivex.functions.Consumer;

public class ActionConsumer implements Consumer<Object> {

    public final ActionHolder holder;

    public ActionConsumer(ActionHolder holder){
        this.holder = holder;

    }

    @Override
    public void accept(Object integer) throws Exception {

        if (holder != null){
            if (holder.action != null){
                holder.action.call();
            }
        }
    }

}
