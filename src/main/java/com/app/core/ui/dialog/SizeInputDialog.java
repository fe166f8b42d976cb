/*
 * Shows a bottom-anchored dialog that cannot be cancelled, where the user enters a width and a
 * height in one of two unit modes picked from a two-tab layout: 10–90 for mm and 100–999 for px.
 * Text watchers on both fields call validateInput once a field has the mode's minimum digit count.
 * validateInput checks each value's range and requires width ≤ height and width/height ≥ 0.6, then
 * sets field colors and a message and enables the action button only when every check passes.
 * Confirming parses both fields, hands tabIndex, width and height to sizeListener, caches the mode
 * and raw texts through CacheUtils, and dismisses; onViewCreated restores those cached values on
 * the next open. tabIndex is shared state: the tab listener and the restore step write it, and the
 * watchers and validateInput read it.
 */
package com.app.core.ui.dialog;

import app.core.lib.common.ui.BaseDialogFragment;
import app.core.lib.common.ui.helper.CacheUtils;
import app.main.ui.databinding.EditToolbarBinding;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.order.TabEntity;

import java.util.ArrayList;

public class SizeInputDialog extends BaseDialogFragment<EditToolbarBinding, BaseViewModel> {
    /**
     * Shared instance: getInstance creates it on the first call and returns the same object
     * afterwards, so listeners and tabIndex set on it carry over from one show to the next.
     */
    public static SizeInputDialog instance;

    public static SizeInputDialog getInstance() {
        if (instance == null) {
            instance = new SizeInputDialog();
        }
        return instance;
    }


    public View.OnClickListener cancelClickListener;
    /**
     * 0 selects mm mode and 1 selects px mode; it decides the digit threshold in the watchers and
     * the range used by validateInput.
     */
    public int tabIndex = 0;
    public SizeChangeListener sizeListener;

    /**
     * Receives the values parsed from the width field (searchField) and the height field
     * (inputField), together with the mode they were entered in.
     */
    public interface SizeChangeListener {
        void onSizeConfirmed(int tabIndex, int width, int height);
    }

