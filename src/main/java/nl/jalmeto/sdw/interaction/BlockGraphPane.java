/*
 * Stepped chart pane that serves its own data as a ChartDataModel. setData expands the x and y
 * containers into a staircase stored in xvalues and yvalues, and the chart reads them through
 * getXSeries and getYSeries. Each point is followed by a point at the next x with the same y,
 * which gives horizontal treads between the points. There is one series and no reference lines,
 * and setData registers this object again on every data view instead of building new sources.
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

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nl.jalmeto.sdw.model.FloatContainer;

public class BlockGraphPane
	extends BasicPane
	implements ChartDataModel {
	protected JCChart chart;
	private JCAxis xAxis;
	private JCAxis yAxis;
	private String xLabel;
	private String yLabel;

	private FloatContainer x;
	private FloatContainer y;
	private static final double angleCorrection = 0.000000000000001;

	public double[] getXSeries(int index) {

		// The index is ignored, since there is one shared x array.
		return xvalues;

	}

	public double[] getYSeries(int index) {

		return yvalues[index];

	}

	public int getNumSeries() {
		// yvalues has one row, so one series is drawn.
		int result = 0;
		if (yvalues.length != 0)
			result = yvalues.length;
		return result;
	}

	public JCChart getChart() {
		return chart;
	}

	public BlockGraphPane() {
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
	 * y needs at least as many entries as x. For example, x = {0, 10, 20} and y = {5, 7, 9} give
	 * xData {0, 10, 10, 20, 20, 20} and yData {5, 5, 7, 7, 9, 9}.
	 */
	public void setData(
		FloatContainer x,
		FloatContainer y,
		String xLabel,
		String yLabel) {
		int dIndex = 0;
		int sIndex = 0;
		Double[] xData = new Double[x.getSize() * 2];
		Double[] yData = new Double[y.getSize() * 2];
		this.xLabel = xLabel;
		this.yLabel = yLabel;
		xvalues = new double[x.getSize() * 2];
		yvalues = new double[1][y.getSize() * 2];

		for (int i = 0; i < x.getSize(); i++) {
			xData[dIndex++] = new Double(x.get(i).floatValue());
			yData[sIndex++] = new Double(y.get(i).floatValue());

			if (i + 1 < x.getSize()) {
				// The step point takes the next x but keeps the current y.
				xData[dIndex++] = new Double(x.get(i+1).floatValue());
				yData[sIndex++] =
					new Double(y.get(i).floatValue());
			} else {
				// The last point is duplicated so that both arrays are filled to twice the size of
				// x.
				xData[dIndex++] = new Double(x.get(i).floatValue());
				yData[sIndex++] = new Double(y.get(i).floatValue());

			}
		}
		for (int i = 0; i < xData.length; i++) {

			
			// Each Double is unboxed into the primitive arrays that the getters return.
			xvalues[i] = xData[i];
			
				yvalues[0][i] = yData[i];
			}
		// The arrays have just been replaced, so this object is registered again as the source on
		// each view.
		for (int i = 0; i < chart.getDataView().size(); i++) {
			ChartDataView dataView = chart.getDataView(i);
			dataView.setDataSource(this);
		}
		xAxis.getTitle().setText(this.xLabel);
		yAxis.getTitle().setText(this.yLabel);
	}
	private void initUI() {
		// Placeholder arrays give the chart one empty-valued series before setData runs.
		xvalues = new double[1];
		yvalues = new double[1][1];

		chart = new JCChart();

		chart.getDataView(0).setDataSource(this);
		chart.getDataView(0).setAutoLabel(true);

		chart.setBackground(Color.white);

		chart.setForeground(Color.black);
		chart.getChartArea().setBackground(Color.white);
		chart.getChartArea().setForeground(Color.black);

		// Only series 0 exists at this point, because yvalues has one row.
		chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle().setShape(0);

		chart.getHeader().setVisible(true);
		((JLabel) chart.getHeader()).setText("Survey Design Wizard");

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
		yAxis.setReversed(true);
// These titles are temporary: yLabel is still null here, and setData sets both titles.
yAxis.getTitle().setText("label");
		xAxis.getTitle().setText(this.yLabel);

	}

	/**
	 * Holds twice the number of x points after setData.
	 */
	protected double xvalues[];

	protected double yvalues[][];
}
