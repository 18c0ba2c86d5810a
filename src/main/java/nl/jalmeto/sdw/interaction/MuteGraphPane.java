/*
 * Plots three curves (simple mute, complex mute and AVO) against one shared depth-or-time series
 * in a single chart with a one-column legend. The constructor builds the chart with three data
 * views. View 0 reads from this class as a ChartDataModel over 1x1 placeholder arrays. setData
 * copies the caller's containers into fresh arrays, gives each view its own data source, reapplies
 * the per-view colors and sets the axis titles.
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
import com.klg.jclass.util.legend.JCMultiColLegend;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nl.jalmeto.sdw.model.FloatContainer;

public class MuteGraphPane extends BasicPane implements ChartDataModel {

	private static final long serialVersionUID = -3660276911914864858L;

	/**
	 * Ignores series and returns the first row of xvalues1, so every series of this model shares
	 * those x values.
	 */
	public double[] getXSeries(int series) {
		return xvalues1[0];
	}

	public double[] getYSeries(int series) {
		return yvalues[series];
	}

	/**
	 * Gives the row count of yvalues, which is 0 when it has no rows.
	 */
	public int getNumSeries() {
		int result = 0;
		if (yvalues.length != 0) {
			result = yvalues.length;
		}
		return result;
	}

	public MuteGraphPane() {
		init();
	}

	private void init() {

		initUI();

		setLayout(new BorderLayout());

		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		contentPanel.add(chart, BorderLayout.CENTER);
		add(contentPanel, BorderLayout.CENTER);

	}

	public void setData(FloatContainer series1, FloatContainer series2,
			FloatContainer series3, FloatContainer yDepthOrTime,
			String xLabel, String yLabel) {
		Double[] d1 = series1.toArray();
		Double[] d2 = series2.toArray();
		Double[] d3 = series3.toArray();
		Double[] s = yDepthOrTime.toArray();
		this.xLabel = xLabel;
		this.yLabel = yLabel;
		xvalues1 = new double[1][series1.getSize()];
		xvalues2 = new double[1][series2.getSize()];
		xvalues3 = new double[1][series3.getSize()];
		yvalues = new double[1][yDepthOrTime.getSize()];

		// The loop length comes from series1 alone, so series2, series3 and yDepthOrTime must each
		// hold at least as many values. Example: with sizes 5, 5, 5 and 4 the loop throws
		// ArrayIndexOutOfBoundsException at i = 4. A null element throws NullPointerException when
		// it is unboxed.
		for (int i = 0; i < d1.length; i++) {
			xvalues1[0][i] = d1[i];
			xvalues2[0][i] = d2[i];
			xvalues3[0][i] = d3[i];
			yvalues[0][i] = s[i];
		}

		// All three sources share the same yvalues array, so the curves sit on one depth or time
		// axis, and the single-entry name array labels each curve in the legend.
		chart.getDataView(0).setDataSource(
				new JCDefaultDataSource(xvalues1, yvalues, null, new String[] {
						"simple mute" }, ""));
		chart.getDataView(1).setDataSource(
				new JCDefaultDataSource(xvalues2, yvalues, null, new String[] {
						"complex mute" }, ""));
		chart.getDataView(2).setDataSource(
				new JCDefaultDataSource(xvalues3, yvalues, null, new String[] {
						"AVO" }, ""));
		// Colors are reapplied after the sources change, so view i gets COLORS[i]: red, blue, then
		// green.
		for (int i = 0; i < 3; i++) {
			setSymbol(chart.getDataView(i), 0, i);

		}
		xAxis.getTitle().setText(this.xLabel);
		yAxis.getTitle().setText(this.yLabel);

	}

	/**
	 * Line color of each data view
	 */
	private static final Color[] COLORS = { new Color(0xFF, 0x00, 0x00),
			new Color(0x00, 0x00, 0xFF), new Color(0x00, 0xFF, 0x00) };
	protected JCChart chart;
	private JCAxis xAxis;
	private JCAxis yAxis;
	private String xLabel;
	private String yLabel;

	protected double[][] xvalues1;
	protected double[][] xvalues2;
	protected double[][] xvalues3;
	protected double[][] yvalues;

	private void initUI() {

	// One-element placeholders let view 0 read this model before setData supplies real data.
	xvalues1 = new double[1][1];
	xvalues2 = new double[1][1];
	xvalues3 = new double[1][1];
	yvalues = new double[1][1];


	chart = new JCChart();
	for(int i = 0; i< 3; i++){
		chart.addDataView(i);
		setSymbol(chart.getDataView(i), 0, i);
	}
	chart.getDataView(0).setDataSource(this);
	chart.getDataView(0).setAutoLabel(true);
	chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle().setShape(0);

	chart.setBackground(Color.white);
	chart.setForeground(Color.black);

	chart.getChartArea().setBackground(Color.white);
	chart.getChartArea().setForeground(Color.black);

	// header
	chart.getHeader().setVisible(true);

	// Multicolumn legend
	JCMultiColLegend mclegend = new JCMultiColLegend();
	mclegend.setNumColumns(1);
	chart.setLegend(mclegend);
	chart.getLegend().setVisible(true);

	((JLabel)chart.getHeader()).setText("Survey Design Wizard");
	
	JCLineStyle lineStyle = new JCLineStyle(1, Color.blue, 3);
	JCFillStyle fillStyle = new JCFillStyle(Color.blue, 0);
	JCSymbolStyle symbolStyle = new JCSymbolStyle(0,
	 Color.blue, 12);
	JCChartStyle chartStyle = new JCChartStyle(lineStyle, fillStyle,
				symbolStyle);
	 
	// Both axes are taken from view 0, and setData later writes their titles.
	xAxis = chart.getDataView(0).getXAxis();
	yAxis = chart.getDataView(0).getYAxis();

	xAxis.setGridVisible(true);
	xAxis.setGridStyle(chartStyle);
	yAxis.setGridStyle(chartStyle);
	yAxis.setGridVisible(true);
	// Reversed so that larger depth or time values plot lower down.
	yAxis.setReversed(true);

	}

	/**
	 * color is the index into COLORS, so it must be 0 to 2.
	 */
	private void setSymbol(ChartDataView cdv, int symbol, int color) {
		// Covers every series the view holds at call time, and a view with no series is left
		// unchanged.
		for (int s = 0; s < cdv.getSeries().size(); s++) {
			cdv.getSeries(s).getStyle().getSymbolStyle().setShape(symbol);
			cdv.getSeries(s).getStyle().setLineColor(COLORS[color]);
		}
	}

	public JCChart getChart() {
		return chart;
	}

}
