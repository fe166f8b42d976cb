/*
 * Lets an implementor report its parent Node through parent().
 */
package lazy;

import framework.inject.node.Node;

public interface Parented {

    Node parent();

}
