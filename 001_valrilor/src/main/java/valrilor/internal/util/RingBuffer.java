package valrilor.internal.util;

import java.util.ArrayList;
import java.util.Collection;

import valrilor.discovery.Encounter;

/** Implements a normal ring buffer.
*/

public class RingBuffer {

	/**
	 * Holds at most capacity elements, and get(0) is the oldest. capacity must be at least 1,
	 * because add writes buffer[0].
	 */
	private Object buffer[];
	
	private int length;
	
	private int capacity;
	
	private int first;
	
	private int last;
	
   /** Constructs a ring buffer with a given capacity.
   *
   *   @param capacity The capacity of the ring buffer.
   */
	
	public RingBuffer(int capacity) {
		
		this.capacity = capacity;
		
		buffer = new Object[this.capacity];
		
		clear();
		
	}
	
	/** Constructs a ring buffer with a default capacity of <tt>32</tt> objects.
	*/
	
	public RingBuffer() {
		
		this(32);
		
	}
	
	/** Removes all elements from the buffer.
	*/
	
	public void clear() {
		
		// Old references stay in the array; the next add starts again at slot 0.
		length = 0;
		
	}
	
	/** Adds an object to the ring buffer. When the buffer is full the oldest
   *     element is overwritten.
   *
   *   @param o The object to add.
	*/
	
	public void add(Object o) {
		
		// Empty
		
		if (length == 0) {
			
			last = 0;
			first = 0;
			buffer[0] = o;
			length = 1;
			
		} else {
			
			// Not yet full
			
			if (length < capacity) {
				
				last++;
				buffer[last] = o;
				length++;
				
			} else {
				
				// Full, shuffle the buffer up
				
				first++;
				last++;
				
				// When full, last + 1 equals first modulo capacity, so the new object replaces the
				// oldest. For example, a capacity-3 buffer holding a, b and c gets d as [d,b,c]
				// with first 1, and get(0) is b.
				if (first == capacity) first = 0;
				if (last == capacity) last = 0;
				
				buffer[last] = o;
				
			}
			
		}
		
	}
	
   /** Gets an indication of whether the ring buffer is empty.
   *
   *   @return true if the ring buffer is empty.
	*/
	
	public boolean isEmpty() {
		
		return length == 0;
		
	}
	
   /** Gets an indication of whether the ring buffer is full. That is whether
   *     the capacity of the ring buffer has been reached.
   *
   *   @return true if the ring buffer is full.
	*/
	
	public boolean isFull() {
		
		return length >= capacity;
		
	}
	
   /** Gets the length of the ring buffer. That is how may elements it
   *     currently contains.
   *
   *  @return The length of the buffer.
   */
	
	public int length() {
		
		return length;
		
	}
	
   /** Gets an element at a specified location.
   *
   *   @param i The index of the element to get.
   *   @return The element or <tt>null</tt> if the specified index is invalid.
   */
	
	public Object get( int i ) {
		
		int index;
		
		if (length == 0) return null;
		if (i >= length) return null;
		
		index = first + i;
		// first < capacity and i < length <= capacity, so one subtraction is always enough. For
		// example, first 1 and i 2 with capacity 3 give index 3, which becomes 0.
		if (index >= capacity) index -= capacity; // wrap around
		
		return buffer[index];
		
	}
	
   /** Gets a string based dump of the ring buffer.
   *
   *   @return A string describing the contents of the ring buffer.
   */
	
	public String toString() {
		
		String result = "\nStringBuffer";
		
		for (int i=0; i<length; i++) result += "\nElement "+i+": "+(get(i).toString());
		
		return result;
		
	}
	
	public Object [] toArray() {
		
		Object result[];
		
		result = new Object[length()];
		
		// get() already maps the index relative to the first element
		for ( int i = 0 ; i < length ; i++ ) {
			result[i] = get(i);
		}
		
		return result;
		
	}
	
	public Object [] toEncounterArray() {
		
		Encounter result[];
		
		result = new Encounter[length()];
		
		int i = first;
		for (int j=0; j < length; j++) {
			if (i == capacity) i = 0;
			result[i] = (Encounter) get(i);
			i++;
		}
		
		return result;
		
	}
	
	public Collection toCollection() {
		
		ArrayList result;
		
		result = new ArrayList(length);
		
		// Fill with placeholders so that set() can be used on every index
		for (int i=0; i<length; i++) result.add(new Long(1));
		
		int i = first;
		for (int j=0; j<length; j++) {
			if (i == capacity) i = 0;
			result.set(i, get(i));
			i++;
		}
		
		return result;
		
	}
	
}
