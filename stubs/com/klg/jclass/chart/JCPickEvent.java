/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

import java.awt.Point;
import java.util.EventObject;

public class JCPickEvent extends EventObject {
	private final Point pickResult;

	JCPickEvent(JCChart chart, Point pickResult) {
		super(chart);
		this.pickResult = pickResult;
	}

	/** The clicked point, in chart area coordinates. */
	public Point getPickResult() {
		return pickResult;
	}
}
