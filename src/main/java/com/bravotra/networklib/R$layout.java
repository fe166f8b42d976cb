/*
 * Holds one integer layout resource id constant, activity_environment.
 */
package com.bravotra.networklib;

public final class R$layout {
    public static final int activity_environment = 2131492913;
}
