/*
 * ArrayList that calls every registered ChangeListener after each add, remove, clear, range
 * removal or trimToSize, whether or not the contents actually changed.
 */
package com.mivaro.market.util;

import java.util.ArrayList;
import java.util.Collection;

public final class ChangeNotifyingList<E> extends ArrayList<E> {
	/**
	 * Kept in registration order; addListener drops null and repeated registrations.
	 */
	private ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();

	/**
	 * 通知所有监听者列表已变化
	 */
	public final void notifyListeners() {
		// Listeners run synchronously on the calling thread, after the list has already been
		// modified.
		for (ChangeListener listener : listeners) {
			if (listener != null) {
				listener.onChanged();
			}
		}
	}

	public final void addListener(ChangeListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public final void add(int location, E object) {
		super.add(location, object);
		this.notifyListeners();
	}

	@Override
	public final boolean add(E object) {
		boolean result = super.add(object);
		this.notifyListeners();
		return result;
	}

	@Override
	public final boolean addAll(int location, Collection<? extends E> collection) {
		// A bulk add notifies once, not once per element.
		boolean result = super.addAll(location, collection);
		this.notifyListeners();
		return result;
	}

	@Override
	public final boolean addAll(Collection<? extends E> collection) {
		boolean result = super.addAll(collection);
		this.notifyListeners();
		return result;
	}

	@Override
	public final void clear() {
		super.clear();
		this.notifyListeners();
	}

	@Override
	public final E remove(int location) {
		E result = super.remove(location);
		this.notifyListeners();
		return result;
	}

	@Override
	public final boolean remove(Object object) {
		// Listeners are notified even when the object was not found and the call returns false.
		boolean result = super.remove(object);
		this.notifyListeners();
		return result;
	}

	@Override
	public final boolean removeAll(Collection<?> collection) {
		boolean result = super.removeAll(collection);
		this.notifyListeners();
		return result;
	}

	@Override
	protected final void removeRange(int start, int end) {
		super.removeRange(start, end);
		this.notifyListeners();
	}

	@Override
	public final void trimToSize() {
		super.trimToSize();
		this.notifyListeners();
	}

}
