/*
 * Random integers for simulated progress, all drawn from one shared java.util.Random.
 */
package com.module.imageeffect.util;

import java.util.Random;

/**
 * Random steps for the simulated progress shown while a task runs.
 */
public final class RandomUntil {

    private static final Random RANDOM = new Random();

    private RandomUntil() {
    }

    /**
     * A random whole number from min to max, both included; e.g. getNum(3, 7) gives 3, 4, 5, 6 or 7.
     */
    public static int getNum(int min, int max) {
        // max - min + 1 must be positive: min greater than max makes nextInt throw
        // IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
