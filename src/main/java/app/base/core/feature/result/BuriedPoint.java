/*
 * Holds the eight analytics tags of one result feature as immutable strings that Gson reads and
 * writes under the hd_-prefixed keys. The masked constructor turns chosen arguments into empty
 * strings and then rejects any remaining null, so a constructed instance has no null tags. The
 * no-arg constructor uses that path with every bit set. equals, hashCode and toString each walk
 * the fields in the constructor's order, module first and subitem last.
 */
package app.base.core.feature.result;

import app.util.text.TextHelper;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BuriedPoint {

    @SerializedName("hd_aname")
    public final String aname;

    @SerializedName("hd_cashier_name")
    public final String cashierName;

    @SerializedName("hd_cashier_title")
    public final String cashierTitle;

    @SerializedName("hd_module")
    public final String module;

    @SerializedName("hd_name")
    public final String name;

    @SerializedName("hd_subitem")
    public final String subitem;

    @SerializedName("hd_tab_name")
    public final String tabName;

    @SerializedName("hd_title")
    public final String title;

    public BuriedPoint() {
        // 255 has the low eight bits all set (1+2+...+128), so every tag becomes an empty string.
        // Gson uses a no-arg constructor when one exists, so a tag missing from the JSON stays ""
        // rather than null.
        this(null, null, null, null, null, null, null, null, 255);
    }

    // each set bit of mask replaces the matching argument with an empty string
    public BuriedPoint(String module, String name, String title, String tabName, String aname, String cashierName,
            String cashierTitle, String subitem, int mask) {
        // Bits follow the parameter order, not the field declaration order: 1 is module and 128 is
        // subitem. For example, mask 5 blanks module and title and keeps the other six arguments.
        if ((mask & 1) != 0) {
            module = "";
        }
        if ((mask & 2) != 0) {
            name = "";
        }
        if ((mask & 4) != 0) {
            title = "";
        }
        if ((mask & 8) != 0) {
            tabName = "";
        }
        if ((mask & 16) != 0) {
            aname = "";
        }
        if ((mask & 32) != 0) {
            cashierName = "";
        }
        if ((mask & 64) != 0) {
            cashierTitle = "";
        }
        if ((mask & 128) != 0) {
            subitem = "";
        }
        // These checks run after the masking, so a null is accepted only where its bit is set. A
        // null argument with its bit clear makes the check throw before any field is assigned.
        Intrinsics.checkNotNullParameter(module, "hdModule");
        Intrinsics.checkNotNullParameter(name, "hdName");
        Intrinsics.checkNotNullParameter(title, "hdTitle");
        Intrinsics.checkNotNullParameter(tabName, "hdTabName");
        Intrinsics.checkNotNullParameter(aname, "hdAame");
        Intrinsics.checkNotNullParameter(cashierName, "hdCashierName");
        Intrinsics.checkNotNullParameter(cashierTitle, "hdCashierTitle");
        Intrinsics.checkNotNullParameter(subitem, "hdSubitem");
        this.module = module;
        this.name = name;
        this.title = title;
        this.tabName = tabName;
        this.aname = aname;
        this.cashierName = cashierName;
        this.cashierTitle = cashierTitle;
        this.subitem = subitem;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BuriedPoint)) {
            return false;
        }
        BuriedPoint buriedPoint = (BuriedPoint) obj;
        // areEqual is a null-safe equals; fields are compared in constructor order and the first
        // mismatch returns false.
        if (!Intrinsics.areEqual(this.module, buriedPoint.module)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, buriedPoint.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, buriedPoint.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tabName, buriedPoint.tabName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.aname, buriedPoint.aname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cashierName, buriedPoint.cashierName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cashierTitle, buriedPoint.cashierTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subitem, buriedPoint.subitem)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the tags in the same order as equals, seeded with module's hash times 31 and
        // passing 31 to each hashCombine step; subitem's hash is added last with no multiplier.
        // module and subitem are dereferenced directly, so this relies on the constructor's
        // non-null rule.
        return this.subitem.hashCode() + TextHelper.hashCombine(this.cashierTitle, TextHelper.hashCombine(this.cashierName, TextHelper.hashCombine(this.aname, TextHelper.hashCombine(this.tabName, TextHelper.hashCombine(this.title, TextHelper.hashCombine(this.name, this.module.hashCode() * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public String toString() {
        // Labels use the hdXxx parameter names rather than the JSON keys; the helper appends
        // subitem and the closing parenthesis.
        return TextHelper.appendChar(TextHelper.newBuilderOf("BuriedPoint(hdModule=").append(this.module).append(", hdName=").append(this.name).append(", hdTitle=").append(this.title).append(", hdTabName=").append(this.tabName).append(", hdAame=").append(this.aname).append(", hdCashierName=").append(this.cashierName).append(", hdCashierTitle=").append(this.cashierTitle).append(", hdSubitem="), this.subitem, ')');
    }
}
