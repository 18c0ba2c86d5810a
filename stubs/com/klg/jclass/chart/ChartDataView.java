/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

import java.util.ArrayList;
import java.util.List;

/** One set of series drawn on the chart's axes. */
public class ChartDataView {
	private JCChart parent;
	ChartDataModel dataSource;
	private final List<ChartDataViewSeries> series = new ArrayList<ChartDataViewSeries>();
	boolean inverted;
	private boolean autoLabel;
	private int chartType;

	ChartDataView(JCChart parent) {
		this.parent = parent;
	}

	/** One series per model series; a series keeps the style it had at the same index. */
	public void setDataSource(ChartDataModel source) {
		dataSource = source;
		int count = source == null ? 0 : source.getNumSeries();
		while (series.size() > count) {
			series.remove(series.size() - 1);
		}
		while (series.size() < count) {
			series.add(new ChartDataViewSeries());
		}
		parent.redraw();
	}

	public List<ChartDataViewSeries> getSeries() {
		return series;
	}

	public ChartDataViewSeries getSeries(int index) {
		return series.get(index);
	}

	public JCAxis getXAxis() {
		return parent.getChartArea().getXAxis(0);
	}

	public JCAxis getYAxis() {
		return parent.getChartArea().yAxis;
	}

	/** Inverted views put the x values along the vertical axis and y along the horizontal one. */
	public void setInverted(boolean inverted) {
		this.inverted = inverted;
		parent.redraw();
	}

	public void setAutoLabel(boolean autoLabel) {
		this.autoLabel = autoLabel;
	}

	public void setChartType(int chartType) {
		this.chartType = chartType;
	}

	public void setParent(JCChart parent) {
		this.parent = parent;
	}
}
