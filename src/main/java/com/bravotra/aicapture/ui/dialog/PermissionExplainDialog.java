/*
 * Shows a list dialog explaining permissions, with an optional header and two clickable views
 * wired to caller listeners. A nested Parcelable Builder carries the header and item list in the
 * fragment arguments under "builder"; onCreate reads it back, and onViewCreated fills a
 * RecyclerView through PermissionExplainItemBinder. The dialog cannot be cancelled by touching
 * outside it. Listeners are not parceled, so a Builder rebuilt from a parcel keeps only the header
 * and items.
 */
package com.bravotra.aicapture.ui.dialog;

import app.common.core.R;
import app.main.ui.databinding.ImageTextBinding;
import app.main.ui.databinding.ListPageBinding;
import app.core.lib.common.ui.BaseDialogFragment;
import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.capture.core.ui.PermissionExplainItemBinder;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.ui.PermissionExplainBean;

import java.util.ArrayList;
import java.util.List;

public class PermissionExplainDialog extends BaseDialogFragment<ListPageBinding, BaseViewModel> {

    public Builder builder;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_explain;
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
        // With no dialog window nothing below is configured, including the list and both click
        // handlers.
        if (getDialog() == null) {
            return;
        }

        // Touch-outside cancelling is turned off both here and through isCanceledOnTouchOutside.
        getDialog().setCanceledOnTouchOutside(false);
        // The submit button calls the negative listener, while emptyText further down calls the
        // positive one; both dismiss first.
        binding.submitButton.setOnClickListener(v -> {
            dismiss();
            if (builder.negativeListener != null)
                builder.negativeListener.onClick(v);

        });

        // A null or empty header hides the header view instead of showing blank text.
        if (builder.header != null && !builder.header.equals("")) {
            binding.headerText.setText(builder.header);
        } else {
            binding.headerText.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.listView.setLayoutManager(layoutManager);
        BaseBindingAdapter<PermissionExplainBean, ImageTextBinding> adapter = new PermissionExplainItemBinder();
        binding.listView.setAdapter(adapter);
        // The list is filled once, when the view is created, from the builder's items in their
        // stored order.
        adapter.replaceItems(builder.items);

        binding.emptyText.setOnClickListener(v -> {
            dismiss();
            if (builder.positiveListener != null) {
                builder.positiveListener.onClick(v);
            }
        });
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public float getWidthRatio() {
        // The base class receives a ratio of 1 for sizing this dialog's width.
        return 1;
    }

    public interface PermissionClickListener {
        void onClick(View v);
    }


    public static class Builder implements Parcelable {
        public String header;
        public List<PermissionExplainBean> items;
        public PermissionExplainDialog.PermissionClickListener positiveListener;
        public PermissionExplainDialog.PermissionClickListener negativeListener;

        public Builder() {
        }

        /**
         * Items are read into a new ArrayList with the bean's class loader, in the same order
         * writeToParcel wrote them; the header must be read first because it was written first.
         */
        public Builder(Parcel in) {
            header = in.readString();
            items = new ArrayList<>();
            in.readList(items, PermissionExplainBean.class.getClassLoader());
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(header);
            dest.writeList(items);
        }
    }
}
