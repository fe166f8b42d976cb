/*
 * A mutable two-part key: equals compares both parts with null matching only null, and hashCode
 * combines the same parts, so equal keys always hash alike.
 */
package lottie.image.model;

/**
 * A reusable map key of two parts (a font family and a style); equal when both parts are equal.
 */
public class FontKey<T> {
    public T first;
    public T second;

    /**
     * Refilling an instance lets one key be reused for lookups, but changing the parts of a key
     * already stored in a hash map leaves it under its old hash bucket.
     */
    public void set(T first, T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FontKey)) {
            return false;
        }
        FontKey<?> other = (FontKey<?>) o;
        return (first == null ? other.first == null : first.equals(other.first))
                && (second == null ? other.second == null : second.equals(other.second));
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }
}
