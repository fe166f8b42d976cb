/*
 * Keeps the seek bar and title in step with selectIndex: on each change it sets the bar to the
 * chosen slot's stored value times 100 and shows that slot's title string. Fields are read
 * straight from the fragment, so it needs the binding to exist when the index changes.
 */
package app.main.module.edit.process.facebeauty;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.R;

public class SelectIndexObserver implements Observer<Integer> {
    public SelectIndexObserver(FaceBeautyFragment fragment) {
        this.fragment = fragment;
    }

    public final FaceBeautyFragment fragment;

    @Override
    public void onChanged(Integer integer) {
        // The observer is skipped when LiveData holds null.
        if (integer == null) {
            return;
        }
        // Indexes outside 0 to 4 leave the bar and title unchanged.
        switch (integer) {
            case 0:
                // The cast truncates: 0.456f gives 45.6 and then progress 45. The change is not
                // from the user, so BeautySeekBarListener does not store it back.
                fragment.binding.beautySeekBar.setProgress((int) (100 * fragment.smoothValue));
                fragment.binding.titleText.setText(R.string.eye);
                break;
            case 1:
                fragment.binding.beautySeekBar.setProgress((int) (100 * fragment.whitenValue));
                fragment.binding.titleText.setText(R.string.white);
                break;
            case 2:
                fragment.binding.beautySeekBar.setProgress((int) (100 * fragment.redValue));
                fragment.binding.titleText.setText(R.string.ruddy);
                break;
            case 3:
                fragment.binding.beautySeekBar.setProgress((int) (100 * fragment.slimValue));
                fragment.binding.titleText.setText(R.string.thin);
                break;
            case 4:
                fragment.binding.beautySeekBar.setProgress((int) (100 * fragment.eyeValue));
                fragment.binding.titleText.setText(R.string.slim);
                break;
        }
    }
}
