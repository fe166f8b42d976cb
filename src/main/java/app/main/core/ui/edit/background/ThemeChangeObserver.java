/*
 * Keeps the background editor's swatch highlight in step with a theme id published through
 * LiveData. Each change first un-highlights the swatch stored in the fragment's indicatorView. It
 * then maps the id to one swatch image in the binding, stores that image back as indicatorView and
 * highlights it through updateItemHeight. The fragment's listener hears the chosen color name only
 * when userSelected is set, so other theme changes move the highlight without reporting a
 * selection.
 */
package app.main.core.ui.edit.background;


import androidx.lifecycle.Observer;

public class ThemeChangeObserver implements Observer<Integer> {
    /**
     * The fragment whose binding, indicatorView, listener and userSelected flag this observer
     * reads and writes.
     */
    public final BackgroundEditFragment owner;

    public ThemeChangeObserver(BackgroundEditFragment backgroundEditFragment) {
        this.owner = backgroundEditFragment;
    }

    @Override
    public void onChanged(Integer themeId) {
        // Reset the previously highlighted swatch before picking the new one
        if (this.owner.indicatorView != null) {
            // The false flag undoes the earlier true call on the old swatch. This step is skipped
            // on the first change, when indicatorView is still null.
            BackgroundEditFragment.updateItemHeight(this.owner, this.owner.indicatorView, false);
        }
        // Ids 1 to 10 each select a named swatch, and the ids do not follow the image order: 2
        // picks ninthImage and 3 picks secondImage. Any other value, including 0 or a negative id,
        // falls through to eleventhImage.
        switch (themeId.intValue()) {
            case 1:
                this.owner.indicatorView = this.owner.binding.firstImage;
                // Both conditions gate the callback. The listener may be unset, and while
                // userSelected is false only the highlight moves.
                if (this.owner.listener != null && this.owner.userSelected) {
                    this.owner.listener.onColorSelected("\u84dd");
                }
                break;
            case 2:
                this.owner.indicatorView = this.owner.binding.ninthImage;
                if (this.owner.listener != null && this.owner.userSelected) {
                    this.owner.listener.onColorSelected("\u7ea2");
                }
                break;
            case 3:
                this.owner.indicatorView = this.owner.binding.secondImage;
                if (this.owner.listener != null && this.owner.userSelected) {
                    this.owner.listener.onColorSelected("蓝色渐变");
                }
                break;
            case 4:
                this.owner.indicatorView = this.owner.binding.tenthImage;
                if (this.owner.listener != null && this.owner.userSelected) {
                    this.owner.listener.onColorSelected("红色渐变");
                }
                break;
            case 5:
                this.owner.indicatorView = this.owner.binding.eighthImage;
                if (this.owner.listener != null && this.owner.userSelected) {
                    this.owner.listener.onColorSelected("灰色渐变");
                }
                break;
            case 6:
                this.owner.indicatorView = this.owner.binding.fourthImage;
                if (this.owner.listener != null && this.owner.userSelected) {
                    this.owner.listener.onColorSelected("藏青");
                }
                break;
            case 7:
                this.owner.indicatorView = this.owner.binding.thirdImage;
                if (this.owner.listener != null && this.owner.userSelected) {
                    this.owner.listener.onColorSelected("墨绿");
                }
                break;
            case 8:
                this.owner.indicatorView = this.owner.binding.fifthImage;
                if (this.owner.listener != null && this.owner.userSelected) {
                    this.owner.listener.onColorSelected("雾霾蓝");
                }
                break;
            case 9:
                this.owner.indicatorView = this.owner.binding.seventhImage;
                if (this.owner.listener != null && this.owner.userSelected) {
                    this.owner.listener.onColorSelected("香槟色");
                }
                break;
            case 10:
                this.owner.indicatorView = this.owner.binding.sixthImage;
                if (this.owner.listener != null && this.owner.userSelected) {
                    this.owner.listener.onColorSelected("朱红");
                }
                break;
            default:
                // The default branch gives every unlisted id a defined swatch, so indicatorView
                // never keeps the previous view when the highlight call below runs.
                this.owner.indicatorView = this.owner.binding.eleventhImage;
                if (this.owner.listener != null && this.owner.userSelected) {
                    this.owner.listener.onColorSelected("白");
                }
                break;
        }
        // This runs after every branch, so the newly stored swatch is always highlighted, whether
        // or not the listener was told.
        BackgroundEditFragment.updateItemHeight(this.owner, this.owner.indicatorView, true);
    }
}
