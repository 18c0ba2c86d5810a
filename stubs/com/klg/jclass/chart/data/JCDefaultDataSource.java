/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;

/** Data held in arrays: one series per row of y. */
public class JCDefaultDataSource implements ChartDataModel {
	private final double[][] x;
	private final double[][] y;
	private final String[] pointLabels;
	private final String[] seriesLabels;
	private final String name;

	public JCDefaultDataSource() {
		this(new double[0][], new double[0][], null, null, "");
	}

	/**
	 * Series i takes row i of x, or row 0 when x has fewer rows. The series labels, which may be
	 * null, go to the legend.
	 */
	public JCDefaultDataSource(double[][] x, double[][] y, String[] pointLabels, String[] seriesLabels,
			String name) {
		this.x = x;
		this.y = y;
		this.pointLabels = pointLabels;
		this.seriesLabels = seriesLabels;
		this.name = name;
	}

	public double[] getXSeries(int index) {
		return x[index < x.length ? index : 0];
	}

	public double[] getYSeries(int index) {
		return y[index];
	}

	public int getNumSeries() {
		return y.length;
	}

	/** The legend label of a series, or null when none was given. */
	public String getSeriesLabel(int index) {
		return seriesLabels != null && index < seriesLabels.length ? seriesLabels[index] : null;
	}
}
