/*
 * Singly linked node used by Queue, holding one value and a link to the next node. Its accessors
 * are static and take the node explicitly; each setter returns the value it assigns.
 */
package engine;

final class QueueNode {
	/**
	 * @uml.property  name="value"
	 */
	private Object value;

	/**
	 * @uml.property  name="next"
	 * @uml.associationEnd  
	 */
	private QueueNode next;

	/**
	 * The Queue argument is not stored; a new node starts with a null value and a null next link.
	 */
	QueueNode(Queue queue) {
	}

	/**
	 * Getter of the property <tt>value</tt>
	 * @return  Returns the value.
	 * @uml.property  name="value"
	 */
	static Object getValue(QueueNode node) {
		return node.value;
	}

	/**
	 * Setter of the property <tt>value</tt>
	 * @param value  The value to set.
	 * @uml.property  name="value"
	 */
	static Object setValue(QueueNode node, Object value) {
		return node.value = value;
	}

	/**
	 * Getter of the property <tt>next</tt>
	 * @return  Returns the next.
	 * @uml.property  name="next"
	 */
	static QueueNode getNext(QueueNode node) {
		return node.next;
	}

	/**
	 * Setter of the property <tt>next</tt>
	 * @param next  The next to set.
	 * @uml.property  name="next"
	 */
	static QueueNode setNext(QueueNode node,QueueNode value) {
		return node.next = value;
	}

}
