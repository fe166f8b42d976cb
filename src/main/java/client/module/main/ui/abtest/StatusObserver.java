/*
 * Reacts to an integer status: -1 runs the payment-failed handler and 1 starts saving the photo.
 */
package client.module.main.ui.abtest;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;

public class StatusObserver implements Observer {
	public final AbTestPayActivity activity;

	public StatusObserver(AbTestPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(Object o) {
		// Any other value does nothing; a null value fails on unboxing.
		switch ((int) o) {
			case -1:
				AbTestPayActivity.handlePayFailed(activity);
				break;
			case 1:
				AbTestPayActivity.startSavePhoto(activity);
				break;
		}
	}
}
