/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

import java.awt.Color;

/** Kept, not drawn: the charts here are lines. */
public class JCFillStyle {
	private final Color color;
	private final int pattern;

	public JCFillStyle(Color color, int pattern) {
		this.color = color;
		this.pattern = pattern;
	}
}
