/*
 * Keeps a running sum and count, and getMean divides them only when asked.
 */
package lottie.image.utils;

/**
 * The progress reported for one name: the mean of the values added.
 */
public class ProgressState {
    public float sum;
    public int count;

    public void add(float value) {
        sum += value;
        count++;
    }

    public float getMean() {
        // With nothing added this returns 0 rather than the NaN that 0f / 0 would give.
        return count == 0 ? 0f : sum / count;
    }
}
