package app.media;

import java.util.ArrayList;

/**
 * Represents a binary min-heap.
 */
public class BinaryHeap<T>
{
	/**
	 * The underlying list used to represent the heap.
	 */
	public ArrayList<T> items;
	public BiFunction<T, T, Comparison> comparer;

	public BinaryHeap(BiFunction<T, T, Comparison> comparer)
	{
		items = new ArrayList<T>();
		this.comparer = comparer;
	}

	/**
	 * Removes the first element of the queue.
	 */
	public T poll()
	{
		// pop the minimum value from the array

		// set the top value to return at the end
		int n = items.size() - 1;
		// On an empty heap this get throws IndexOutOfBoundsException, so callers check the size
		// first.
		T top = items.get(0);

		// at the bottom, occupy the top with the last element, then bubble it down to position
		items.set(0, items.get(n));
		// With one item, n is 0, so the top is removed and the loop stops at once because j = 1 >
		// n = -1.
		items.remove(n);
		--n;

		int i = 0;
		while (true)
		{
			// The children of i are at 2i+1 and 2i+2. For example, i = 1 gives 3 and 4, and the
			// smaller child is taken.
			int j = 2 * i + 1;

			// if the child is out of range, stop trying to sink
			if (j > n)
				break;

			else if (j + 1 <= n && EnumUtil.matches(comparer.invoke(items.get(j + 1), items.get(j)), Comparison.Negative))
				++j;

			// if the parent has a lower priority than the child, stop sinking
			if (!EnumUtil.matches(comparer.invoke(items.get(i), items.get(j)), Comparison.Positive))
				break;

			// swap parent and child and begin again
			T temp = items.get(i);
			items.set(i, items.get(j));
			items.set(j, temp);
			i = j;
		}

		// return the top value
		return top;
	}

	/**
	 * Adds the specified value to the queue.
	 */
	public void offer(T value)
	{
		// push the value to the end of the array
		items.add(value);

		// swap it up until it settles
		int i = items.size() - 1;
		while (i > 0)
		{
			// The parent of i is (i-1)/2. For example, i = 4 or 3 gives 1.
			int j = (i - 1) / 2;

			// if the parent has a higher priority than the item, stop bubbling
			if (EnumUtil.matches(comparer.invoke(items.get(i), items.get(j)), Comparison.Negative))
			{
				// swap item and parent and begin again
				T temp = items.get(i);
				items.set(i, items.get(j));
				items.set(j, temp);
				i = j;
			}
			else
				break;
		}
	}
}
