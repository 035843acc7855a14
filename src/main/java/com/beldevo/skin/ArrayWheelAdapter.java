/*
 * Holds an array for a wheel; getItem turns each element into text with String.valueOf and gives
 * null for an index outside the array.
 */
package com.beldevo.skin;

/** The items a WheelView turns through. */
public class ArrayWheelAdapter<T> {
	private T[] m_iItems;

	public ArrayWheelAdapter(T[] items) {
		m_iItems = items;
	}

	public int getItemsCount()
	{
		return m_iItems.length;
	}

	public String getItem(int index)
	{
		if (index < 0 || index >= m_iItems.length) {
			return null;
		}
		return String.valueOf(m_iItems[index]);
	}
}
