package app.core.codegen.bytecode;

/**
 * A position in a generated method body, the target of jumps.
 */
public class Label {
}
