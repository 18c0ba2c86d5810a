/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

/** The data behind a chart view: one x and one y array per series. */
public interface ChartDataModel {
	double[] getXSeries(int index);

	double[] getYSeries(int index);

	int getNumSeries();
}
