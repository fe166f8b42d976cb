/*
 * An immutable pair of the context binding and the enclosing node, both fixed by the constructor.
 * A null parent marks the application-level component.
 */
package app.core.application.components;

import binding.ContextBinder;
import framework.inject.node.Node;

/**
 * The application-wide component of the injection scaffold, built once by lazy.LazyProvider from
 * the application's context binding.
 */
public final class AppComponent {

    public final ContextBinder contextBinder;

    /**
     * The node that encloses this component; null for the application's own.
     */
    public final Node parent;

    public AppComponent(ContextBinder contextBinder, Node parent) {
        this.contextBinder = contextBinder;
        this.parent = parent;
    }
}
