package lazy;

/**
 * {@link LazyProvider} 用来创建实例的来源。
 */
public interface Owner {

}
