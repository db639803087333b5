package com.jaltavo.jap.core.beanmap;

/**
 * Interface to intercept getting and putting of objects from
 * and to {@link StackBeanMap}.
 */
public interface MapInterceptor
{
	/**
	 *  Interceptors return this if they want the normal behaviour.
	 */
	static final Object NOT_INTERCEPTED = new Object();
	/**
	 * Hook to intercept getting.
	 * 
	 * @param map StackBeanMap from which the value is read.
	 * @param key Value passed to {@link StackBeanMap#get(Object)}.
	 * 
	 * @return value for the hooked getting operation, or {@link #NOT_INTERCEPTED}.
	 */
	public Object interceptGetting(StackBeanMap<?> map, Object key);

	/**
	 * Hook to intercept putting.
	 * 
	 * @param map StackBeanMap into which the value is to be put.
	 * @param key Key passed to {@link StackBeanMap#put(String, Object)}.
	 * @param value Value passed to {@link StackBeanMap#put(String, Object)}.
	 * 
	 * @return value for the hooked putting operation, or {@link #NOT_INTERCEPTED}.
	 */
	public Object interceptPutting(StackBeanMap<?> map, Object key, Object value);
}
