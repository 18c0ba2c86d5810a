/*
 * Draws a stepped profile from paired x and y containers on a JCChart, with three horizontal
 * reference lines at the shallowest, mid and deepest levels. The y axis is reversed, so larger
 * values appear lower on the chart. initUI builds the chart with one-point placeholder arrays.
 * setData then turns each input point into two points, fills rows 1 to 3 with the level values and
 * installs a new JCDefaultDataSource on every data view. The level setters take effect only at the
 * next setData call.
 */
package nl.jalmeto.sdw.interaction;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nl.jalmeto.sdw.event.UpdateEvent;
import nl.jalmeto.sdw.event.UpdateListener;
import nl.jalmeto.sdw.model.FloatContainer;

public class BlockDesignGraphPaneSimple
	extends BasicPane
	implements ChartDataModel, UpdateListener {
	protected JCChart chart;
	private JCAxis xAxis;
	private JCAxis yAxis;
	private String xLabel;
	private String yLabel;

	private FloatContainer x;
	private FloatContainer y;
	/**
	 * Subtracted from the next y value at each step corner, so the corner's y is 1e-15 below the
	 * following point's y.
	 */
	private static final double angleCorrection = 0.000000000000001;

	/**
	 * The defaults equal the sDepth, mDepth and dDepth defaults in SeisMain.
	 */
	private float shallowestLevel = 2000.0f;
	private float midLevel = 2500.0f;
	private float deepestLevel = 3000.0f;
	

	public JCChart getChart() {
		return chart;
	}

	public double[] getXSeries(int index) {
		// After setData xvalues has a single row, so only index 0 is valid.
		return xvalues[index];
	}

	public double[] getYSeries(int index) {
		return yvalues[index];
	}

	public int getNumSeries() {
		// Returns 4 after initUI or setData, one for each row of yvalues.
		int result = 0;
		if (yvalues.length != 0)
			result = yvalues.length;
		return result;
	}

	public BlockDesignGraphPaneSimple() {
		init();
	}

	/**
	 * initUI must run first because it creates the chart that is added below.
	 */
	private void init() {
		initUI();
		setLayout(new BorderLayout());
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.setBorder(
			BorderFactory.createEmptyBorder(3, 3, 3, 3));
		contentPanel.add(chart, BorderLayout.CENTER);
		add(contentPanel, BorderLayout.CENTER);
	}

	
	/**
	 * set the shallowest level of the surface
	 * @param f
	 */
	public void setShallowestLevel(float f) {
		// Stored only; the chart changes at the next setData call.
		shallowestLevel = f;
	}
	/**
	 * set the mid level of the surface
	 * @param f
	 */
	public void setMidLevel(float f) {
		midLevel = f;
	}
	/**
	 * set the deepest level of the surface
	 * @param f
	 */
	public void setDeepestLevel(float f) {
		deepestLevel = f;
	}

	/**
	 * y must have at least as many entries as x, because y.get(i + 1) is read. For example, x =
	 * {0, 10} and y = {100, 200} give xData {0, 0, 10, 10} and yData {100, 200 - 1e-15, 200, 200}.
	 */
	public void setData(
		FloatContainer x,
		FloatContainer y,
		String xLabel,
		String yLabel) {
		int dIndex = 0;
		int sIndex = 0;
		Double[] xData = new Double[x.getSize() * 2];
		Double[] yData = new Double[x.getSize() * 2];
		this.xLabel = xLabel;
		this.yLabel = yLabel;
		xvalues = new double[1][x.getSize() * 2];
		yvalues = new double[4][y.getSize() * 2];

		for (int i = 0; i < x.getSize(); i++) {
			xData[dIndex++] = new Double(x.get(i).floatValue());
			yData[sIndex++] = new Double(y.get(i).floatValue());

			if (i + 1 < x.getSize()) {
				xData[dIndex++] = new Double(x.get(i).floatValue());
				yData[sIndex++] =
					new Double(y.get(i + 1).floatValue() - angleCorrection);
			} else {
				xData[dIndex++] = new Double(x.get(i).floatValue());
				yData[sIndex++] = new Double(y.get(i).floatValue());

			}
		}
		for (int i = 0; i < xData.length; i++) {

			xvalues[0][i] = xData[i];
			// This is always true, because xData and yData have the same length.
			if (i < yData.length) {
				yvalues[0][i] = yData[i];
			}

			// The constant rows span the full x range of the data, which draws them as horizontal
			// lines.
			yvalues[1][i] = shallowestLevel;
			yvalues[2][i] = midLevel;
			yvalues[3][i] = deepestLevel;

		}

		// Every data view gets its own source built on the same arrays and labels.
		for (int i = 0; i < chart.getDataView().size(); i++) {
			ChartDataView dataView = chart.getDataView(i);
			dataView.setDataSource(
				new JCDefaultDataSource(
					xvalues,
					yvalues,
					pLabels,
					seriesLabels,
					""));
		}
		xAxis.getTitle().setText(this.xLabel);
		yAxis.getTitle().setText(this.yLabel);
		chart.update();
		chart.firePaint();
		chart.recalc();
	}
	private void initUI() {
		// One-point placeholder arrays give the chart four labelled series before any data
		// arrives.
		xvalues = new double[1][1];
		yvalues = new double[4][1];

		chart = new JCChart();

		ChartDataView dataView = chart.getDataView(0);

		dataView.setDataSource(
			new JCDefaultDataSource(xvalues, yvalues, pLabels, seriesLabels, ""));

		//change the symbolstyle of each series
		for (int i = 0; i < chart.getDataView(0).getSeries().size(); i++) {
			// Shape 0 is applied to every series of view 0, the same way setSymbol does for any
			// given view.
			chart
				.getDataView(0)
				.getSeries(i)
				.getStyle()
				.getSymbolStyle()
				.setShape(0);
		}

		chart.setBackground(Color.white);

		chart.setForeground(Color.black);
		chart.getChartArea().setBackground(Color.white);
		chart.getChartArea().setForeground(Color.black);

		chart.getLegend().setAnchor(1);
		chart.getLegend().setVisible(true);

		// The cast assumes that the chart header is a JLabel.
		chart.getHeader().setVisible(true);
		((JLabel) chart.getHeader()).setText("Survey Design Wizard");

		// One style object is shared by the grids of both axes.
		JCLineStyle lineStyle = new JCLineStyle(1, Color.blue, 3);
		JCFillStyle fillStyle = new JCFillStyle(Color.blue, 0);
		JCSymbolStyle symbolStyle =
			new JCSymbolStyle(0, Color.blue, 12);

		JCChartStyle chartStyle =
			new JCChartStyle(lineStyle, fillStyle, symbolStyle);

		xAxis = chart.getDataView(0).getXAxis();
		yAxis = chart.getDataView(0).getYAxis();
		xAxis.setGridVisible(true);
		xAxis.setGridStyle(chartStyle);
		yAxis.setGridStyle(chartStyle);
		yAxis.setGridVisible(true);
		// The axis is reversed so that larger values, such as deeper levels, are drawn lower.
		yAxis.setReversed(true);

	}

	private void setSymbol(ChartDataView cdv, int symbol) {
		for (int i = 0; i < cdv.getSeries().size(); i++) {

			cdv.getSeries(i).getStyle().getSymbolStyle().setShape(
				symbol);
		}
	}
	/**
	 * Only logs a message; it neither reloads data nor redraws.
	 */
	public void updatePerformed(UpdateEvent event) {
		System.out.println("graph refresh");
	}

	/**
	 * The labels match yvalues by position: row 0 is the design profile and rows 1 to 3 are the
	 * levels.
	 */
	private final String[] seriesLabels =
		{ " Design ", " Min. depth", " Mid. depth", " Max. depth" };
	private final String[] pLabels = { " " };

	protected double xvalues[][];

	protected double yvalues[][];
}
