/*
 * Fluent builder that fills a PaymentDialog message one field at a time. Each setter first calls
 * copyOnWrite when isBuilt is set and then clears the flag, so later setters in the same chain
 * skip the copy. It then writes one field on the instance and ORs that field's bit into bitField.
 * Nested messages are obtained by calling build on the builder passed in. Both constructors start
 * from PaymentDialog.DEFAULT_INSTANCE.
 */
package vendor.sdk.platform.services.internal.ml;

public final class PaymentDialogBuilder extends GeneratedBuilder implements MessageOrBuilder {
    // Mode values are stored zero-based.
    public final PaymentDialogBuilder setDisplayMode(int displayMode) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        PaymentDialog base = (PaymentDialog) this.instance;
        // Example: setDisplayMode(1) stores 0 and setDisplayMode(3) stores 2, and bit 2 of
        // bitField is set either way.
        base.displayMode_ = displayMode - 1;
        base.bitField |= 2;
        return this;
    }

    public final PaymentDialogBuilder setLayoutMode(int layoutMode) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        PaymentDialog base = (PaymentDialog) this.instance;
        base.layoutMode_ = layoutMode - 1;
        base.bitField |= 4;
        return this;
    }

    public final PaymentDialogBuilder setEnabledFlag(boolean enabledFlag) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        PaymentDialog base = (PaymentDialog) this.instance;
        // Bit 16 is set whatever the argument is, so a false argument still marks the field in
        // bitField.
        base.bitField |= 16;
        base.enabledFlag_ = enabledFlag;
        return this;
    }

    public final PaymentDialogBuilder setStrictMode(boolean strictMode) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        PaymentDialog base = (PaymentDialog) this.instance;
        base.bitField |= 32;
        base.strictMode_ = strictMode;
        return this;
    }

    /**
     * Takes no argument, so it can only set negativeAllowed_ to true, together with bit 256.
     */
    public final PaymentDialogBuilder setNegativeAllowed() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        PaymentDialog base = (PaymentDialog) this.instance;
        base.bitField |= 256;
        base.negativeAllowed_ = true;
        return this;
    }

    public final PaymentDialogBuilder setInputMode(int inputMode) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        PaymentDialog base = (PaymentDialog) this.instance;
        base.inputMode_ = inputMode - 1;
        base.bitField |= 8;
        return this;
    }

    /**
     * Bit 1 pairs with dimAmount_; the bits these setters use are 1, 2, 4, 8, 16, 32 and 256.
     */
    public final PaymentDialogBuilder setDimAmount(float dimAmount) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        PaymentDialog base = (PaymentDialog) this.instance;
        base.bitField |= 1;
        base.dimAmount_ = dimAmount;
        return this;
    }

    /**
     * Calls build on the given builder and casts the result to ActivityNavigator before passing it
     * to PaymentDialog.setModelInternal; if build returns another type, this throws
     * ClassCastException.
     */
    public final PaymentDialogBuilder setModel(ModelBuilder knetModelBuilder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        PaymentDialog.setModelInternal((PaymentDialog) this.instance, (ActivityNavigator) knetModelBuilder.build());
        return this;
    }

    /**
     * Works the same way: the built value is cast to ProtoTypeMessage and handed to
     * PaymentDialog.setProtoTypeInternal.
     */
    public final PaymentDialogBuilder setProtoType(ProtoTypeBuilder protoTypeMessageBuilder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        PaymentDialog.setProtoTypeInternal((PaymentDialog) this.instance, (ProtoTypeMessage) protoTypeMessageBuilder.build());
        return this;
    }

    public PaymentDialogBuilder() {
        super(PaymentDialog.DEFAULT_INSTANCE);
    }

    /**
     * The token argument is ignored, so this constructor behaves exactly like the no-argument one.
     */
    public PaymentDialogBuilder(BuilderToken token) {
        super(PaymentDialog.DEFAULT_INSTANCE);
    }
}
