/*
 * Callback that ActionConsumer and HolderConsumer run through an ActionHolder on events.
 */
package app.common.base.core.ui.command.action;

/**
 * 无参数回调
 */
public interface Action {
    void call();
}
