/*
 * Base interceptor whose two hooks return NOT_INTERCEPTED, so StackBeanMap get and put fall
 * through to the bean or inner map; subclasses override only the hook they need.
 */
package com.jaltavo.jap.core.beanmap;

import java.io.Serializable;

/**
 * Abstract implementation of {@link MapInterceptor} whose methods
 * intercept nothing and return {@link MapInterceptor#NOT_INTERCEPTED}.
 */
public abstract class AbstractStackMapInterceptor implements MapInterceptor,
		Serializable, Cloneable {

	private static final long serialVersionUID = 8575295727291828080L;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Public clone lets StackBeanMap.clone copy this interceptor through cloneIfPossible
		// rather than share it.
		return super.clone();
	}

	@Override
	public Object interceptGetting(StackBeanMap<?> map, Object key) {
		return NOT_INTERCEPTED;
	}

	@Override
	public Object interceptPutting(StackBeanMap<?> map, Object key, Object value) {
		return NOT_INTERCEPTED;
	}
	
	

}
