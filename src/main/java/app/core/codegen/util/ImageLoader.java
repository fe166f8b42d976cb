/*
 * A static helper that maps a Class to its JVM type descriptor.
 */
package app.core.codegen.util;

/**
 * Type descriptors for generated code.
 */
public class ImageLoader {

    /**
     * The JVM descriptor of a class: "I" for int, "Ljava/lang/String;" for String, "[I" for int[].
     */
    public static String descriptorOf(Class<?> clazz) {
        if (clazz.isArray()) {
            // Class.getName already gives array descriptors except for the dots: String[] gives
            // "[Ljava.lang.String;", which becomes "[Ljava/lang/String;".
            return clazz.getName().replace('.', '/');
        }
        if (clazz.isPrimitive()) {
            if (clazz == int.class) return "I";
            if (clazz == void.class) return "V";
            if (clazz == boolean.class) return "Z";
            if (clazz == byte.class) return "B";
            if (clazz == char.class) return "C";
            if (clazz == short.class) return "S";
            if (clazz == double.class) return "D";
            if (clazz == float.class) return "F";
            // long is the only primitive left after the checks above.
            return "J";
        }
        // Nested classes keep the '$' that getName puts in their names.
        return "L" + clazz.getName().replace('.', '/') + ";";
    }
}
