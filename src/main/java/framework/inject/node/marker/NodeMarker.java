package framework.inject.node.marker;

/**
 * 没有任何方法的标记接口。
 */
public interface NodeMarker {}
