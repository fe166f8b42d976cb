/*
 * Only overrides BaseFragment's two hooks, returning a fixed layout resource id and a fixed
 * binding variable id.
 */
package app.capture.main.ui.profile;

import app.core.lib.common.ui.BaseFragment;
import app.main.ui.databinding.ProfileLayoutBinding;

import com.bravotra.aicapture.ui.ProfileViewModel;

/**
 * The main screen's "mine" page: the profile layout (fragment_profile, the one the profile screen
 * shows) with its view model bound.
 */
public class ProfileFragment extends BaseFragment<ProfileLayoutBinding, ProfileViewModel> {

    @Override
    public int getLayoutId() {
        return 2131492997;
    }

    @Override
    public int getBindingVariable() {
        return 6;
    }
}
