/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCLineStyle {
	public static final int SOLID = 1;

	private final int pattern;
	Color color;
	int width;

	/** A null colour lets the series take the colour of its index. */
	public JCLineStyle(int pattern, Color color, int width) {
		this.pattern = pattern;
		this.color = color;
		this.width = width;
	}
}
