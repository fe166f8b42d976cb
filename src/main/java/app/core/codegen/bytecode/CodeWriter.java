package app.core.codegen.bytecode;

/**
 * Receives the instructions of one method body as they are generated, in order.
 */
public interface CodeWriter {

    /** An instruction with no operand. */
    void writeInsn(int opcode);

    /** A load or store of the local variable in slot index. */
    void writeVarInsn(int opcode, int index);

    /** Marks the position that jumps to label land on. */
    void writeLabel(Label label);

    /** Pushes a constant (a number, a string or a type). */
    void writeLdcInsn(Object value);

    /** A method call: owner's internal name, the method's name and its descriptor. */
    void writeMethodInsn(int opcode, String owner, String name, String descriptor);
}
