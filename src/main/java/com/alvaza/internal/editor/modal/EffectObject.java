/*
 * Stores everything that describes one shader effect: source, timing, textures, uniforms and
 * attributes, plus lists of other effects it is linked to. Each kind of uniform has its own map
 * keyed by uniform name. Setting the same name again replaces the earlier value, and the same name
 * may appear in several maps. Arrays, lists and matrices are stored as passed, not copied, so
 * later changes to the caller's objects show through.
 */
package com.alvaza.internal.editor.modal;

import android.renderscript.Matrix4f;
import android.util.SparseIntArray;

import com.alvaza.customFilter.TextureResource;
import com.alvaza.customFilter.UniformValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A filter, animation or transition the editor runs as a shader program: its id with the editor
 * (-1 until registered; registered transitions use the id as their transition type), its
 * shaders or script, textures, uniform values and attributes, and the effects it takes its
 * input from.
 */
public class EffectObject {

    /**
     * -1 marks an effect not yet registered; setId stores whatever it is given.
     */
    private int id = -1;
    private String name;
    private String vertexShader;
    private String fragmentShader;
    private String script;
    private String animConfig;
    /**
     * 0 until setDuration is called.
     */
    private float duration;
    private String[] textureNames;
    private TextureResource[] textureResources;
    /**
     * Each map holds the last value set for each name.
     */
    private final Map<String, Integer> intUniforms = new HashMap<>();
    private final Map<String, float[]> floatUniforms = new HashMap<>();
    private final Map<String, Matrix4f> mat4Uniforms = new HashMap<>();
    private final Map<String, UniformValue[]> uniformValues = new HashMap<>();
    /**
     * Kept beside uniformValues under the same name, so setUniformValues replaces both together.
     */
    private final Map<String, Boolean> uniformUrlForPath = new HashMap<>();
    private final Map<String, float[]> attributes = new HashMap<>();
    /**
     * Integer parameters by numeric key; a second put under the same key replaces the first.
     */
    private final SparseIntArray intParams = new SparseIntArray();
    private List<EffectObject> inputs;
    private List<EffectObject> otherFilters;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The id a registered transition is known by. */
    public int getTransitionType() {
        // Reads the same field as getId, so this is -1 before registration.
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVertexShader() {
        return vertexShader;
    }

    public void setVertexShader(String vertexShader) {
        this.vertexShader = vertexShader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    public void setFragmentShader(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getAnimConfig() {
        return animConfig;
    }

    public void setAnimConfig(String animConfig) {
        this.animConfig = animConfig;
    }

    /** The length of one run, in seconds. */
    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String[] getTextureNames() {
        return textureNames;
    }

    public void setTextureNames(String[] names) {
        textureNames = names;
    }

    public TextureResource[] getTextureResources() {
        return textureResources;
    }

    public void setTextureResources(TextureResource[] resources) {
        textureResources = resources;
    }

    public void setUniform(String name, int value) {
        // The argument type picks this overload or the Matrix4f one, and each stores into its own
        // map.
        intUniforms.put(name, value);
    }

    public int getIntUniform(String name) {
        Integer value = intUniforms.get(name);
        // A name never set reads as 0, the same as a uniform explicitly set to 0.
        return value != null ? value : 0;
    }

    public void setFloatArrayUniform(String name, float[] value) {
        floatUniforms.put(name, value);
    }

    public float[] getFloatUniform(String name) {
        // Unlike getIntUniform, a missing name gives null here.
        return floatUniforms.get(name);
    }

    public void setUniform(String name, Matrix4f value) {
        mat4Uniforms.put(name, value);
    }

    public Matrix4f getMat4Uniform(String name) {
        return mat4Uniforms.get(name);
    }

    /**
     * Key-framed values of a uniform.
     *
     * @param urlForPath whether string values are paths to resolve
     */
    public void setUniformValues(String name, UniformValue[] values, boolean urlForPath) {
        // values is kept by reference, so editing the array later changes what is read back.
        uniformValues.put(name, values);
        uniformUrlForPath.put(name, urlForPath);
    }

    public UniformValue[] getUniformValues(String name) {
        return uniformValues.get(name);
    }

    public void setAttribute(String name, float[] value) {
        attributes.put(name, value);
    }

    public float[] getAttribute(String name) {
        return attributes.get(name);
    }

    public void setIntParam(int key, int value) {
        intParams.put(key, value);
    }

    public void setInputs(List<EffectObject> inputs) {
        // The list is kept as given, so adding to it later adds inputs.
        this.inputs = inputs;
    }

    public void setOtherFilters(List<EffectObject> filters) {
        this.otherFilters = filters;
    }
}
