/*
 * First-in, first-out queue of arbitrary objects built from QueueNode: enqueue links new nodes at
 * the tail, and dequeue unlinks them from the head.
 */
package engine;

public final class Queue {
	/**
	 * @uml.property  name="head"
	 * @uml.associationEnd  
	 */
	private QueueNode head = null;

	/**
	 * @uml.property  name="tail"
	 * @uml.associationEnd  
	 */
	private QueueNode tail = null;

	/**
	 * @uml.property  name="size"
	 */
	private int size;
	/**
	 * Getter of the property <tt>empty</tt>
	 * @return  Returns the empty.
	 * @uml.property  name="empty"
	 */
	private boolean isEmpty() {
		// Emptiness is judged by head alone, not by size.
		return head == null ? true : false;
	}
	/**
	 * Getter of the property <tt>size</tt>
	 * @return  Returns the size.
	 * @uml.property  name="size"
	 */
	public final int getSize() {
		return size;
	}
	/** adds a new object to the back of the queue. */
	public final void enqueue(Object item) {
		QueueNode last = new QueueNode(this);
		QueueNode.setValue(last,item);
		if (isEmpty()) {
			head = last;
			tail = last;
		} else {
			QueueNode.setNext(tail, last);
			tail = last;
		}
		size++;
	}

	/** removes an object from the front of the queue. */
	public final Object dequeue() {
		// Dequeuing from an empty queue throws a RuntimeException rather than returning null.
		if (isEmpty()) {
			throw new RuntimeException("Queue underflow");
		}
		Object item = QueueNode.getValue(head);
		head = QueueNode.getNext(head);
		size--;
		// Clears tail once the last node is removed, so the next enqueue starts a fresh chain at
		// head.
		if (isEmpty())
			tail = null;
		return item;
	}

	/**
	 * Drops both ends at once; the old nodes become unreachable without being unlinked one by one.
	 */
	public final void clear() {
		head = null;
		tail = null;
		size = 0;
	}
}
