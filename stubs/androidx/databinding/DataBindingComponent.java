/*
 * Stand-in for androidx.databinding.DataBindingComponent (the AndroidX data binding runtime, which
 * no registry serves). The project's layouts use no binding adapters that need a component, so the
 * interface declares no getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
