package com.alvaza.customFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * A texture a custom shader samples, by its uniform name. Resource types: 0 a texture the
 * renderer supplies by name (the current frame, "from", "to"), 1 the output of another effect of
 * the chain (by index), 2 an image file, 3 a sequence of image files over time.
 */
public class TextureResource {

    /** How the texture repeats outside 0..1. */
    public enum TextureWarpMode {
        ClampToEdge,
        Repeat,
        MirroredRepeat
    }

    /** How the texture is sampled between pixels. */
    public enum TextureFilterMode {
        Linear,
        Nearest
    }

    public final String name;
    public int resourceType;
    public String path;
    public int inputIndex = -1;
    public TextureWarpMode warpMode = TextureWarpMode.ClampToEdge;
    public TextureFilterMode filterMode = TextureFilterMode.Linear;
    /** Frames of a sequence: their paths and start times in ms. */
    public final List<String> framePaths = new ArrayList<>();
    public final List<Integer> frameTimes = new ArrayList<>();

    public TextureResource(String name) {
        this.name = name;
        this.resourceType = 0;
    }

    public TextureResource(String name, int inputIndex) {
        this.name = name;
        this.resourceType = 1;
        this.inputIndex = inputIndex;
    }

    /** A sequence when path is null (frames come by addResourcePathAtTime), else an image. */
    public TextureResource(String name, String path) {
        this.name = name;
        this.path = path;
        this.resourceType = path == null ? 3 : 2;
    }

    public TextureResource(String name, int type, String path, TextureWarpMode warpMode) {
        this(name, type, path, warpMode, TextureFilterMode.Linear);
    }

    public TextureResource(String name, int type, String path, TextureWarpMode warpMode, TextureFilterMode filterMode) {
        this.name = name;
        this.resourceType = type;
        this.path = path;
        this.warpMode = warpMode;
        this.filterMode = filterMode;
    }

    public void addResourcePathAtTime(String path, int timeMs) {
        framePaths.add(path);
        frameTimes.add(timeMs);
    }

    public int getResourceType() {
        return resourceType;
    }
}
