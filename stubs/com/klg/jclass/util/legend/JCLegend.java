/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.util.legend;

import com.klg.jclass.chart.JCChart;
import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import javax.swing.JComponent;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;

/**
 * The legend of the chart it is placed in: one entry per series of every view, a short line in the
 * series colour and its label. Hidden until made visible.
 */
public class JCLegend extends JComponent {
	private static final int LINE = 20;
	private static final int GAP = 5;
	protected int numColumns = 1;
	private int anchor;

	public JCLegend() {
		setVisible(false);
	}

	/** Kept: the legend always stands right of the chart area. */
	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	private LegendItemCollection items() {
		return getParent() instanceof JCChart ? ((JCChart) getParent()).getChartArea().getLegendItems()
				: new LegendItemCollection();
	}

	private int rows(int count) {
		return (count + numColumns - 1) / numColumns;
	}

	private int columnWidth(LegendItemCollection items, FontMetrics metrics) {
		int width = 0;
		for (int i = 0; i < items.getItemCount(); i++) {
			width = Math.max(width, metrics.stringWidth(items.get(i).getLabel()));
		}
		return LINE + 2 * GAP + width;
	}

	@Override
	public Dimension getPreferredSize() {
		LegendItemCollection items = items();
		FontMetrics metrics = getFontMetrics(getFont());
		int columns = Math.min(numColumns, Math.max(1, items.getItemCount()));
		return new Dimension(columns * columnWidth(items, metrics) + GAP,
				rows(items.getItemCount()) * metrics.getHeight() + 2 * GAP);
	}

	@Override
	protected void paintComponent(Graphics gc) {
		LegendItemCollection items = items();
		Graphics2D g2 = (Graphics2D) gc.create();
		g2.setFont(getFont());
		FontMetrics metrics = g2.getFontMetrics();
		int width = columnWidth(items, metrics);
		int rows = rows(items.getItemCount());
		for (int i = 0; i < items.getItemCount(); i++) {
			LegendItem item = items.get(i);
			int x = GAP + (i / rows) * width;
			int y = GAP + (i % rows) * metrics.getHeight();
			int middle = y + metrics.getHeight() / 2;
			Paint paint = item.getLinePaint();
			g2.setPaint(paint);
			g2.setStroke(new BasicStroke(2));
			g2.drawLine(x, middle, x + LINE, middle);
			g2.setColor(getForeground());
			g2.drawString(item.getLabel(), x + LINE + GAP, y + metrics.getAscent());
		}
		g2.dispose();
	}
}
