package com.bravotra.aicapture.ui.ai;

import android.content.Intent;
import android.os.Looper;

import com.app.core.ui.menu.MenuAdapter;
import com.bravotra.aicapture.ui.AboutAppActivity;
import com.bravotra.aicapture.ui.order.MyOrderActivity;
import com.bravotra.aicapture.ui.setting.SettingActivity;
import com.bravotra.loginandpaylib.utils.LoginLibSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen lists its menu, and its rows lead to the orders, about and settings screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    // A row's tap goes to the adapter's item listener, as the row's view does.
    private static Intent clickRow(ProfileActivity activity, MenuAdapter menu, int position) {
        menu.onItemClickListener.onItemClick(position, menu.items.get(position), activity.binding.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuRowsOpenOrdersAboutAndSettings() throws Exception {
        LoginLibSp.initLoginLibSp(RuntimeEnvironment.getApplication());
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        MenuAdapter menu = (MenuAdapter) activity.binding.recyclerView.getAdapter();
        assertEquals(6, menu.getItemCount());

        assertEquals(MyOrderActivity.class.getName(), clickRow(activity, menu, 1).getComponent().getClassName());
        assertEquals(AboutAppActivity.class.getName(), clickRow(activity, menu, 4).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), clickRow(activity, menu, 5).getComponent().getClassName());
    }
}
