/*
 * Press-and-hold comparison: while a finger is down, imageFour is shown and the fragment container
 * is hidden, and lifting the finger swaps them back.
 */
package idphoto.core.app.feature.edit;


import android.view.MotionEvent;
import android.view.View;

import com.bravotra.aicapture.ui.edit.EditActivity2;

/**
 * 按下时显示 imageFour 并隐藏片段容器，松开时恢复。<br/>
 * Shows imageFour and hides the fragment container while pressed, and restores them on release.
 */
public class TouchToggleListener implements View.OnTouchListener {

    public final EditActivity2 activity;

    public TouchToggleListener(EditActivity2 editActivity) {
        this.activity = editActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.binding.imageFour.setVisibility(View.VISIBLE);
                activity.binding.fragmentContainer.setVisibility(View.INVISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                activity.binding.imageFour.setVisibility(View.INVISIBLE);
                activity.binding.fragmentContainer.setVisibility(View.VISIBLE);
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps this view receiving the
        // gesture, which lets ACTION_UP arrive and restore the views.
        return true;
    }

	
    
}
