/*
 * Carries an integer type and the component it concerns to listeners; the constructor's third,
 * Object argument is not kept.
 */
package engine;

public final class Event{

	/**
	 * @uml.property  name="target"
	 */
	Component target;

	/**
	 * @uml.property  name="type"
	 */
	private int type;

	public Event(int type,Component c, Object o){
		target = c;
		this.type = type;
	}

	/**
	 * Getter of the property <tt>type</tt>
	 * @return  Returns the type.
	 * @uml.property  name="type"
	 */
	public final int getType() {
		return type;
	}

	/**
	 * Getter of the property <tt>target</tt>
	 * @return  Returns the target.
	 * @uml.property  name="target"
	 */
	public final Component getTarget() {
		return target;
	}
	
	
	
}
