/*
 * Bottom-sheet-style payment confirmation fragment. It is built by newInstance, shows the price on
 * the confirm button and wires the button listeners. It also observes the view model's pay method
 * through PayMethodObserver. The selected method and the price reach the caller through
 * PayConfirmListener.
 */
package app.capture.core.ui.preview;

import app.core.lib.common.ui.BaseDialogFragment;
import app.main.ui.databinding.CheckoutBinding2;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.preview.CheckoutViewModel;

public class PaymentDialog extends BaseDialogFragment<CheckoutBinding2, CheckoutViewModel> {

    public float price;
    public PayConfirmListener callback;

    public interface PayConfirmListener {
        void onPayConfirmed(String payType, float amount);
    }

    /**
     * The price goes through the arguments bundle so that onCreate can read it back; the callback
     * is held only in the field.
     */
    public static PaymentDialog newInstance(float price, PayConfirmListener callback) {
        Bundle args = new Bundle();
        args.putFloat("price", price);
        PaymentDialog fragment = new PaymentDialog();
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    /**
     * Static accessor used by PayMethodObserver to reach the binding.
     */
    public static ViewDataBinding getBinding(PaymentDialog dialog) {
        return dialog.binding;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Reports false for cancel-on-outside-touch.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.checkout2;
    }

    @Override
    public int getBindingVariable() {
        return 6;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, price keeps its default of 0.
        if (getArguments() != null) {
            this.price = getArguments().getFloat("price");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The confirm text is the confirm_payment format string filled with price.
        String tag = String.format(getString(R.string.confirm_payment), price);
        binding.confirmButton.setText(tag);
        binding.footerDivider.setOnClickListener(new DismissClickListener(this));

        // The observer is tied to this fragment's lifecycle, so icon updates stop when it is
        // destroyed.
        viewModel.payMethod.observe(this, new PayMethodObserver(this));

        binding.confirmButton.setOnClickListener(new ConfirmPayClickListener(this));
    }

}
