package valrilor.internal.event;

import valrilor.event.EventType;
import valrilor.event.ValrilorEvent;

/**
 * <p>Title: AbstractValrilorEvent</p>
 * <p>Description: Base class for VALRILOR events holding a source and a content.</p>
 */


public abstract class AbstractValrilorEvent
	implements ValrilorEvent {

	protected Object source;
	protected Object content;

	/**
	 * source is the object that fires the event and content is its payload. Subclasses supply the
	 * type that EventBus routes on.
	 */
	public AbstractValrilorEvent(Object source, Object content) {
		this.source = source;
		this.content = content;
	}

	protected Object getSource() {
		return source;
	}

	protected Object getContent() {
		return content;
	}

	public abstract EventType getType();

}
