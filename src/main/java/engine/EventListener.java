/*
 * Callback implemented by handlers that receive Event objects through onEvent.
 */
package engine;

public interface EventListener {
	public void onEvent(Event event);
}
