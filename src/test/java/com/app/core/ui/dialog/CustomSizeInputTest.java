/*
 * Drives the custom size dialog through its binding. Each test resets the dialog singleton, shows
 * it on a fresh activity, then types a width and height. The tests check the confirm button state,
 * the error text and what the listener receives. The main looper is idled after show and after
 * clicks so that the dialog's views exist and its posted work runs before anything is read.
 */
package com.app.core.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.main.ui.databinding.EditToolbarBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The custom size dialog: a width or height outside 10-90 mm (100-999 px), or a width above the
 * height, is refused with its message; a valid size is accepted and handed to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomSizeInputTest {

    /**
     * Set only by the listener, as tab, width and height in that order; it stays null until a
     * confirm goes through.
     */
    private int[] confirmed;
    private EditToolbarBinding binding;

    @Before
    public void setUp() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // Nulling the singleton makes getInstance build a new dialog, so no tab choice or text
        // carries over between tests.
        SizeInputDialog.instance = null;
        SizeInputDialog dialog = SizeInputDialog.getInstance();
        dialog.sizeListener = (tab, width, height) -> confirmed = new int[]{tab, width, height};
        dialog.show(activity.getSupportFragmentManager(), "size");
        // The dialog's view is created on the main looper; without idling, binding would still be
        // null.
        ShadowLooper.idleMainLooper();
        binding = dialog.binding;
    }

    /**
     * searchField takes the width and inputField the height, matching the listener's width and
     * height order.
     */
    private void type(String width, String height) {
        binding.searchField.setText(width);
        binding.inputField.setText(height);
    }

    @Test
    public void sizeOutsideTheRangeIsRefused() {
        // 25 is within 10 to 90 but 95 is above 90, so the height check refuses it.
        type("25", "95");
        assertFalse(binding.actionButton.isEnabled());
        assertEquals("照片高度不得大于90mm", binding.counterText.getText().toString());
        // The error text only counts if its layout is actually shown.
        assertEquals(View.VISIBLE, binding.contentLayout.getVisibility());

        // Both values are in range, but 40 > 35, so the width-above-height rule applies.
        type("40", "35");
        assertFalse(binding.actionButton.isEnabled());
        assertEquals("照片宽度不得大于高度", binding.counterText.getText().toString());
    }

    @Test
    public void validSizeIsAcceptedAndPassedOn() {
        // 25 and 35 mm are both in range, with the width below the height.
        type("25", "35");
        assertTrue(binding.actionButton.isEnabled());
        binding.actionButton.performClick();
        ShadowLooper.idleMainLooper();
        // Tab 0 is the millimetre tab the dialog opens on.
        assertEquals(0, confirmed[0]);
        assertEquals(25, confirmed[1]);
        assertEquals(35, confirmed[2]);
    }

    @Test
    public void reopenedAfterTheCancelledPixelTabTakesMillimetres() {
        ((ViewGroup) binding.tabLayout.getChildAt(0)).getChildAt(1).performClick(); // 像素
        SizeInputDialog dialog = SizeInputDialog.getInstance();
        // Taken while the dialog is still attached; after dismissal getParentFragmentManager
        // throws.
        FragmentManager manager = dialog.getParentFragmentManager();
        // Dismisses without confirming, leaving the singleton with the pixel tab chosen.
        binding.leftIcon.performClick();
        ShadowLooper.idleMainLooper();
        dialog.show(manager, "size");
        ShadowLooper.idleMainLooper();
        // Showing again builds a new view, so the old binding no longer reflects the screen.
        binding = dialog.binding;

        // 25 and 35 would fail the 100 to 999 pixel range, so being accepted shows the reopened
        // dialog went back to millimetres.
        type("25", "35");
        assertTrue(binding.actionButton.isEnabled());
        binding.actionButton.performClick();
        assertEquals(0, confirmed[0]);
    }
}
