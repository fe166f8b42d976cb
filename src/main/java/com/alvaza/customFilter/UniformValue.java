package com.alvaza.customFilter;

public class UniformValue {
}
