/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

/** Which modifiers and mouse action start a user interaction; kept, not acted on. */
public class EventTrigger {
	private final int modifiers;
	private final int action;

	public EventTrigger(int modifiers, int action) {
		this.modifiers = modifiers;
		this.action = action;
	}
}
