package nl.jalmeto.sdw.event;

import java.util.EventListener;

/**
 * A UpdateListener requests notification when the UpdateEvent
 * occurs
 */
public interface UpdateListener
    extends EventListener
{

  /**
	 *  Signals when an event for an ChartDataView has occured.
	 */
	public void updatePerformed(UpdateEvent evt);
}
