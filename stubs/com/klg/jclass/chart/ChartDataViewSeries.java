/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

public class ChartDataViewSeries {
	private final JCChartStyle style = new JCChartStyle(new JCLineStyle(JCLineStyle.SOLID, null, 1),
			new JCFillStyle(null, 0), new JCSymbolStyle(1, null, 6));

	public JCChartStyle getStyle() {
		return style;
	}
}
