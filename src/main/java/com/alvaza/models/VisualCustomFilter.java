/*
 * Wraps an effect description for the editor: either a custom filter backed by an EffectObject, or
 * a builtin identified only by its name. The constructors create the EffectObject only when the
 * builtin name is empty, so for a builtin the effect stays null. Each forwarding getter then
 * returns null or 0, and each setter does nothing and still returns this for chaining. Child
 * filters given to setInput and setOther are kept here as wrapper lists and mirrored into the
 * EffectObject as lists of their effects. Transition use is fixed at construction and decides what
 * getId and getTransition report.
 */
package com.alvaza.models;

import android.renderscript.Matrix4f;
import android.text.TextUtils;

import com.alvaza.customFilter.TextureResource;
import com.alvaza.customFilter.UniformValue;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.EffectObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class VisualCustomFilter implements Serializable {
    /**
     * The constructor leaves this null when builtinName is non-empty.
     */
    public EffectObject effect;
    /**
     * Wrapper list kept next to the effect's own input list; it holds the caller's list or a copy,
     * depending on which setInput overload was used.
     */
    public List<VisualCustomFilter> inputs;
    public List<VisualCustomFilter> otherFilters;
    public String builtinName;
    public boolean byTransition;

    public VisualCustomFilter() {
        this(false);
    }

    public VisualCustomFilter(final boolean byTransition) {
        this(byTransition, null);
    }

    /**
     * A custom filter built for transitions starts with its texture names cleared to null; a
     * non-empty name makes a builtin with no effect.
     */
    public VisualCustomFilter(final boolean byTransition, String builtinName) {
        this.builtinName = builtinName;
        this.byTransition = byTransition;
        if (TextUtils.isEmpty(builtinName)) {
            effect = EnhanceVideoEditor.newFilter();
            if (byTransition)
                effect.setTextureNames((String[]) null);
        }
    }

    /**
     * Does nothing for builtins. A null list clears both the wrapper list and the effect's list.
     * Otherwise each element is checked before anything is stored, so a self reference or a null
     * element throws and leaves the previous lists in place. isClone decides whether the wrapper
     * keeps a copy or the caller's own list.
     */
    private void setFilters(final List<VisualCustomFilter> filters, final boolean isClone, final boolean isInputs) {
        if (effect == null) {
            return;
        }
        if (filters == null) {
            if (isInputs) {
                inputs = null;
                // Builtin filters have returned above, so effect is not null here.
                effect.setInputs((List<EffectObject>) null);
            } else {
                otherFilters = null;
                effect.setOtherFilters((List<EffectObject>) null);
            }
        } else {
            final List<EffectObject> list = new ArrayList<>();
            for (VisualCustomFilter filter : filters) {
                if (filter == this) {
                    throw new IllegalArgumentException("Can`t add self,illeagal....");
                }
                if (filter == null) {
                    throw new NullPointerException("Can`t add null,illeagal....");
                }
                list.add(filter.getFilterInternl());
            }
            if (isInputs) {
                // With a copy, later edits to the caller's list do not reach inputs. Either way,
                // the effect's list was built above and does not follow later edits.
                inputs = isClone ? new ArrayList<>(filters) : filters;
                effect.setInputs(list);
            } else {
                otherFilters = isClone ? new ArrayList<>(filters) : filters;
                effect.setOtherFilters(list);
            }
        }
    }

    public String get3DAnimConfig() {
        return effect != null ? effect.getAnimConfig() : null;
    }

    public float[] getAttribute(final String name) {
        return effect != null ? effect.getAttribute(name) : null;
    }

    public String getBuiltin() {
        return builtinName;
    }

    public float getDuration() {
        return effect != null ? effect.getDuration() : 0;
    }

    /**
     * Returns the backing effect, which is null for builtins; setFilters calls it on each child to
     * build the effect's lists.
     */
    public EffectObject getFilterInternl() {
        return effect;
    }

    public float[] getFloatArrayUniform(final String uniformName) {
        return effect != null ? effect.getFloatUniform(uniformName) : null;
    }

    public String getFragmentShader() {
        return effect != null ? effect.getFragmentShader() : null;
    }

    /**
     * For builtins, this returns 65557 only for a non-transition filter named illusion, compared
     * ignoring case, and 0 otherwise. Custom filters return the effect's transition type, the same
     * value getTransition wraps for custom transitions.
     */
    public int getId() {
        if (isBuiltin()) {
            if (!byTransition) {
                return "illusion".equalsIgnoreCase(builtinName) ? 65557 : 0;
            }
            return 0;
        }
        return effect.getTransitionType();
    }

    public List<VisualCustomFilter> getInput() {
        return inputs;
    }

    public int getIntegerUniform(final String uniformName) {
        return effect != null ? effect.getIntUniform(uniformName) : 0;
    }


    public Matrix4f getMat4Uniform(final String uniformName) {
        return effect != null ? effect.getMat4Uniform(uniformName) : null;
    }

    public String getName() {
        return effect != null ? effect.getName() : null;
    }

    public List<VisualCustomFilter> getOther() {
        return otherFilters;
    }

    public String getScript() {
        return effect != null ? effect.getScript() : null;
    }

    public String[] getTextureNames() {
        return effect != null ? effect.getTextureNames() : null;
    }

    public TextureResource[] getTextureResources() {
        return effect != null ? effect.getTextureResources() : null;
    }

    /**
     * Builtin transitions map names ignoring case: "BlinkWhite" gives TRANSITION_BLINK_WHITE, and
     * an unknown name gives TRANSITION_NULL. Custom transitions wrap the effect's own type. A
     * filter not built for transitions always gets TRANSITION_NULL.
     */
    public Transition getTransition() {
        if (byTransition) {
            if (isBuiltin()) {
                final Transition transition;
                if ("blinkblack".equalsIgnoreCase(builtinName)) {
                    transition = new Transition(TransitionType.TRANSITION_BLINK_BLACK);
                } else if ("blinkwhite".equalsIgnoreCase(builtinName)) {
                    transition = new Transition(TransitionType.TRANSITION_BLINK_WHITE);
                } else if ("overlap".equalsIgnoreCase(builtinName)) {
                    transition = new Transition(TransitionType.TRANSITION_OVERLAP);
                } else if ("up".equalsIgnoreCase(builtinName)) {
                    transition = new Transition(TransitionType.TRANSITION_TO_UP);
                } else if ("down".equalsIgnoreCase(builtinName)) {
                    transition = new Transition(TransitionType.TRANSITION_TO_DOWN);
                } else if ("left".equalsIgnoreCase(builtinName)) {
                    transition = new Transition(TransitionType.TRANSITION_TO_LEFT);
                } else if ("right".equalsIgnoreCase(builtinName)) {
                    transition = new Transition(TransitionType.TRANSITION_TO_RIGHT);
                } else {
                    transition = new Transition(TransitionType.TRANSITION_NULL);
                }
                return transition;
            }
            return new Transition(effect.getTransitionType());
        }
        return new Transition(TransitionType.TRANSITION_NULL);
    }


    public UniformValue[] getUniformValues(final String uniform) {
        return effect != null ? effect.getUniformValues(uniform) : null;
    }

    public String getVertexShader() {
        return effect != null ? effect.getVertexShader() : null;
    }

    /**
     * Both an empty name and a null name count as custom.
     */
    public boolean isBuiltin() {
        return !TextUtils.isEmpty(builtinName);
    }

    public VisualCustomFilter set3DAnimConfig(final String config) {
        if (effect != null) {
            effect.setAnimConfig(config);
        }
        return this;
    }

    public VisualCustomFilter setAttribute(final String name, final float[] value) {
        if (effect != null) {
            effect.setAttribute(name, value);
        }
        return this;
    }

    public VisualCustomFilter setDuration(final float duration) {
        if (effect != null) {
            effect.setDuration(duration);
        }
        return this;
    }

    public VisualCustomFilter setFragmentShader(final String fragmentShader) {
        if (effect != null) {
            effect.setFragmentShader(fragmentShader);
        }
        return this;
    }

    /**
     * Copies the list, so the caller may keep changing theirs without affecting this filter.
     */
    public VisualCustomFilter setInput(final List<VisualCustomFilter> inputs) {
        setFilters(inputs, true, true);
        return this;
    }

    /**
     * Stores the fixed-size view that Arrays.asList builds over the varargs array, so the list
     * getInput returns then rejects add and remove.
     */
    public VisualCustomFilter setInput(final VisualCustomFilter... inputs) {
        setFilters(Arrays.asList(inputs), false, true);
        return this;
    }

    public VisualCustomFilter setName(final String name) {
        if (effect != null) {
            effect.setName(name);
        }
        return this;
    }

    public VisualCustomFilter setOther(final List<VisualCustomFilter> others) {
        setFilters(others, true, false);
        return this;
    }

    /**
     * Like the varargs setInput, this stores the fixed-size view; getOther returns it.
     */
    public VisualCustomFilter setOther(final VisualCustomFilter... others) {
        setFilters(Arrays.asList(others), false, false);
        return this;
    }

    public VisualCustomFilter setRepeatMode(final int mode) {
        if (effect != null) {
            // Only modes 0 and 1 are passed on; other values are ignored without error.
            if (mode >= 0 && mode <= 1) {
                // 8: repeat mode parameter
                effect.setIntParam(8, mode);
            }
        }
        return this;
    }

    public VisualCustomFilter setScript(final String script) {
        if (effect != null) {
            effect.setScript(script);
        }
        return this;
    }

    public VisualCustomFilter setTextureNames(final String[] names) {
        if (effect != null) {
            effect.setTextureNames(names);
        }
        return this;
    }

    public VisualCustomFilter setTextureResources(final TextureResource[] resources) {
        if (effect != null) {
            effect.setTextureResources(resources);
        }
        return this;
    }

    public VisualCustomFilter setUniform(final String name, final float value) {
        if (effect != null) {
            // Wraps the value in a one-element array and goes through the float-array overload, so
            // getFloatArrayUniform later returns it as a one-element array.
            setUniform(name, new float[]{value});
        }
        return this;
    }

    public VisualCustomFilter setUniform(final String name, final int value) {
        if (effect != null) {
            effect.setUniform(name, value);
        }
        return this;
    }

    public VisualCustomFilter setUniform(final String name, final Matrix4f value) {
        if (effect != null) {
            effect.setUniform(name, value);
        }
        return this;
    }

    public VisualCustomFilter setUniform(final String name, final float[] value) {
        if (effect != null) {
            effect.setFloatArrayUniform(name, value);
        }
        return this;
    }

    public VisualCustomFilter setUniform(final String name, final UniformValue[] values) {
        // Same as the three-argument form with urlForPath set to false.
        return setUniform(name, values, false);
    }

    public VisualCustomFilter setUniform(final String name, final UniformValue[] values, boolean urlForPath) {
        if (effect != null) {
            effect.setUniformValues(name, values, urlForPath);
        }
        return this;
    }

    public VisualCustomFilter setVertexShader(final String vertexShader) {
        if (effect != null) {
            effect.setVertexShader(vertexShader);
        }
        return this;
    }

    public boolean useByTransition() {
        return byTransition;
    }
}
