/*
 * Shows a confirmation dialog with a message and two buttons, all configured through the nested
 * Builder. build() stores the Builder as a Parcelable under the "builder" argument key, onCreate
 * reads it back, and onViewCreated applies its texts, colors and visibility to the binding. Each
 * button dismisses the dialog before calling its listener. Listeners are not written to the
 * parcel, so a Builder re-created from a parcel has none.
 */
package com.bravotra.aicapture.ui.dialog;

import app.common.core.R;
import app.main.ui.databinding.ConfirmDialogBinding;
import app.core.lib.common.ui.BaseDialogFragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravotra.aicapture.base.ui.BaseViewModel;

public class AlertDialog extends BaseDialogFragment<ConfirmDialogBinding, BaseViewModel> {
    /**
     * Set in onCreate from the arguments; it stays null when the fragment was created without
     * them.
     */
    public Builder builder;

    public AlertDialog() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            builder = getArguments().getParcelable("builder");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a builder the layout keeps its default texts and neither button gets a click
        // handler.
        if (builder == null) {
            return;
        }
        binding.message.setText(builder.message);
        // A null text keeps the label defined in the layout.
        if (builder.positiveText != null) {
            binding.positiveButton.setText(builder.positiveText);
        }
        if (builder.negativeText != null) {
            binding.negativeButton.setText(builder.negativeText);
        }
        binding.positiveButton.setOnClickListener(v -> {
            // Dismissal comes first, so the listener runs while the dialog is already closing; a
            // null listener makes the button only dismiss.
            dismiss();
            if (builder.positiveListener != null) {
                builder.positiveListener.onClick2(v);
            }
        });
        binding.negativeButton.setOnClickListener(v -> {
            dismiss();
            if (builder.negativeListener != null) {
                builder.negativeListener.onClick2(v);
            }
        });

        // -1 is the Builder's default and means the layout color is kept; any other int is applied
        // as a color value.
        if (builder.positiveTextColor != -1) {
            binding.positiveButton.setTextColor(builder.positiveTextColor);
        }
        if (builder.negativeTextColor != -1) {
            binding.negativeButton.setTextColor(builder.negativeTextColor);
        }
        // The divider follows the negative button, so hiding it leaves the positive button alone
        // without a stray separator.
        int visible = builder.hideNegative ? View.GONE : View.VISIBLE;
        binding.negativeButton.setVisibility(visible);
        binding.divider.setVisibility(visible);
    }

    public interface ButtonClickListener {
        void onClick2(View v);
    }

    public static class Builder implements Parcelable {
        public String message;
        public String positiveText;
        public String negativeText;
        public int positiveTextColor = -1;
        public int negativeTextColor = -1;
        public boolean hideNegative;
        public ButtonClickListener positiveListener;
        public ButtonClickListener negativeListener;

        public Builder() {
        }

        /**
         * Reads fields in the exact order writeToParcel writes them, so changing one order without
         * the other shifts every later field. Listeners are not read and stay null.
         */
        public Builder(Parcel in) {
            message = in.readString();
            positiveText = in.readString();
            negativeText = in.readString();
            positiveTextColor = in.readInt();
            negativeTextColor = in.readInt();
            hideNegative = in.readByte() != 0;
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * Only creates the fragment and packs this Builder into its arguments; the caller still
         * has to show it.
         */
        public AlertDialog build() {
            AlertDialog alertDialog = new AlertDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("builder", this);
            alertDialog.setArguments(bundle);
            return alertDialog;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(message);
            dest.writeString(positiveText);
            dest.writeString(negativeText);
            dest.writeInt(positiveTextColor);
            dest.writeInt(negativeTextColor);
            dest.writeByte((byte) (hideNegative ? 1 : 0));
        }
    }
}
