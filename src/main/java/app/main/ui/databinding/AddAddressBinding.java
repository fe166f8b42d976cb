/*
 * Holds typed references to the views of an address-entry layout so that subclasses can bind them
 * without looking them up. Each view is passed in once through the constructor and kept in a final
 * field, while mViewModel stays a plain mutable field.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.ui.address.AddAddressViewModel;

public abstract class AddAddressBinding extends ViewDataBinding {
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final TextView label;
    @NonNull
    public final Switch defaultSwitch;
    @NonNull
    public final EditText addressInput;
    /**
     * Not final and not set by this constructor, so it is null until something assigns it.
     */
    public AddAddressViewModel mViewModel;

    public AddAddressBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText nameInput, View divider, TextView errorText, EditText phoneInput, ProgressBar progressBar, Button saveButton, TextView label, Switch defaultSwitch, EditText addressInput) {
        // The first three arguments go to ViewDataBinding unchanged, and the nine views after them
        // are stored in the order the fields are declared.
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.divider = divider;
        this.errorText = errorText;
        this.phoneInput = phoneInput;
        this.progressBar = progressBar;
        this.saveButton = saveButton;
        this.label = label;
        this.defaultSwitch = defaultSwitch;
        this.addressInput = addressInput;
    }
}
