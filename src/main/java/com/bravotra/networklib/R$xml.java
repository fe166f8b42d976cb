/*
 * Holds one integer XML resource id constant, environment_preference.
 */
package com.bravotra.networklib;

public final class R$xml {
    public static final int environment_preference = 2132017152;
}
