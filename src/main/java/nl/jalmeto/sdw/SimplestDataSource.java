/*
 * Standalone chart demo in which the panel itself is the ChartDataModel for a JCChart. The
 * constructor registers this object as the source of data view 0, so the chart reads the fixed
 * arrays below through the three getters. main wraps the panel in a JCExitFrame via makeShow.
 */
package nl.jalmeto.sdw;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;

//--------------------------------------------------------------------------------
//    SimplestDataSource
//
public class SimplestDataSource extends JPanel implements ChartDataModel {

	/**
	 * The index is ignored, so every y series is drawn against the same four x values.
	 */
	public double[] getXSeries(int index) {
		return (xvalues);
	}

	public double[] getYSeries(int index) {
		// Only 0 and 1 are valid here; any other index throws ArrayIndexOutOfBoundsException.
		return (yvalues[index]);
	}

	public int getNumSeries() {
		// Two rows in yvalues give two series.
		return (yvalues.length);
	}

	//---------------------------------------------------------------------------
	//    Constructor
	//
	public SimplestDataSource() {
		// ..set layout..
		setLayout(new GridLayout(1, 1));

		// ..set preferred size..
		setPreferredSize(new Dimension(400, 200));

		// ..create the chart..
		chart = new JCChart();

		// ..set common component data source..
		chart.getDataView(0).setDataSource(this);

		// ..set up x axis..
		chart.getChartArea().getXAxis(0).setAnnotationMethod(3);

		// ..turn on the legend..
		chart.getLegend().setVisible(true);

		// ..add chart..
		add(chart);
	}

	//---------------------------------------------------------------------------
	//    Main
	//
	public static void main(String[] args) {
		makeShow("Simple DataSource", new SimplestDataSource());
	}

	public static void makeShow(String title, JPanel pane) {
		JCExitFrame frame = new JCExitFrame(title);
		// A one-cell GridLayout makes the pane fill the frame, and pack sizes the frame to the
		// pane's preferred 400 by 200.
		frame.getContentPane().setLayout(new GridLayout(1, 1));
		frame.getContentPane().add(pane);
		frame.pack();
		frame.setVisible(true);
	}

	//---------------------------------------------------------------------------
	//    Data
	//
	protected double xvalues[] = {1.0, 2.0, 3.0, 4.0};

	/**
	 * Each row holds one y per x value, so it must stay the same length as xvalues.
	 */
	protected double yvalues[][] = {{20.0, 10.0, 30.0, 25.0}, {30.0, 22.0, 10.0, 40.0}};
	
	/**
	 * Assigned once in the constructor and never replaced.
	 */
	JCChart chart;

}
