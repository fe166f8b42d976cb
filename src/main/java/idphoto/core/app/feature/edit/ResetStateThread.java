/*
 * Background thread that deletes the files held in the edit manager's four path maps, then resets
 * its action type to 0 and clears its saved paths.
 */
package idphoto.core.app.feature.edit;

public class ResetStateThread extends Thread {
    public final EditManager editManager;

    public ResetStateThread(EditManager editManager) {
        this.editManager = editManager;
    }

    @Override
    public void run() {
        super.run();
        EditManager.deleteFiles(this.editManager, this.editManager.frontPathMap);
        EditManager.deleteFiles(this.editManager, this.editManager.photoPaths);
        EditManager.deleteFiles(this.editManager, this.editManager.backgroundPaths);
        EditManager.deleteFiles(this.editManager, this.editManager.backgroundCutPaths);

        // The reset runs only after all four deletions return.
        this.editManager.actionType = 0;
        this.editManager.savedPaths.clear();
    }
}
