/*
 * Pairs one set of analytics tags with a keyword and an integer trigger, stored as one element of
 * a feature's event list in JSON. Value equality, hashing and toString cover all three fields.
 */
package app.base.core.feature.result;

import app.util.text.TextHelper;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Event {
    @SerializedName("buriedPoint")
    public final BuriedPoint buriedPoint;
    @SerializedName("keyword")
    public final String keyword;
    @SerializedName("trigger")
    public final int trigger;

    public Event() {
        // Defaults are BuriedPoint's all-empty form (mask 255), an empty keyword and trigger 0.
        // This gives Gson-created instances non-null starting values.
        this(new BuriedPoint(null, null, null, null, null, null, null, null, 255), "", 0);
    }

    public Event(BuriedPoint buriedPoint, String keyword, int trigger) {
        Intrinsics.checkNotNullParameter(buriedPoint, "buriedPoint");
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        this.buriedPoint = buriedPoint;
        this.keyword = keyword;
        this.trigger = trigger;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Event)) {
            return false;
        }
        Event event = (Event) obj;
        if (!Intrinsics.areEqual(this.buriedPoint, event.buriedPoint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.keyword, event.keyword)) {
            return false;
        }
        if (this.trigger != event.trigger) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The tag hash times 31 is combined with keyword, and trigger is added unscaled at the
        // end.
        return this.trigger + TextHelper.hashCombine(this.keyword, this.buriedPoint.hashCode() * 31, 31);
    }

    @Override
    public String toString() {
        return TextHelper.appendIntChar(TextHelper.newBuilderOf("Event(buriedPoint=").append(this.buriedPoint).append(", keyword=").append(this.keyword).append(", trigger="), this.trigger, ')');
    }
}
