/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCDefaultDataSource;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import javax.swing.JComponent;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/** The middle of a chart: its data views on its two axes, drawn through JFreeChart. */
public class JCChartArea extends JComponent {
	private JCChart chart;
	private final JCAxis xAxis = new JCAxis();
	final JCAxis yAxis = new JCAxis();
	private Rectangle plotRect = new Rectangle();

	public JCChartArea() {
		setOpaque(true);
		setPreferredSize(new Dimension(400, 300));
	}

	/** The background is filled only when the area is opaque, so a subclass may paint beneath. */
	@Override
	public void paintComponent(Graphics gc) {
		if (isOpaque()) {
			gc.setColor(getBackground());
			gc.fillRect(0, 0, getWidth(), getHeight());
		}
		if (chart == null) {
			return;
		}
		// The stub draws through JFreeChart, building a new chart from the current views and axes
		// on every paint, whereas the library draws the chart itself.
		JFreeChart drawing = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, buildPlot(), false);
		drawing.setBackgroundPaint(null);
		ChartRenderingInfo info = new ChartRenderingInfo();
		Graphics2D g2 = (Graphics2D) gc.create();
		drawing.draw(g2, new Rectangle2D.Double(0, 0, getWidth(), getHeight()), info);
		g2.dispose();
		plotRect = info.getPlotInfo().getDataArea().getBounds();
		for (JCChartListener listener : chart.chartListeners.toArray(new JCChartListener[0])) {
			listener.paintChart(chart);
		}
	}

	/** The data area of the last paint; empty before the first. */
	public Rectangle getPlotRect() {
		return plotRect;
	}

	/**
	 * The index is ignored and the single x axis is returned, whereas the library keeps a list of
	 * x axes and returns the one at the index.
	 */
	public JCAxis getXAxis(int index) {
		return xAxis;
	}

	public void setParentOnAxes(JCChart chart) {
		this.chart = chart;
	}

	/** One entry per series of every view, as the legend shows them. */
	public LegendItemCollection getLegendItems() {
		return buildPlot().getLegendItems();
	}

	private XYPlot buildPlot() {
		XYPlot plot = new XYPlot();
		plot.setBackgroundPaint(null);
		plot.setOutlinePaint(getForeground());
		plot.setDomainAxis(numberAxis(xAxis));
		plot.setRangeAxis(numberAxis(yAxis));
		plot.setDomainGridlinesVisible(xAxis.gridVisible);
		plot.setRangeGridlinesVisible(yAxis.gridVisible);
		if (xAxis.gridStyle != null && xAxis.gridStyle.lineStyle.color != null) {
			plot.setDomainGridlinePaint(xAxis.gridStyle.lineStyle.color);
		}
		if (yAxis.gridStyle != null && yAxis.gridStyle.lineStyle.color != null) {
			plot.setRangeGridlinePaint(yAxis.gridStyle.lineStyle.color);
		}
		int index = 0;
		for (ChartDataView view : chart.getDataView()) {
			if (view.inverted) {
				plot.setOrientation(PlotOrientation.HORIZONTAL);
			}
			for (int s = 0; s < view.getSeries().size(); s++) {
				XYSeries series = new XYSeries(label(view.dataSource, s), false, true);
				double[] x = view.dataSource.getXSeries(s);
				double[] y = view.dataSource.getYSeries(s);
				for (int i = 0; i < Math.min(x.length, y.length); i++) {
					series.add(x[i], y[i]);
				}
				plot.setDataset(index, new XYSeriesCollection(series));
				plot.setRenderer(index++, renderer(view.getSeries(s).getStyle(), s));
			}
		}
		return plot;
	}

	private static String label(ChartDataModel source, int series) {
		String label = null;
		if (source instanceof JCDefaultDataSource) {
			label = ((JCDefaultDataSource) source).getSeriesLabel(series);
		}
		return label != null ? label : "Series " + (series + 1);
	}

	private static XYLineAndShapeRenderer renderer(JCChartStyle style, int series) {
		JCSymbolStyle symbol = style.getSymbolStyle();
		XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true, symbol.shape != 0);
		Color color = style.lineStyle.color;
		if (color == null) {
			color = (Color) DefaultDrawingSupplier.DEFAULT_PAINT_SEQUENCE[series
					% DefaultDrawingSupplier.DEFAULT_PAINT_SEQUENCE.length];
		}
		renderer.setSeriesPaint(0, color);
		renderer.setSeriesStroke(0, new BasicStroke(style.lineStyle.width));
		renderer.setSeriesShape(0, new Ellipse2D.Double(-symbol.size / 2.0, -symbol.size / 2.0, symbol.size,
				symbol.size));
		return renderer;
	}

	private NumberAxis numberAxis(JCAxis axis) {
		NumberAxis result = new NumberAxis(axis.getTitle().text);
		Font font = getFont() != null ? getFont() : NumberAxis.DEFAULT_AXIS_LABEL_FONT;
		Color color = getForeground() != null ? getForeground() : Color.black;
		result.setAutoRangeIncludesZero(false);
		result.setInverted(axis.reversed);
		result.setLabelFont(font);
		result.setTickLabelFont(font);
		result.setLabelPaint(color);
		result.setTickLabelPaint(color);
		result.setAxisLinePaint(color);
		return result;
	}
}
