package nl.jalmeto.sdw.interaction;

import com.klg.jclass.chart.ChartDataModel;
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

/**
 * Charts one Y series against one X array, with this pane serving as the data source of the
 * chart's views.
 */
public   class GraphPane extends BasicPane   implements  ChartDataModel {


	private static final long serialVersionUID = -7177839697011069254L;
	/** *the x axis for the chart ** */
	private  JCAxis xAxis;
	/** *the y axis for the chart ** */
	private  JCAxis yAxis;
	/** *the label of the x axis item ** */
	private String xLabel;
	/** *the label of the y axis item ** */
	private String yLabel;
	
	public GraphPane() {
		init();
	}

	protected	double[] xvalues;
	protected	double[][] yvalues;
	protected  JCChart chart;

	
	@Override
	public double[] getXSeries(int index) {
		// All series share the single X array, so index is not used.
		return xvalues ;
	}

	
	/**
	 * Get Y series.
	 * 
	 * @param index Index of the Y series.
	 * @return Values of the Y series.
	 */
	@Override
	public double[] getYSeries(int index) {
		return yvalues[index];
	}

	
	@Override
	public int getNumSeries() {
		// Exactly one series, both after construction and after setData.
		int result =0;
		if (yvalues.length!=0)	{
			result = yvalues.length;
		}
		return result;
	}		


	/**
	 * Get <code>JCChart</code> api member.
	 * 
	 * @return <code>JCChart</code> api member.
	 */
	public JCChart getChart()	{
		return chart;
	}
	
	
	/**
	 * Initialized the class the component class using data and layout.
	 */
	private void init() {
		initUI();
		// set the panel layouts
		setLayout(new BorderLayout());
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
		contentPanel.add(chart,java.awt.BorderLayout.CENTER);
		add(contentPanel,java.awt.BorderLayout.CENTER);
	}
   
	
	/**
	 * Set the data that is represented by the 2D chart. The contents of the data
	 * is assigned to an internal multi-dimensional <code>double array</code>
	 * type which holds the values for each of the chart series.</br>
	 * <p>
	 * This pane itself is set as data source of the chart data views. The
	 * <code>for</code> loop makes sure that all data views use the new values.
	 *
	 * @param xContainer <code>FloatContainer</code> holding the X values of the chart. 
	 * @param yContainer <code>FloatContainer</code> holding the Y values of the chart.
	 * @param xLabel xLabel string value.
	 * @param yLabel yLabel string value.
	 */
	public void setData(FloatContainer xContainer, FloatContainer yContainer, String xLabel, String yLabel){
		Double[] d=xContainer.toArray();
		Double[] s=yContainer.toArray();
		this.xLabel = xLabel;
		this.yLabel = yLabel;

		this.xvalues=new double[xContainer.getSize()];
		this.yvalues=new double[1][yContainer.getSize()];
		// The loop runs over the X values, so yContainer must hold at least as many values as
		// xContainer.
		for (int i=0;i<d.length;i++)	{
			xvalues[i]=d[i];
			yvalues [0][i]=  s[i];   
		}
		// update the chart with new values
		for(int i=0; i < chart.getDataView().size(); i++) {
			// The views read values through getXSeries and getYSeries, so the arrays assigned
			// above are what they plot.
			chart.getDataView(i).setDataSource(this);
		}
		this.xAxis.getTitle().setText(this.xLabel);
		this.yAxis.getTitle().setText(this.yLabel);
	}
	
	
	/**
	 * Initialize the chart user interface objects.</br>
	 * The JCChart Api uses two objects:
	 * <li> <code>DataSource</code>.
	 * <li> <code>DataView</code>.
	 * <p>
	 * The <code>DataSource</code> is used to set the chart data and hold it as a
	 * template to fill the <code>DataView</code> so the chart can be displayed on
	 * the screen.
	 * <p>
	 * The <code>ChartDataView</code> used to display the chart data. Painting is
	 * done for the DataView objects.
	 */
	private void initUI() {
		// One-point placeholders let the pane serve as data source before the first setData call.
		xvalues=new double[1];
		yvalues=new double[1][1];
		chart = new JCChart(0);
		chart.getDataView(0).setDataSource(this);
		chart.getDataView(0).setAutoLabel(true);
		chart.setBackground(java.awt.Color.white);
		chart.setForeground(java.awt.Color.black);
		chart.getChartArea().setBackground(java.awt.Color.white);
		chart.getChartArea().setForeground(java.awt.Color.black);
		chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle().setShape(0);
		chart.getHeader().setVisible(true);
		((JLabel) chart.getHeader()).setText("Survey Design Wizard");
		JCLineStyle lineStyle = new JCLineStyle (JCLineStyle.SOLID, Color.blue, 3);
		JCFillStyle fillStyle = new JCFillStyle(Color.blue, 0);
		JCSymbolStyle symbolStyle = new JCSymbolStyle (0, Color.blue, 12);
		JCChartStyle chartStyle = new JCChartStyle (lineStyle, fillStyle, symbolStyle);
		this.xAxis = chart.getDataView(0).getXAxis();
		this.yAxis = chart.getDataView(0).getYAxis();
		xAxis.setGridVisible( true );
		xAxis.setGridStyle( chartStyle );
		yAxis.setGridStyle( chartStyle );
		yAxis.setGridVisible( true );
		// The Y axis is reversed, so greater values are drawn lower.
		yAxis.setReversed(true);
		// Both titles are replaced by setData.
		yAxis.getTitle().setText("label");
		xAxis.getTitle().setText("label");
	}

	
}
