package com.jaltavo.jap.core.beanmap;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.collections.functors.StringValueTransformer;
import org.apache.commons.lang3.ObjectUtils;

/**
 * <p>
 * Map view over a bean (or a map) stacked on top of an inner map.
 * Keys known to the bean are read from and written to the bean via a
 * {@link org.apache.commons.beanutils.BeanMap BeanMap}; all other keys are
 * held in the inner map. An optional {@link MapInterceptor} may intercept
 * getting and putting.
 * </p>
 *
 * @see org.apache.commons.beanutils.BeanMap
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class StackBeanMap<T> implements Map<String, Object>, Cloneable, Serializable{

	private static final long serialVersionUID = 8962264890009374900L;
	/**
	 * Map corresponding to the bean wrapped by this map.
	 */
	private Map<String, Object> beanMap;

	/**
	 * Map that will hold other properties present in the attribute map, but not
	 * in the bean.
	 */
	private HashMap<String, Object> innerMap;

	/**
	 * Bean wrapped by this map.
	 */
	private T bean;

	/**
	 * Object that hold the interceptor that will perform tasks before getting and
	 * setting objects from and to either of the internal maps.
	 */
	private MapInterceptor interceptor;
	

	
	// With a null bean the BeanMap has no properties, so every key lands in the inner map.
	public StackBeanMap() {
		this(null, null);
	}



	@SuppressWarnings("rawtypes")
	public StackBeanMap(T bean, MapInterceptor interceptor) {
		this.bean = bean;
		// A Map bean is used directly, so only keys it already contains are routed to it.
		if( bean instanceof Map)
			this.beanMap =(Map<String, Object>)bean ;
		else
			this.beanMap = (Map<String, Object>) (Map) new org.apache.commons.beanutils.BeanMap(bean){
					// Values put to String-typed bean properties become their String.valueOf form
					// rather than going through the default String conversion.
					@Override
					protected org.apache.commons.collections.Transformer getTypeTransformer(
							Class aType) {
						if (aType.equals(String.class)) {
							return StringValueTransformer.INSTANCE;
						}
						return super.getTypeTransformer(aType);
					}};

		this.innerMap = new HashMap<String, Object>();
		this.interceptor = interceptor;
	}
	
	public StackBeanMap(MapInterceptor interceptor) {
		this(null, interceptor);
	}

	public StackBeanMap(T bean) {
		this(bean, null);
	}

	/**
	 * Clones the bean map (and with it the bean), the inner map and the interceptor. An
	 * interceptor that is not Cloneable is shared with the clone.
	 */
	@Override
	public StackBeanMap<T> clone() throws CloneNotSupportedException {
		// super.clone shares every field, so each one is replaced below. The bean is read back
		// from the cloned BeanMap so that bean and beanMap stay paired.
		StackBeanMap<T> clone = (StackBeanMap<T>) super.clone();
		if ((Object) this.beanMap instanceof BeanMap) {
			clone.beanMap = (Map<String, Object>) ((BeanMap) (Object) this.beanMap).clone();
			clone.bean = (T) ((BeanMap) (Object) clone.beanMap).getBean();
		} else {
			clone.beanMap = ObjectUtils.clone(this.beanMap);
			clone.bean = (T) clone.beanMap;
		}
		clone.innerMap = (HashMap<String, Object>) this.innerMap.clone();
		clone.interceptor = ObjectUtils.cloneIfPossible(this.interceptor);
		return clone;
	}

	@Override
	public void clear() {
		// A Map bean keeps its keys with null values, so later puts of those keys still reach the
		// bean rather than the inner map.
		if (this.bean instanceof Map) {
			for (Entry<String, Object> entry : this.beanMap.entrySet()) {
				entry.setValue(null);
			}
		} else {
			if (this.bean != null) {
				this.beanMap.clear();
				this.bean = (T) ((BeanMap) (Object) this.beanMap).getBean();
			}
		}
		this.innerMap.clear();
	}

	@Override
	public boolean containsKey(Object key) {
		return this.beanMap.containsKey(key) || this.innerMap.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return this.beanMap.containsValue(value)
				|| this.innerMap.containsValue(value);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public Set<Map.Entry<String, Object>> entrySet() {
		return new EntrySetView();
	}
	
	@Override
	public Object get(Object key) {
		Object intercepted;
		if (this.interceptor != null)
		{
			// The sentinel is compared by identity. Any other return, null included, replaces the
			// lookup.
			intercepted = this.interceptor.interceptGetting(this, key);
			if (intercepted != MapInterceptor.NOT_INTERCEPTED)
				return intercepted;
		}
		// Routing uses containsKey, not the value, so a bean key holding null still hides an
		// inner-map entry with the same key.
		return this.beanMap.containsKey(key) ? this.beanMap.get(key) : this.innerMap.get(key);
	}
	
	/**
	 * @return the bean
	 */
	public T getBean() {
		return bean;
	}
	
	// Read-only view of the extra keys only. Bean properties are not included.
	public Map<String, Object> getMap(){
		return Collections.unmodifiableMap(this.innerMap);
	}

	@Override
	public boolean isEmpty() {
		return this.beanMap.isEmpty() && this.innerMap.isEmpty();
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public Set<String> keySet() {
		return new KeySetView();
	}
	
	@Override
	public void putAll(Map<? extends String, ? extends Object> map) {
		for (Map.Entry<? extends String, ? extends Object> entry : map.entrySet())
		{
			// Goes through put, so the interceptor and the key routing apply to each entry.
			this.put(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public Object put(String key, Object value) {
		Object intercepted;
		if (this.interceptor != null){
			intercepted = this.interceptor.interceptPutting(this, key, value);
			if (intercepted != MapInterceptor.NOT_INTERCEPTED)
				return intercepted;
		}
		// Only keys the bean map already has go to it. New keys always go to the inner map, so the
		// bean map never gains property names.
		return this.beanMap.containsKey(key) ? 
				this.beanMap.put(key, value) : 
				this.innerMap.put(key, value);
	}

	@Override
	public Object remove(Object key) {
		// Not intercepted, unlike get and put.
		return this.beanMap.containsKey(key) ? this.beanMap.remove(key) : this.innerMap.remove(key);
	}

	@Override
	public int size() {
		return this.beanMap.size() + this.innerMap.size();
	}

	public String toString() {
		return "Bean Map: " + this.beanMap.toString() + ", Inner Map: "
				+ this.innerMap;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public Collection<Object> values() {
		return new ValuesView();
	}
	
	// Live views that read through to this map on every call. Their clear empties both maps.
	private final class KeySetView extends AbstractSet<String> {
		@Override
		public void clear() {
			StackBeanMap.this.clear();
		}

		public boolean contains(Object key) {
			return StackBeanMap.this.containsKey(key);
		}

		@Override
		public Iterator<String> iterator() {
			return new KeyIterator();
		}

		@Override
		public int size() {
			return StackBeanMap.this.size();
		}
	}

	/**
	 * Combined EntrySet view that groups together the EntrySets of {@link StackBeanMap#beanMap} and
	 * {@link StackBeanMap#innerMap}.
	 */
	@SuppressWarnings("unchecked")
	private final class EntrySetView extends AbstractSet<Entry<String, Object>> {
		@Override
		public EntryIterator iterator() {
			return new EntryIterator();
		}

		@Override
		public void clear() {
			StackBeanMap.this.clear();
		}

		@SuppressWarnings("rawtypes")
		@Override
		public boolean contains(Object entry) {
			// Entries are matched against the raw maps. The interceptor is not consulted.
			return (StackBeanMap.this.beanMap.entrySet().contains(entry) || 
					StackBeanMap.this.innerMap.entrySet().contains(entry));
		}

		@SuppressWarnings("rawtypes")
		@Override
		public boolean remove(Object key) {
			// The entry is removed from whichever map holds it, bean map first. If neither holds
			// it, the result is false.
			Set set = StackBeanMap.this.beanMap.entrySet().contains(key) ? 
					StackBeanMap.this.beanMap.entrySet() :
					StackBeanMap.this.innerMap.entrySet().contains(key) ? 
					StackBeanMap.this.innerMap.entrySet() : null;

			return set != null ? set.remove(key) : false;
		}

		@Override
		public int size() {
			return StackBeanMap.this.size();
		}
	}
	
	/**
	 * Base class for CombinedIterators; walks the bean map first, then the inner map.
	 */
	private abstract class CombinedIterator implements Iterator {
		private Iterator<Entry<String, Object>> innerIterator;
		private Iterator<Entry<String, Object>> beanIterator;
		private Iterator lastIterator;

		/**
		 * Iteration covers all bean-map entries, then the inner-map entries. Keys and values come
		 * straight from the maps and bypass the interceptor.
		 */
		public CombinedIterator() {
			this.innerIterator = StackBeanMap.this.innerMap.entrySet()
					.iterator();
			this.beanIterator = StackBeanMap.this.beanMap.entrySet().iterator();
		}

		final Map.Entry nextEntry() {
			var iterator = this.beanIterator.hasNext() ? 
					this.beanIterator : 
					this.innerIterator.hasNext() ? 
							this.innerIterator : null;
			
			if(iterator == null) {
				throw new NoSuchElementException();
			}

			// Remembers the source map so that remove() deletes from the map that supplied the
			// last element.
			lastIterator = iterator;
			return iterator.next();
		}

		@Override
		public final boolean hasNext() {
			return this.beanIterator.hasNext() || this.innerIterator.hasNext();
		}

		public void remove() {
			this.lastIterator.remove();
		}
	}

	/**
	 * Iterator over combined set of KeySets.
	 */
	private final class KeyIterator extends CombinedIterator {

		@Override
		public String next() {
			return (String) nextEntry().getKey();
		}
	}

	/**
	 * Iterator over combined set of EntrySets
	 */
	private final class EntryIterator extends CombinedIterator {
		@Override
		public Map.Entry next() {
			return nextEntry();
		}
	}

	/**
	 * Combined Values Collection
	 */
	private final class ValuesView extends AbstractCollection<Object> {
		
		@Override
		public void clear() {
			StackBeanMap.this.clear();
		}
		
		@SuppressWarnings("unlikely-arg-type")
		@Override
		public boolean contains(Object value) {
			return StackBeanMap.this.containsValue(value);
		}

		@Override
		public Iterator<Object> iterator() {
			return new ValueIterator();
		}

		@Override
		public int size() {
			return StackBeanMap.this.size();
		}
	}

	/**
	 * Combined Values Iterator
	 */
	private final class ValueIterator extends CombinedIterator {
		@Override
		public Object next() {
			return nextEntry().getValue();
		}
	}

}
