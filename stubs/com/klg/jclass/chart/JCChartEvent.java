/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

import java.util.EventObject;

public class JCChartEvent extends EventObject {
	JCChartEvent(JCChart chart) {
		super(chart);
	}
}
