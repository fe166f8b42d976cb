/*
 * Holds two mutable strings, stored as first and second in constructor order.
 */
package client.module.main.ui.abtest;

public class StringPair {

    public String first;
    public String second;

    public StringPair(String state, String desc) {
        this.first = state;
        this.second = desc;
    }
}