    @Override
    public int getLayoutId() {
        return 2131492975;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, so it sits in onCreate and not in
        // onStart.
        setStyle(STYLE_NO_FRAME, 2131820545);

    }


    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // With cancelable off, neither back nor a touch outside closes the dialog; only
            // dismiss() calls in the click handlers do.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);

            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // onKey fires for both key-down and key-up, so handleBack runs twice per
                    // press; its result is ignored and false is returned, leaving the event
                    // unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        handleBack();
                    }

                    return false;
                }
            });

            Window window = getDialog().getWindow();
            if (window != null) {
                // The transparent background lets the layout's own background show; the attributes
                // below pin the window to the bottom at full width with wrapped height.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        binding.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then notifies cancelClickListener, if one is set, with the
                // clicked view.
                dismiss();
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(view);
                }
            }
        });
        binding.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right icon clears the width field; the close icon below clears the height
                // field. Both clears run the watchers, which disable the button.
                binding.searchField.setText("");
            }
        });
        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.inputField.setText("");
            }
        });
        // Starts disabled; only the accepted path in validateInput turns it on.
        binding.actionButton.setEnabled(false);
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Hides the keyboard before closing. If getActivity() returns null or the call
                    // fails, the exception is caught and confirmation continues.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Parsing trims whitespace. Empty or non-numeric text throws, for example "" gives
                // a NumberFormatException, so the listener is skipped, but the values are still
                // cached and the dialog still closes.
                if (sizeListener != null) {
                    try {
                        int width = Integer.parseInt(binding.searchField.getText().toString().trim());
                        int height = Integer.parseInt(binding.inputField.getText().toString().trim());
                        sizeListener.onSizeConfirmed(tabIndex, width, height);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Caches the untrimmed texts and the mode; the restore block at the end of
                // onViewCreated reads these same keys.
                CacheUtils.putInt("tabTagSP", tabIndex);
                CacheUtils.putString("widthTagSP", binding.searchField.getText().toString());
                CacheUtils.putString("heightTagSP", binding.inputField.getText().toString());
                dismiss();
            }
        });
        // Builds the two tabs: position 0 leads to mm labels and ranges, position 1 to px.
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        String[] mTitles = {"毫米", "像素"};
        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle));
        }
        binding.tabLayout.setTabData(mTabEntities);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Clearing both fields after a mode switch runs the watchers with empty text,
                // which disables the button, so a value typed in one unit is never validated
                // against the other unit's range.
                tabIndex = position;
                if (position == 0) {
                    binding.subtitleText.setText("mm");
                    binding.titleText.setText("mm");
                    binding.searchField.setHint("10 — 90");
                    binding.inputField.setHint("10 — 90");
                    binding.searchField.setText("");
                    binding.inputField.setText("");
                } else {
                    binding.subtitleText.setText("px");
                    binding.titleText.setText("px");
                    binding.searchField.setHint("100 — 999");
                    binding.inputField.setHint("100 — 999");
                    binding.searchField.setText("");
                    binding.inputField.setText("");
                }
            }

            // Reselecting the current tab changes nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });
        binding.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // mm values need at least 2 characters and px values at least 3 before validation
                // runs. Below that only the button is disabled; unlike the height watcher, colors
                // and message stay as they were.
                if (tabIndex == 0) {
                    if (binding.searchField.getText().toString().length() >= 2) {
                        validateInput(binding.searchField, binding.inputField, binding.actionButton, binding.counterText, binding.contentLayout);
                    } else {
                        binding.actionButton.setEnabled(false);
                    }
                } else {
                    if (binding.searchField.getText().toString().length() >= 3) {
                        validateInput(binding.searchField, binding.inputField, binding.actionButton, binding.counterText, binding.contentLayout);
                    } else {
                        binding.actionButton.setEnabled(false);
                    }
                }

            }
        });
        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A tabIndex other than 0 or 1 does nothing here.
                switch (tabIndex) {
                    case 0:
                        if (binding.inputField.getText().toString().length() >= 2) {
                            validateInput(binding.searchField, binding.inputField, binding.actionButton, binding.counterText, binding.contentLayout);
                        } else {
                            // Resets both fields to the color used on the accepted path and hides
                            // the message, in addition to disabling the button.
                            binding.searchField.setTextColor(getResources().getColor(2131099689));
                            binding.inputField.setTextColor(getResources().getColor(2131099689));
                            binding.contentLayout.setVisibility(View.INVISIBLE);
                            binding.actionButton.setEnabled(false);
                        }
                        break;
                    case 1:
                        if (binding.inputField.getText().toString().length() >= 3) {
                            validateInput(binding.searchField, binding.inputField, binding.actionButton, binding.counterText, binding.contentLayout);
                        } else {
                            binding.searchField.setTextColor(getResources().getColor(2131099689));
                            binding.inputField.setTextColor(getResources().getColor(2131099689));
                            binding.contentLayout.setVisibility(View.INVISIBLE);
                            binding.actionButton.setEnabled(false);
                        }
                        break;
                }
            }
        });
        // Starts in mm mode and restores only when a width was cached. tabIndex is set before the
        // fields get their text, so the watchers fired by setText validate the restored values in
        // the restored mode and the button state matches them.
        tabIndex = 0;
        if (!TextUtils.isEmpty(CacheUtils.getString("widthTagSP"))) {
            tabIndex = CacheUtils.getInt("tabTagSP", 0);
            if (tabIndex == 0) {
                binding.subtitleText.setText("mm");
                binding.titleText.setText("mm");
                binding.searchField.setHint("10 — 90");
                binding.inputField.setHint("10 — 90");
            } else {
                binding.subtitleText.setText("px");
                binding.titleText.setText("px");
                binding.searchField.setHint("100 — 999");
                binding.inputField.setHint("100 — 999");
            }
            // Hints and unit labels are set directly above, so they match the restored mode
            // whatever setCurrentTab does with the listener.
            binding.tabLayout.setCurrentTab(tabIndex);
            binding.searchField.setText(CacheUtils.getString("widthTagSP"));
            binding.inputField.setText(CacheUtils.getString("heightTagSP"));
        }

    }

    // 返回键不做额外处理
    private boolean handleBack() {
        // Its return value is discarded by the key listener.
        return true;
    }


    // 校验宽高输入的范围与比例，并更新提示、颜色和提交按钮状态
    private void validateInput(EditText widthField, EditText heightField, Button submitButton, TextView counterTextView, LinearLayout infoLayout) {
        // Reads the raw field text; parsing happens below without trimming.
        String widthText = widthField.getText().toString();
        String heightText = heightField.getText().toString();
        // The message strings are looked up by resource id on every call; only one is shown per
        // call.
        String mmWidthTooLargeText = getString(2131755180);
        String mmBothTooSmallText = getString(2131755186);
        String pxWidthTooLargeText = getString(2131755187);
        String pxHeightTooLargeText = getString(2131755188);
        String pxWidthTooSmallText = getString(2131755189);
        String pxHeightTooSmallText = getString(2131755190);
        String pxBothTooLargeText = getString(2131755191);
        String pxBothTooSmallText = getString(2131755192);
        String ratioTooSmallText = getString(2131755193);
        String widthOverHeightText = getString(2131755181);
        String mmHeightTooLargeText = getString(2131755182);
        String mmWidthTooSmallText = getString(2131755183);
        String mmHeightTooSmallText = getString(2131755184);
        String mmBothTooLargeText = getString(2131755185);

        // -1 marks an empty field. Both parses share one try, so if width fails to parse, height
        // keeps -1 even when its text is valid.
        int firstNumber = -1;
        int secondNumber = -1;
        try {
            if (!TextUtils.isEmpty(widthText)) {
                firstNumber = Integer.parseInt(widthText);
            }
            if (!TextUtils.isEmpty(heightText)) {
                secondNumber = Integer.parseInt(heightText);
            }
        } catch (Exception e) {
            Log.e("mira", "");
        }

        // The branches are tested in order and the first match wins, so each later condition
        // assumes the earlier ones failed.
        if (tabIndex == 0) {
            // Both values are in range; only the shape checks are left.
            if (firstNumber >= 10 && firstNumber <= 90 && secondNumber <= 90 && secondNumber >= 10) {
                float aspectRatio = (float) firstNumber / secondNumber;
                // A width above height is rejected and only the width is flagged, for example 50 x
                // 40.
                if (firstNumber > secondNumber) {
                    widthField.setTextColor(getResources().getColor(2131099743));
                    heightField.setTextColor(getResources().getColor(2131099689));
                    counterTextView.setText(widthOverHeightText);
                    infoLayout.setVisibility(View.VISIBLE);
                    submitButton.setEnabled(false);
                    return;
                }
                // Width/height must be at least 0.6: 20 x 40 gives 0.5 and is rejected with both
                // fields flagged, while 30 x 40 gives 0.75 and passes.
                if (aspectRatio < 0.6f) {
                    submitButton.setEnabled(false);
                    widthField.setTextColor(getResources().getColor(2131099743));
                    heightField.setTextColor(getResources().getColor(2131099743));
                    counterTextView.setText(ratioTooSmallText);
                    infoLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Accepted: normal colors, message hidden and the button enabled. This is the only
                // place in mm mode that enables it.
                widthField.setTextColor(getResources().getColor(2131099689));
                heightField.setTextColor(getResources().getColor(2131099689));
                infoLayout.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
                return;

            } else if ((firstNumber == -1 && secondNumber < 10) ||
                    (firstNumber >= 10 && firstNumber <= 90 && secondNumber < 10 && secondNumber != -1)) {
                // Height too small, either with width empty or with a valid width, for example 50
                // x 5.
                submitButton.setEnabled(false);
                heightField.setTextColor(getResources().getColor(2131099743));
                counterTextView.setText(mmHeightTooSmallText);
                infoLayout.setVisibility(View.VISIBLE);
                return;
            }

            else if ((firstNumber == -1 && secondNumber > 90) || (firstNumber >= 10 && firstNumber <= 90 && secondNumber > 10)) {
                submitButton.setEnabled(false);
                heightField.setTextColor(getResources().getColor(2131099743));
                counterTextView.setText(mmHeightTooLargeText);
                infoLayout.setVisibility(View.VISIBLE);
                return;
            }

            else if (firstNumber == -1 && secondNumber <= 90 && secondNumber >= 10) {
                // Width still empty and height valid: the button stays off, the height shows the
                // normal color and the message is hidden, so its text is never seen.
                submitButton.setEnabled(false);
                heightField.setTextColor(getResources().getColor(2131099689));
                counterTextView.setText(mmHeightTooLargeText);
                infoLayout.setVisibility(View.INVISIBLE);
                return;
            }
            else if (secondNumber == -1 && firstNumber > 90 || (secondNumber >= 10 && secondNumber <= 90 && firstNumber > 90)) {
                submitButton.setEnabled(false);
                widthField.setTextColor(getResources().getColor(2131099743));
                counterTextView.setText(mmWidthTooLargeText);
                infoLayout.setVisibility(View.VISIBLE);
                return;
            }
            else if ((secondNumber == -1 && firstNumber < 10) || (secondNumber >= 10 && secondNumber <= 90 && firstNumber < 10) && firstNumber != -1) {
                submitButton.setEnabled(false);
                widthField.setTextColor(getResources().getColor(2131099743));
                counterTextView.setText(mmWidthTooSmallText);
                infoLayout.setVisibility(View.VISIBLE);
                return;
            } else if (secondNumber == -1 && firstNumber <= 90 && firstNumber >= 10) {
                submitButton.setEnabled(false);
                widthField.setTextColor(getResources().getColor(2131099689));
                counterTextView.setText(mmHeightTooLargeText);
                infoLayout.setVisibility(View.INVISIBLE);
                return;
            } else if (firstNumber < 10 && secondNumber < 10) {
                submitButton.setEnabled(false);
                widthField.setTextColor(getResources().getColor(2131099743));
                heightField.setTextColor(getResources().getColor(2131099743));
                counterTextView.setText(mmBothTooSmallText);
                infoLayout.setVisibility(View.VISIBLE);
                return;
            } else if (firstNumber > 90 && secondNumber > 90) {
                submitButton.setEnabled(false);
                widthField.setTextColor(getResources().getColor(2131099743));
                heightField.setTextColor(getResources().getColor(2131099743));
                counterTextView.setText(mmBothTooLargeText);
                infoLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                return;
            }

        } else if (tabIndex == 1) {
            // px mode mirrors the mm logic with the range 100–999 and the px messages; for example
            // 300 x 600 gives 0.5 and is rejected, while 480 x 640 gives 0.75 and is accepted.
            if (firstNumber >= 100 && firstNumber <= 999 && secondNumber <= 999 && secondNumber >= 100) {
                float aspectRatio = (float) firstNumber / secondNumber;
                if (firstNumber > secondNumber) {
                    widthField.setTextColor(getResources().getColor(2131099743));
                    heightField.setTextColor(getResources().getColor(2131099689));
                    counterTextView.setText(widthOverHeightText);
                    infoLayout.setVisibility(View.VISIBLE);
                    submitButton.setEnabled(false);
                    return;
                }
                // Same 0.6 minimum ratio as in mm mode, compared as a float.
                if (aspectRatio < 0.6f) {
                    submitButton.setEnabled(false);
                    widthField.setTextColor(getResources().getColor(2131099743));
                    heightField.setTextColor(getResources().getColor(2131099743));
                    counterTextView.setText(ratioTooSmallText);
                    infoLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // The only place in px mode that enables the button.
                widthField.setTextColor(getResources().getColor(2131099689));
                heightField.setTextColor(getResources().getColor(2131099689));
                infoLayout.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
                return;

            } else if ((firstNumber == -1 && secondNumber < 100) ||
                    (firstNumber >= 100 && firstNumber <= 999 && secondNumber < 100 && secondNumber != -1)) {
                submitButton.setEnabled(false);
                heightField.setTextColor(getResources().getColor(2131099743));
                counterTextView.setText(pxHeightTooSmallText);
                infoLayout.setVisibility(View.VISIBLE);
                return;
            }

            else if ((firstNumber == -1 && secondNumber > 999) || (firstNumber >= 100 && firstNumber <= 999 && secondNumber > 999)) {
                submitButton.setEnabled(false);
                heightField.setTextColor(getResources().getColor(2131099743));
                counterTextView.setText(pxHeightTooLargeText);
                infoLayout.setVisibility(View.VISIBLE);
                return;
            }

            else if (firstNumber == -1 && secondNumber <= 999 && secondNumber >= 100) {
                // Width empty and height valid: quiet state with the message hidden.
                submitButton.setEnabled(false);
                heightField.setTextColor(getResources().getColor(2131099689));
                counterTextView.setText(pxHeightTooLargeText);
                infoLayout.setVisibility(View.INVISIBLE);
                return;
            }
            else if (secondNumber == -1 && firstNumber > 999 || (secondNumber >= 100 && secondNumber <= 999 && firstNumber > 999)) {
                submitButton.setEnabled(false);
                widthField.setTextColor(getResources().getColor(2131099743));
                counterTextView.setText(pxWidthTooLargeText);
                infoLayout.setVisibility(View.VISIBLE);
                return;
            }
            else if ((secondNumber == -1 && firstNumber < 100) || (secondNumber >= 100 && secondNumber <= 999 && firstNumber < 100) && firstNumber != -1) {
                submitButton.setEnabled(false);
                widthField.setTextColor(getResources().getColor(2131099743));
                counterTextView.setText(pxWidthTooSmallText);
                infoLayout.setVisibility(View.VISIBLE);
                return;
            } else if (secondNumber == -1 && firstNumber <= 999 && firstNumber >= 100) {
                // Height empty and width valid: quiet state with the message hidden.
                submitButton.setEnabled(false);
                widthField.setTextColor(getResources().getColor(2131099689));
                counterTextView.setText(pxHeightTooLargeText);
                infoLayout.setVisibility(View.INVISIBLE);
                return;
            } else if (firstNumber < 100 && secondNumber < 100) {
                submitButton.setEnabled(false);
                widthField.setTextColor(getResources().getColor(2131099743));
                heightField.setTextColor(getResources().getColor(2131099743));
                counterTextView.setText(pxBothTooSmallText);
                infoLayout.setVisibility(View.VISIBLE);
                return;
            } else if (firstNumber > 999 && secondNumber > 999) {
                submitButton.setEnabled(false);
                widthField.setTextColor(getResources().getColor(2131099743));
                heightField.setTextColor(getResources().getColor(2131099743));
                counterTextView.setText(pxBothTooLargeText);
                infoLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                // Mixed pairs such as 50 x 1200 change nothing on screen.
                return;
            }
        } else {
            // Any tabIndex other than 0 or 1 leaves the display unchanged.
            return;
        }

    }

}
