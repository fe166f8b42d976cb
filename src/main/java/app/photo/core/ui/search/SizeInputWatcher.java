/*
 * Text watcher for one size input that decides after every edit whether to run the activity's size
 * validation or to reset the sheet to its not-ready state. It reads the activity's shared unitType
 * on each call, so a unit change takes effect on the next edit.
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

// 尺寸输入框的文本变化监听器
public class SizeInputWatcher implements TextWatcher {

    public final SearchActivity activity;
    public final EditText firstInput;
    public final EditText secondInput;
    public final Button confirmButton;
    public final TextView hintView;
    public final LinearLayout tipLayout;

    public SizeInputWatcher(SearchActivity activity, EditText firstInput, EditText secondInput, Button confirmButton, TextView hintView, LinearLayout tipLayout) {
        this.activity = activity;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.confirmButton = confirmButton;
        this.hintView = hintView;
        this.tipLayout = tipLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the watched box's length is checked. Unit 0 needs at least 2 characters and unit 1
        // at least 3, matching the two-digit mm and three-digit px hints. Example: in mm, "9"
        // resets and "90" validates; in px, "99" resets and "100" validates.
        int unitType = this.activity.unitType;
        if (unitType == 0) {
            if (this.firstInput.getText().toString().length() >= 2) {
                SearchActivity.validateImageSize(this.activity, this.firstInput, this.secondInput, this.confirmButton, this.hintView, this.tipLayout);
                return;
            }
        } else if (unitType != 1) {
            return;
        } else {
            if (this.firstInput.getText().toString().length() >= 3) {
                SearchActivity.validateImageSize(this.activity, this.firstInput, this.secondInput, this.confirmButton, this.hintView, this.tipLayout);
                return;
            }
        }
        // Input is too short: restore both boxes' text colour, hide the tip while keeping its
        // space, and disable the confirm button.
        this.firstInput.setTextColor(this.activity.getResources().getColor(2131099689));
        this.secondInput.setTextColor(this.activity.getResources().getColor(2131099689));
        this.tipLayout.setVisibility(View.INVISIBLE);
        this.confirmButton.setEnabled(false);
    }
}
