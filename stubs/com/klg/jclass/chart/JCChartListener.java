/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

public interface JCChartListener {
	/** Called by JCChart.update(). */
	void changeChart(JCChartEvent event);

	/** Called after each paint of the chart area. */
	void paintChart(JCChart chart);
}
