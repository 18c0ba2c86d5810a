package nl.jalmeto.sdw.event;

import java.util.EventObject;

/**
 * An UpdateEvent signals when an event for an ChartDataView has occured
 * 
 * @see UpdateListener
 **/
public class UpdateEvent
    extends EventObject {

	/**
	 * UpdateEvent constructor
	 **/
	public UpdateEvent(Object source) {
		// Source is the object that fired the update; EventObject rejects a null source with
		// IllegalArgumentException.
		super(source);
	}
}
