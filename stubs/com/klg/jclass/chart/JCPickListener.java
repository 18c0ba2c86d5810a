/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

public interface JCPickListener {
	/** Called for a mouse click on the chart area. */
	void pick(JCPickEvent event);
}
