package lazy;

import java.util.HashSet;
import java.util.Set;
import framework.inject.node.Node;

/**
 * 保存已注册的监听器。
 */
public final class ListenerRegistry implements Node {

    /**
     * listeners
     */
    public final Set<Listener> listeners = new HashSet<>();

}
