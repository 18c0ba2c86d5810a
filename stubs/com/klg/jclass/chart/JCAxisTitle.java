/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

public class JCAxisTitle {
	String text;

	/** The axis label. */
	public void setText(String text) {
		this.text = text;
	}
}
