package app.main.core.ui.pay;

import app.adapter.base.recycler.quick.entity.TypedItem;

/**
 * A list entry whose value is used as the adapter's item type, 0 to 2.
 */
public class ItemTypeHolder implements TypedItem {
    public int value;

    public ItemTypeHolder(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
