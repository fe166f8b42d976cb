/*
 * Minimal list entry whose only data is the type number that the tip adapter uses to pick a layout
 * and a binding.
 */
package app.main.core.ui.pay;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemTypeHolder implements MultiItemEntity {
    public int value;

    public ItemTypeHolder(int value) {
        this.value = value;
    }

    @Override
    public int getItemType() {
        return this.value;
    }
}
