package com.alvaza.internal.view;

public class GL2ViewBase {
}
