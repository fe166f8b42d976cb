/*
 * Drives a search screen for photo sizes with three lists: stored search history, a fixed set of
 * hot words from a string array resource, and size results from the view model; updateState
 * switches which panel is visible. Search history is one comma-joined string under the
 * "searchHistory" cache key. removeHistoryItem moves a keyword to its front, and the micButton
 * handler and the clearButton dialog empty it. A position posted on viewModel.positionOfThisType
 * copies selectedIdSize into the EditManager singleton, posts it on an event bus, and closes this
 * screen and the first IDSizeActivity on the stack. validateImageSize checks a custom width and
 * height in millimetres or pixels, chosen by unitType, and enables an export button only when
 * every rule passes.
 */
package com.bravotra.aicapture.ui.search;

import app.main.ui.databinding.SearchBinding2;
import app.photo.core.util.CameraHelper;
import app.photo.core.util.LoginManager;
import app.main.core.data.size.SizePageState;
import app.photo.core.ui.size.IdSizeRemarkBinder;
import idphoto.core.app.feature.edit.EditManager;
import app.photo.core.ui.search.BackClickListener;
import app.photo.core.ui.search.SuggestionClickListener;
import app.photo.core.ui.search.SizeTextBinder;
import app.photo.core.ui.search.HotWordClickListener;
import app.photo.core.ui.search.IdSizeSelectListener;
import app.photo.core.ui.search.NonScrollingFlexboxLayoutManager;
import app.photo.core.ui.search.SizeDialogListener;
import app.photo.core.ui.search.AltSizeTextBinder;
import app.photo.core.ui.search.SearchClearClickListener;
import app.photo.core.ui.search.SearchTextWatcher;
import app.photo.core.ui.search.HideKeyboardOnTouchListener;
import com.app.core.module.util.ActivityStack;
import app.core.lib.common.ui.helper.CacheUtils;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import common.immersion.statusbar.StatusBarHelper;
import com.flyco.tablayout.listener.CustomTabEntity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.ai.IDSizeActivity;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.TabEntity;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity<SearchBinding2, SearchViewModel> {

    /**
     * Adapter for the size result list (suggestList); refilled on every non-empty idSizeLiveData
     * result.
     */
    public IdSizeRemarkBinder idSizeAdapter;
    /**
     * Adapter for the hot-word list (bound to historyList), filled once in onCreate from a string
     * array resource.
     */
    public SizeTextBinder tagAdapter;
    /**
     * Adapter for stored search history shown in resultList; rebuilt from the cache each time the
     * history state is shown.
     */
    public AltSizeTextBinder historyAdapter;

    /**
     * State codes for updateState; only equality with these values matters. They are instance
     * fields, so callers read them from this activity.
     */
    public int STATE_SIZE_LIST = 0x9779;
    public int STATE_HISTORY = 0x9778;
    public int STATE_EMPTY = 0x9777;

    /**
     * Unit tab entries built in onCreate, in the order millimetres, pixels.
     */
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Unit for validateImageSize: 0 checks millimetres in [10, 90], 1 checks pixels in [100, 999],
     * and any other value makes validation do nothing.
     */
    public int unitType = 0;
    /**
     * Chosen size; onPositionChanged reads its title, so it must be non-null before a position is
     * posted.
     */
    public IDSize selectedIdSize;

    // Binding access for helper classes outside this activity
    public static ViewDataBinding getActivityBinding(SearchActivity activity) {
        // Returns the same binding object as the two accessors below it; callers cast it to reach
        // typed views.
        return activity.binding;
    }

    public static ViewDataBinding getSearchBinding(SearchActivity activity) {
        return activity.binding;
    }

    public static ViewDataBinding getViewBinding(SearchActivity activity) {
        return activity.binding;
    }

    /**
     * Shows exactly one of the three panels for a known state code; an unknown code leaves
     * visibility unchanged.
     */
    public final void updateState(int state) {
        if (state == STATE_SIZE_LIST) {
            // size_list
            binding.historyLayout.setVisibility(View.GONE);
            binding.suggestList.setVisibility(View.VISIBLE);
            binding.resultContainer.setVisibility(View.GONE);
        } else if (state == STATE_HISTORY) {
            // history
            binding.historyLayout.setVisibility(View.VISIBLE);
            binding.suggestList.setVisibility(View.GONE);
            binding.resultContainer.setVisibility(View.GONE);
            // Reads the cache again each time, so entries added or removed since onCreate appear;
            // hotLayout is shown only when history exists.
            if (!TextUtils.isEmpty(CacheUtils.getString("searchHistory"))) {
                // Entries are stored newest first, so "b,a" yields b then a.
                String[] history = CacheUtils.getString("searchHistory").split(",");
                historyAdapter.clearItems();
                historyAdapter.setItemsVarargs(history);
                historyAdapter.notifyDataSetChanged();
                binding.hotLayout.setVisibility(View.VISIBLE);
            } else {
                // No history: drop stale items so the list is empty, and hide hotLayout.
                historyAdapter.clearItems();
                historyAdapter.notifyDataSetChanged();
                binding.hotLayout.setVisibility(View.GONE);
            }
        } else if (state == STATE_EMPTY) {
            // empty
            binding.historyLayout.setVisibility(View.GONE);
            binding.suggestList.setVisibility(View.GONE);
            binding.resultContainer.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sizes the divider view to exactly the status bar height.
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = binding.divider.getLayoutParams();
        params.height = statusBarHeight;
        binding.divider.setLayoutParams(params);

        // Initial history load, using the same comma-split format that updateState and
        // removeHistoryItem use.
        String s = CacheUtils.getString("searchHistory");
        NonScrollingFlexboxLayoutManager manager2 = new NonScrollingFlexboxLayoutManager(this, this);

        binding.resultList.setLayoutManager(manager2);

        historyAdapter = new AltSizeTextBinder();

        // With no stored history the adapter starts empty and hotLayout keeps the visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(s)) {
            String[] split = CacheUtils.getString("searchHistory").split(",");
            historyAdapter.setItemsVarargs(split);
            binding.hotLayout.setVisibility(View.VISIBLE);
        }

        binding.resultList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();

        // micButton clears all history at once with no confirmation, unlike the clearButton
        // dialog.
        binding.micButton.setOnClickListener(this::onClearHistoryClick);

        // Hot words come from a fixed string array resource and are set only here.
        String[] stringArray = getResources().getStringArray(2130903044);

        FlexboxLayoutManager mgr = new FlexboxLayoutManager(this);

        binding.historyList.setLayoutManager(mgr);

        tagAdapter = new SizeTextBinder();

        tagAdapter.setItemsVarargs(stringArray);
        binding.historyList.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();

        idSizeAdapter = new IdSizeRemarkBinder();

        binding.suggestList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.suggestList.setAdapter(idSizeAdapter);
        binding.suggestList.setOnTouchListener(new HideKeyboardOnTouchListener(this));


        // Unit tab labels, millimetres then pixels, one TabEntity per label.
        String[] stringArray1 = {"毫米", "像素"};

        for (int i = 0; i < stringArray1.length; i++) {
            tabEntities.add(new TabEntity(stringArray1[i]));
        }


        // Only logs whether the user info is null; nothing else here reacts to login changes.
        LoginManager.INSTANCE.getUserLiveData().observe(this,
                userInfo -> LogHelper.log("userInfo = " + (userInfo == null)));

        // A posted position calls onPositionChanged, which may finish this screen.
        viewModel.positionOfThisType.observe(this, this::onPositionChanged);

        idSizeAdapter.onItemClickListener = new IdSizeSelectListener(this);
        tagAdapter.onItemClickListener = new HotWordClickListener(this);
        historyAdapter.onItemClickListener = new SuggestionClickListener(this);

        binding.backButton.setOnClickListener(new BackClickListener(this));

        binding.searchIcon.setOnClickListener(new SearchClearClickListener(this));

        // A non-empty result refills the size list and shows it. An empty result (the view model
        // posts null when nothing matches) shows the result container instead.
        viewModel.idSizeLiveData.observe(this, idSize -> {

            // A null result is logged as 0, so the log line never dereferences null.
            LogHelper.log("------idSizes size-----" + (idSize == null ? 0 : idSize.size()));
            if (idSize != null && !idSize.isEmpty()) {
                idSizeAdapter.clearItems();
                idSizeAdapter.replaceItems(idSize);
                idSizeAdapter.notifyDataSetChanged();
                updateState(STATE_SIZE_LIST);
            } else {
                updateState(STATE_EMPTY);
            }
        });

        binding.searchBar.setOnClickListener(new SizeDialogListener(this));

        binding.searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // clearButton opens a confirmation dialog rather than clearing at once.
        binding.clearButton.setOnClickListener(this::showHelpDialog);
    }

    /**
     * Parses both fields, then applies the unit's rules and returns at the first rule that fails,
     * so at most one message is shown at a time. An empty field stays -1, which the checks treat
     * as missing.
     */
    public static void validateImageSize(SearchActivity activity, EditText widthView, EditText heightView, Button exportButton, TextView errorView, LinearLayout errorLayout) {
        String width = widthView.getText().toString();
        String height = heightView.getText().toString();
        int widthInt = -1;
        int heightInt = -1;
        try {
            if (!TextUtils.isEmpty(width)) {
                widthInt = Integer.parseInt(width);
            }
            if (!TextUtils.isEmpty(height)) {
                heightInt = Integer.parseInt(height);
            }
        } catch (Exception e) {
            // A parse failure, from non-digits or a value beyond int range, leaves that field at
            // -1. If width fails, height is never parsed and stays -1 as well.
            Log.e("devlog", "");
        }

        // 毫米尺寸下
        if (activity.unitType == 0) {
            // mm
            // [10,90]
            // 高度和宽度只要有一个为-1就进入下面的逻辑
            if (widthInt < 10 || widthInt > 90 || heightInt > 90 || heightInt < 10) {
                // 零界条件
                if ((widthInt == -1 && heightInt < 10) || (widthInt >= 10 && widthInt <= 90 && heightInt < 10 && heightInt != -1)) {
                    // 高度输入值小于10
                    exportButton.setEnabled(false);
                    // Reached by width empty and height 5, and by width 50 and height 5. Both
                    // fields empty (-1, -1) also land here, since -1 is below 10. Width 50 with
                    // height empty skips this check because height must not be -1.
                    heightView.setTextColor(activity.getResources().getColor(2131099743));
                    errorView.setText("照片高度不得小于10mm");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // 高度大于90
                if ((widthInt == -1 && heightInt > 90) || (widthInt >= 10 && widthInt <= 90 && heightInt > 10)) {
                    exportButton.setEnabled(false);
                    heightView.setTextColor(activity.getResources().getColor(2131099743));
                    errorView.setText("照片高度不得大于90mm");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                } else if ((widthInt == -1 && heightInt <= 90 && heightInt >= 10)) {
                    // 宽度没有默认值，但是高度合法
                    exportButton.setEnabled(false);
                    // Width blank and height in range: the button stays disabled, but the error
                    // layout is hidden, so no message shows.
                    heightView.setTextColor(activity.getResources().getColor(2131099689));
                    errorView.setText("照片高度不得大于90mm");
                    errorLayout.setVisibility(View.INVISIBLE);
                    return;
                } else if ((heightInt == -1 && widthInt > 90) || (heightInt >= 10 && heightInt <= 90 && widthInt > 90)) {
                    // Example: height 50 and width 95 give the width-too-large message.
                    exportButton.setEnabled(false);
                    widthView.setTextColor(activity.getResources().getColor(2131099743));
                    errorView.setText("照片宽度不得大于90mm");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }


                // Example: width 5 with height blank, or width 5 with height 50, gives the
                // width-too-small message.
                if ((heightInt == -1 && widthInt < 10) || (heightInt >= 10 && heightInt <= 90 && widthInt < 10 && widthInt != -1)) {
                    // 宽度输入值小于10
                    exportButton.setEnabled(false);
                    widthView.setTextColor(activity.getResources().getColor(2131099743));
                    errorView.setText("照片宽度不得小于10mm");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                } else if ((heightInt == -1 && widthInt <= 90 && widthInt >= 10)) {
                    // 高度没有默认值，但是宽度合法
                    exportButton.setEnabled(false);
                    // Height blank and width in range, e.g. width 50: the button stays disabled
                    // with the error hidden.
                    widthView.setTextColor(activity.getResources().getColor(2131099689));
                    errorView.setText("照片高度不得大于90mm");
                    errorLayout.setVisibility(View.INVISIBLE);
                    return;
                }

                // Example: width 5 and height 5 pass every check above and stop here.
                if (widthInt < 10 && heightInt < 10) {
                    exportButton.setEnabled(false);
                    widthView.setTextColor(activity.getResources().getColor(2131099743));
                    heightView.setTextColor(activity.getResources().getColor(2131099743));
                    errorView.setText("照片宽度和高度不得小于10mm");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }

                // Mixed cases such as width 5 and height 95 match none of these checks, and the
                // method returns with the button and views as they were.
                if (widthInt > 90 && heightInt > 90) {
                    exportButton.setEnabled(false);
                    widthView.setTextColor(activity.getResources().getColor(2131099743));
                    heightView.setTextColor(activity.getResources().getColor(2131099743));
                    errorView.setText("照片宽度和高度不得大于90mm");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }

            } else {
                // Both values are in range here, so height is at least 10 and the division is
                // defined. Width may not exceed height, and width/height must be at least 0.6:
                // 30x50 gives 0.6 and passes, 29x50 gives 0.58 and fails.
                if (widthInt <= heightInt) {
                    if (1f * widthInt / heightInt < 0.6) {
                        // 宽高比过小
                        exportButton.setEnabled(false);
                        widthView.setTextColor(activity.getResources().getColor(2131099743));
                        heightView.setTextColor(activity.getResources().getColor(2131099743));
                        errorView.setText("照片宽高比不得低于3:5");
                        errorLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    // Width greater than height, e.g. 60x50: width gets the colour used on failing
                    // fields, and height gets the one restored on success.
                    exportButton.setEnabled(false);
                    widthView.setTextColor(activity.getResources().getColor(2131099743));
                    heightView.setTextColor(activity.getResources().getColor(2131099689));
                    errorView.setText("照片宽度不得大于高度");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }


                // All rules passed. Along with the pixel branch's copy of these lines, this is the
                // only path that enables the export button.
                widthView.setTextColor(activity.getResources().getColor(2131099689));
                heightView.setTextColor(activity.getResources().getColor(2131099689));
                errorLayout.setVisibility(View.INVISIBLE);
                exportButton.setEnabled(true);
            }
        } else if (activity.unitType == 1) {
            // px
            if (widthInt < 100 || widthInt > 999 || heightInt > 999 || heightInt < 100) {
                // 零界条件
                if ((widthInt == -1 && heightInt < 100) || (widthInt >= 100 && widthInt <= 999 && heightInt < 100 && heightInt != -1)) {
                    // 高度输入值小于100
                    exportButton.setEnabled(false);
                    // Same rule set as the millimetre branch with range [100, 999]; e.g. width 150
                    // and height 50 gives the height-too-small message.
                    heightView.setTextColor(activity.getResources().getColor(2131099743));
                    errorView.setText("照片高度不得小于100px");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // 高度大于999
                if ((widthInt == -1 && heightInt > 999) || (widthInt >= 100 && widthInt <= 999 && heightInt > 999)) {
                    exportButton.setEnabled(false);
                    heightView.setTextColor(activity.getResources().getColor(2131099743));
                    errorView.setText("照片高度不得大于999px");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                } else if ((widthInt == -1 && heightInt <= 999 && heightInt >= 100)) {
                    // 宽度没有默认值，但是高度合法
                    exportButton.setEnabled(false);
                    // Width blank and height in range: the button stays disabled and the error
                    // layout is hidden.
                    heightView.setTextColor(activity.getResources().getColor(2131099689));
                    errorView.setText("照片高度不得大于999px");
                    errorLayout.setVisibility(View.INVISIBLE);
                    return;
                } else if ((heightInt == -1 && widthInt > 999) || (heightInt >= 100 && heightInt <= 999 && widthInt > 999)) {
                    exportButton.setEnabled(false);
                    widthView.setTextColor(activity.getResources().getColor(2131099743));
                    errorView.setText("照片宽度不得大于999px");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }

                if ((heightInt == -1 && widthInt < 100) || (heightInt >= 100 && heightInt <= 999 && widthInt < 100 && widthInt != -1)) {
                    // 宽度输入值小于100
                    exportButton.setEnabled(false);
                    widthView.setTextColor(activity.getResources().getColor(2131099743));
                    errorView.setText("照片宽度不得小于100px");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                } else if ((heightInt == -1 && widthInt <= 999 && widthInt >= 100)) {
                    // 高度没有默认值，但是宽度合法
                    exportButton.setEnabled(false);
                    widthView.setTextColor(activity.getResources().getColor(2131099689));
                    errorView.setText("照片高度不得大于999px");
                    errorLayout.setVisibility(View.INVISIBLE);
                    return;
                }

                // Example: width 50 and height 50 reach this check.
                if (widthInt < 100 && heightInt < 100) {
                    exportButton.setEnabled(false);
                    widthView.setTextColor(activity.getResources().getColor(2131099743));
                    heightView.setTextColor(activity.getResources().getColor(2131099743));
                    errorView.setText("照片宽度和高度不得小于100px");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }

                if (widthInt > 999 && heightInt > 999) {
                    exportButton.setEnabled(false);
                    widthView.setTextColor(activity.getResources().getColor(2131099743));
                    heightView.setTextColor(activity.getResources().getColor(2131099743));
                    errorView.setText("照片宽度和高度不得大于999px");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }

            } else {
                // Both values lie in [100, 999]; the same 0.6 ratio floor applies, so 300x500
                // passes and 290x500 fails.
                if (widthInt <= heightInt) {
                    if (1f * widthInt / heightInt < 0.6) {
                        // 宽高比过小
                        exportButton.setEnabled(false);
                        widthView.setTextColor(activity.getResources().getColor(2131099743));
                        heightView.setTextColor(activity.getResources().getColor(2131099743));
                        errorView.setText("照片宽高比不得低于3:5");
                        errorLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    exportButton.setEnabled(false);
                    widthView.setTextColor(activity.getResources().getColor(2131099743));
                    heightView.setTextColor(activity.getResources().getColor(2131099689));
                    errorView.setText("照片宽度不得大于高度");
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }


                widthView.setTextColor(activity.getResources().getColor(2131099689));
                heightView.setTextColor(activity.getResources().getColor(2131099689));
                errorLayout.setVisibility(View.INVISIBLE);
                exportButton.setEnabled(true);
            }
        } else {
            // Any unitType other than 0 or 1 leaves every view untouched.
            return;
        }
    }

    /**
     * Runs when the view model posts a position. If CameraHelper.canOpenCamera() returns false,
     * nothing changes and this screen stays open.
     */
    public void onPositionChanged(Integer index) {
        if (!CameraHelper.canOpenCamera()) {
            return;
        }

        // Resets, then fills, the shared EditManager singleton with the chosen size, its formatted
        // title and the position. Reading selectedIdSize.title throws if no size was chosen.
        EditManager.getInstance().reset();
        EditManager.getInstance().idSize = selectedIdSize;
        EditManager.getInstance().sizeTab = AppUtils2.formatTitle(selectedIdSize.title);
        EditManager.getInstance().sizePosition = index;

        // 选择
        SizePageState state = new SizePageState();
        // The same selection is posted on the ID_SIZE_SELECT_TO_HOME event, with hasMore false.
        state.selected = selectedIdSize;
        state.pageSize = AppUtils2.formatTitle(state.selected.title);
        state.pageIndex = index;
        state.hasMore = false;
        LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class).post(state);
        // Closes the first IDSizeActivity on the activity stack, then this activity.
        ActivityStack.getInstance().finishFirstOf(IDSizeActivity.class);
        finish();
    }

    @Override
    public int getBindingVariable() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return 2131492927;
    }

    public static void removeHistoryItem(SearchActivity activity, String keyword) {
        // Moves keyword to the front of the stored history and drops any earlier copies of it.
        String history = CacheUtils.getString("searchHistory");
        if (!TextUtils.isEmpty(history)) {
            String[] split = history.split(",");
            String temp = "";
            for (int i = 0; i < split.length; i++) {
                if (!TextUtils.equals(split[i], keyword)) {
                    int len = split.length - 1;
                    temp = temp + (i != len ? split[i] + "," : split[i]);
                }
            }
            // Example: history "a,b,c" and keyword "b" give temp "a,c" and store "b,a,c". When the
            // keyword was the last entry, temp ends with a comma: "a,b" stores "b,a,".
            // String.split drops trailing empty strings, so readers still see two entries.
            keyword = keyword + "," + temp;
        }
        // With no stored history, the keyword alone is stored.
        CacheUtils.putString("searchHistory", keyword);
    }

    @SensorsDataInstrumented
    public void onClearHistoryClick(View view) {
        // Empties the stored string, so the next updateState(STATE_HISTORY) also finds no history.
        CacheUtils.putString("searchHistory", "");
        historyAdapter.items.clear();

        historyAdapter.notifyDataSetChanged();
        historyAdapter.notifyDataSetChanged();
        binding.hotLayout.setVisibility(View.GONE);
        // The click is reported to the analytics auto-track helper after the list and layout are
        // updated.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public void showHelpDialog(View view) {
        // Confirmation dialog from a layout resource: the cancel view only dismisses, while the
        // delete view clears history as onClearHistoryClick does and then dismisses.
        final Dialog dialog = new Dialog(this, 2131821304);
        View view1 = View.inflate(this, 2131492986, null);

        dialog.setContentView(view1);
        View title = view1.findViewById(R.id.history_cancel);
        View txt = view1.findViewById(R.id.history_delete);

        title.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        txt.setOnClickListener(vv -> {
            CacheUtils.putString("searchHistory", "");
            historyAdapter.items.clear();
            historyAdapter.notifyDataSetChanged();
            binding.hotLayout.setVisibility(View.GONE);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(vv);
        });

        // 设置点击外部可取消
        dialog.setCancelable(true);
        // Tapping outside the dialog or pressing back cancels it without touching history.
        dialog.show();
        // After show(), the window is centred and sized to wrap its content.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // This tracks the clearButton click that opened the dialog; cancel and delete clicks are
        // tracked inside their own listeners.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
