/*
 * A value type wrapping a descriptor string. of() always makes a new object, but equals and
 * hashCode compare only the descriptor, so two instances for "I" count as one map or set key.
 */
package app.core.codegen.bytecode;

/**
 * A type constant for generated code, known by its descriptor (for example "Ljava/lang/String;").
 */
public final class PaymentDialog {

    public final String descriptor;

    private PaymentDialog(String descriptor) {
        this.descriptor = descriptor;
    }

    public static PaymentDialog of(String descriptor) {
        return new PaymentDialog(descriptor);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PaymentDialog && ((PaymentDialog) o).descriptor.equals(descriptor);
    }

    @Override
    public int hashCode() {
        return descriptor.hashCode();
    }

    @Override
    public String toString() {
        return descriptor;
    }
}
