package com.alvaza.customFilter;

public class TextureResource {
}
