/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCSymbolStyle {
	int shape;
	private final Color color;
	final int size;

	/** Shape 0 draws no marker at the points. */
	public JCSymbolStyle(int shape, Color color, int size) {
		this.shape = shape;
		this.color = color;
		this.size = size;
	}

	public void setShape(int shape) {
		this.shape = shape;
	}
}
