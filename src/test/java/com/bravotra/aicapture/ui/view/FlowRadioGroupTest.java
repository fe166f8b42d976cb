/*
 * Builds FlowRadioGroup in code with RadioButtons, some of them inside a nested LinearLayout, and
 * checks that the group keeps exactly one checked button by id through check(), clicks and
 * setChecked on a button. The lambda is cast to FlowRadioGroup.OnCheckedChangeListener to pick the
 * group's own listener type.
 */
package com.bravotra.aicapture.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlowRadioGroupTest {

    // Buttons inside a nested layout belong to the group: clicking one checks it, unchecks the one
    // checked before and tells the listener.
    @Test
    public void clickOnNestedButtonMovesTheCheck() {
        Context context = RuntimeEnvironment.getApplication();
        FlowRadioGroup group = new FlowRadioGroup(context);
        LinearLayout row = new LinearLayout(context);
        RadioButton first = new RadioButton(context);
        RadioButton second = new RadioButton(context);
        // Ids are set explicitly because check() and getCheckedRadioButtonId work by id.
        first.setId(101);
        second.setId(102);
        row.addView(first);
        row.addView(second);
        group.addView(row);
        List<Integer> reported = new ArrayList<>();
        group.setOnCheckedChangeListener((FlowRadioGroup.OnCheckedChangeListener) (g, id) -> reported.add(id));

        group.check(101);
        assertTrue(first.isChecked());
        second.performClick();

        assertTrue(second.isChecked());
        assertFalse(first.isChecked());
        assertEquals(102, group.getCheckedRadioButtonId());
        // There are two reports: one for check(101) and one for the click on 102. So the listener
        // also fires for a check made by code, and reported.get(0) is 101.
        assertEquals(2, reported.size());
        assertEquals(Integer.valueOf(102), reported.get(1));
    }

    // A button checked in the layout, or later by code, is the group's checked button.
    @Test
    public void buttonCheckedBeforeAddingIsTheCheckedOne() {
        Context context = RuntimeEnvironment.getApplication();
        FlowRadioGroup group = new FlowRadioGroup(context);
        RadioButton button = new RadioButton(context);
        button.setId(7);
        button.setChecked(true);
        group.addView(button);
        assertEquals(7, group.getCheckedRadioButtonId());
        // check(-1) clears the check, and afterwards getCheckedRadioButtonId also reads -1 for
        // none.
        group.check(-1);
        assertFalse(button.isChecked());
        assertEquals(-1, group.getCheckedRadioButtonId());

        // one checked by code is the checked one, and a tap on another unchecks it
        RadioButton other = new RadioButton(context);
        other.setId(8);
        group.addView(other);
        // Calling setChecked on the button itself after it was added still updates the group's
        // checked id, so the group follows changes made on its buttons.
        button.setChecked(true);
        assertEquals(7, group.getCheckedRadioButtonId());
        other.performClick();
        assertFalse(button.isChecked());
        assertEquals(8, group.getCheckedRadioButtonId());
    }
}
