/*
 * Text watcher for the custom size inputs that enables the confirm button based on how many
 * characters the width field holds for the current unit. Once the width is long enough, it hands
 * the range check to SearchActivity.validateImageSize. Otherwise it resets the colour of both
 * inputs, hides the warning and disables the button. Only afterTextChanged does any work.
 */
package app.photo.core.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotra.aicapture.ui.search.SearchActivity;

public class InputLengthWatcher implements TextWatcher {
    public final SearchActivity activity;
    public final EditText widthInput;
    public final EditText heightInput;
    public final Button confirmButton;
    public final TextView warningText;
    public final LinearLayout warningLayout;

    public InputLengthWatcher(SearchActivity activity, EditText widthInput, EditText heightInput, Button confirmButton, TextView warningText, LinearLayout warningLayout) {
        this.activity = activity;
        this.widthInput = widthInput;
        this.heightInput = heightInput;
        this.confirmButton = confirmButton;
        this.warningText = warningText;
        this.warningLayout = warningLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For any unitType other than 0 or 1, the method returns before touching the views, so
        // they keep their previous state.
        boolean isValidLength = false;

        // The minimum width length is 2 characters in millimetres (hint 10 — 90) and 3 in pixels
        // (hint 100 — 999). For example, "9" in mm keeps the button disabled while "90" goes on to
        // validation. Only the width field is counted, not the height.
        if (activity.unitType == 0) {
            if (widthInput.getText().toString().length() >= 2) {
                isValidLength = true;
            }
        } else if (activity.unitType == 1) {
            if (widthInput.getText().toString().length() >= 3) {
                isValidLength = true;
            }
        } else {
            // 其他单位不处理
            return;
        }

        if (isValidLength) {
            SearchActivity.validateImageSize(activity, heightInput, widthInput, confirmButton, warningText, warningLayout);
        } else {
            // Short input restores both fields to one fixed colour resource and hides the warning
            // with INVISIBLE, so the layout keeps its space.
            heightInput.setTextColor(activity.getResources().getColor(2131099689));
            widthInput.setTextColor(activity.getResources().getColor(2131099689));
            warningLayout.setVisibility(View.INVISIBLE);
            confirmButton.setEnabled(false);
        }
    }
}
