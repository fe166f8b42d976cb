/*
 * Node type carrying a nested Listener callback that takes no arguments.
 */
package framework.inject.node;

public interface Node {

    /**
     * 监听器
     */
    interface Listener {

        void run();

    }

}
