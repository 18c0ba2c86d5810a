/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

import java.awt.Color;

/** How a series, or an axis grid, is drawn. */
public class JCChartStyle {
	final JCLineStyle lineStyle;
	private final JCFillStyle fillStyle;
	private final JCSymbolStyle symbolStyle;

	public JCChartStyle(JCLineStyle lineStyle, JCFillStyle fillStyle, JCSymbolStyle symbolStyle) {
		this.lineStyle = lineStyle;
		this.fillStyle = fillStyle;
		this.symbolStyle = symbolStyle;
	}

	public JCSymbolStyle getSymbolStyle() {
		return symbolStyle;
	}

	public void setLineColor(Color color) {
		lineStyle.color = color;
	}

	public void setLineWidth(int width) {
		lineStyle.width = width;
	}
}
