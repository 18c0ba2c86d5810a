/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

public class JCAxis {
	private final JCAxisTitle title = new JCAxisTitle();
	boolean gridVisible;
	JCChartStyle gridStyle;
	boolean reversed;
	private int annotationMethod;

	public void setGridVisible(boolean visible) {
		gridVisible = visible;
	}

	/** The grid is drawn in the line colour of this style. */
	public void setGridStyle(JCChartStyle style) {
		gridStyle = style;
	}

	/** Values grow the other way: for depth and time downward. */
	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public JCAxisTitle getTitle() {
		return title;
	}

	/** Kept, not acted on: the numbers are always annotated. */
	public void setAnnotationMethod(int method) {
		annotationMethod = method;
	}
}
