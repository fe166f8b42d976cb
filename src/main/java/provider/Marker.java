package provider;

/**
 * 没有任何方法的标记接口。
 */
public interface Marker {}
