/*
 * Describes one feature entry read from JSON: its events, examples, resource, animation, router
 * target and title, plus a mutable task id. The constructor fixes the six JSON-backed fields and
 * rejects nulls. taskId is assigned afterwards and is left out of equals, hashCode and toString,
 * so two entries that differ only in task id compare equal.
 */
package app.base.core.feature.result;

import app.util.text.TextHelper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class Parameter {
    @SerializedName("anim")
    public final String anim;
    @SerializedName("event")
    public final List<Event> events;
    @SerializedName("examples")
    public final List<Object> examples;
    @SerializedName("resource")
    public final String resource;
    @SerializedName("router")
    public final String router;
    @SerializedName("title")
    public final String title;
    /** The image task the feature runs; the screen's view model sets it when it builds the feature. */
    @SerializedName("task_id")
    public String taskId;

    public Parameter() {
        // EmptyList.INSTANCE is Kotlin's shared empty list and is used for both lists; the four
        // strings default to "". This gives Gson a non-null starting point for keys absent from
        // the JSON.
        this(EmptyList.INSTANCE, EmptyList.INSTANCE, "", "", "", "");
    }

    /**
     * The argument order (event, examples, resource, anim, router, title) differs from the field
     * declaration order. equals and hashCode follow the argument order.
     */
    public Parameter(List<Event> event, List<Object> examples, String resource, String anim, String router, String title) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(examples, "examples");
        Intrinsics.checkNotNullParameter(resource, "resource");
        Intrinsics.checkNotNullParameter(anim, "anim");
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(title, "title");
        this.events = event;
        this.examples = examples;
        this.resource = resource;
        this.anim = anim;
        this.router = router;
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Parameter)) {
            return false;
        }
        Parameter parameter = (Parameter) obj;
        if (!Intrinsics.areEqual(this.events, parameter.events)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.examples, parameter.examples)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resource, parameter.resource)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.anim, parameter.anim)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.router, parameter.router)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, parameter.title)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The chain is seeded with events' hash times 31 plus examples' hash, all times 31.
        // resource, anim and router are then folded in with multiplier 31, and title's hash is
        // added last.
        return this.title.hashCode() + TextHelper.hashCombine(this.router, TextHelper.hashCombine(this.anim, TextHelper.hashCombine(this.resource, (this.examples.hashCode() + (this.events.hashCode() * 31)) * 31, 31), 31), 31);
    }

    @Override
    public String toString() {
        return TextHelper.appendChar(TextHelper.newBuilderOf("Parameter(event=").append(this.events).append(", examples=").append(this.examples).append(", resource=").append(this.resource).append(", anim=").append(this.anim).append(", router=").append(this.router).append(", title="), this.title, ')');
    }
}
