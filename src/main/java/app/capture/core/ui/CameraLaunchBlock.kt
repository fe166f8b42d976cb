/*
 * A suspend function object: each invoke builds a fresh CameraDemoCreator for the held activity
 * and suspends until createDemo finishes.
 */
package app.capture.core.ui

import com.bravotra.aicapture.ui.CameraMainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The main screen's demo button, run in the screen's lifecycle scope: makes the demo photo and
 * opens the editor with it.
 */
class CameraLaunchBlock(private val activity: CameraMainActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        CameraDemoCreator(activity).createDemo()
    }
}
