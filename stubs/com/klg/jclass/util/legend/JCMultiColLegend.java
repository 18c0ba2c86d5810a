/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.util.legend;

/** A legend whose entries run down the given number of columns. */
public class JCMultiColLegend extends JCLegend {
	public void setNumColumns(int columns) {
		numColumns = columns;
		revalidate();
	}
}
