/*
 * Inflates the settings layout through DataBindingUtil and checks that the result is the settings
 * binding, with its views tied to the right ids. The binding type lives in another package, so the
 * lookup must go through a mapper that knows that module. The last check shows the root is tagged
 * with this binding.
 */
package app.main.ui.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.R;

import common.core.app.databinding.ActivitySettingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppMapperTest {
    /**
     * Themed with AppTheme so the layout's theme attributes resolve during inflation.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    // DataBindingUtil goes through the app's mapper, which gives the settings layout the settings
    // screen's binding, its views found by their ids.
    @Test
    public void settingsScreenBindingComesFromTheAppMapper() {
        // No parent and no attach, so the binding's root is the layout's own top view.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_setting, null, false);
        assertTrue(binding instanceof ActivitySettingBinding);
        ActivitySettingBinding settings = (ActivitySettingBinding) binding;
        assertEquals(R.id.login_out, settings.logoutButton.getId());
        assertEquals(R.id.progressBar, settings.loadingView.getId());
        View root = settings.getRoot();
        // assertSame shows the binding's fields are the very views in the inflated tree.
        assertSame(settings.permissionLayout, root.findViewById(R.id.menu_sys_permission));
        assertSame(settings.accountCancelLayout, root.findViewById(R.id.menu_logout));
        // bind on a root that already carries a binding returns that binding, so the mapper is not
        // asked to build a second one.
        assertSame(binding, DataBindingUtil.bind(root));
    }
}
