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

/**
 * This class holds the 2D representation of the Design simulation model. This
 * model is the Design choosen by user to simulate. This class contains objects
 * of the <code>JCChart Api</code>. This Api is used to represent the data
 * in a 2D chart, showing the Design together with its Min., Mid. and Max.
 * depth levels.
 *
 */
public class DesignGraphPaneSimple extends BasicPane implements  ChartDataModel, UpdateListener {
	private static final long serialVersionUID = -5554591403840468627L;
	
	/** The <code>JCChart</code> object. */
	protected JCChart chart;
	/** The x axis for the chart. */
	private JCAxis xAxis;
	/** The y axis for the chart. */
	private JCAxis yAxis;
	/** The label of the x axis item. */
	private String xLabel;
	/** The label of the y axis item. */
	private String yLabel;
	/** The x data container. */
	private FloatContainer x;
	/** The y data container. */
	private FloatContainer y;
	/** The minimum level of the chart (horizontal line). */
	private float shallowestLevel;
	/** The middle level of the chart (horizontal line). */
	private float midLevel;
	/** The maximum level of the chart (horizontal line). */
	private float deepestLevel;
	
	
	/**
	 * Get <code>JCChart</code> api member.
	 * 
	 * @return <code>JCChart</code> api member.
	 */
	public JCChart getChart() {
		return chart;
	}

	
	/**
	 * Get X series.
	 * 
	 * @param index 
	 * 		Index of the X series.
	 * @return Values of the X series.
	 */
	@Override
	public double[] getXSeries(int index) {
		return xvalues[index];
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
	
	
	/**
	 * Always four series: yvalues has four rows after both initUI and setData.
	 */
	@Override
	public int getNumSeries() {
		int result =0;
		if (yvalues.length!=0)	{
			result = yvalues.length;
		}
		return result;
	}
	
	
	/** Default constructor. Constructor creates a new instance of the class. */
	public DesignGraphPaneSimple()	{
		// Default depth levels. The setters take effect only at the next setData call.
		this.shallowestLevel=2000;
		this.midLevel = 2500;
		this.deepestLevel = 3000;
		init();
	}
	
	
	/** Initialized the class the component class using data and layout. */
	private void init() {
		initUI();
		setLayout(new BorderLayout());
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		contentPanel.add(chart, BorderLayout.CENTER);
		add(contentPanel, BorderLayout.CENTER);
	}
	
	
	/**
	 * Set the shallowest depth level of the chart.
	 * 
	 * @param level 
	 * 		Float value of level.
	 */
	public void setShallowestLevel(float level)	{
		this.shallowestLevel = level;
	}
	
	
	/**
	 * Set the middle depth level of the chart.
	 * 
	 * @param level 
	 * 		Float value of level.
	 */
	public void setMidLevel(float level)	{
		this.midLevel = level;
	}
	
	
	/**
	 * Set the deepest depth level of the chart.
	 * 
	 * @param level 
	 * 		Float value of level.
	 */
	public void setDeepestLevel(float level)	{
		this.deepestLevel = level;
	}
	
	
	/**
	 * Set the data that is represented by the 2D chart. The contents of the data
	 * is assigned to an internal multi-dimensial <code>double array</code>
	 * type which holds the values for each of the chart series.
	 * <p>
	 * The function also fills the series for the shallowest, middle and deepest
	 * levels in the same <code>double array</code>.
	 * <p>
	 * The <code>DefaultDataSource</code> contruct is used to assign the
	 * new calculated values to the chart series. The <code>for</code> loop
	 * makes sure that the chart series are filled with the correct values.
	 * 
	 * @param x 
	 * 		<code>FloatContainer</code> X data.
	 * @param y 
	 * 		<code>FloatContainer</code> Y data.
	 * @param xLabel 
	 * 		X axis label.
	 * @param yLabel 
	 * 		Y axis label.
	 */
	public void setData(FloatContainer x, FloatContainer y, String xLabel, String yLabel) {
		// Row 0 holds the design. Rows 1 to 3 repeat the shallowest, mid and deepest levels at
		// every X, so they draw as flat lines. The row order matches seriesLabels.
		Double[] d=x.toArray();
		Double[] s =y.toArray();
		//values for the graph
		this.xLabel = xLabel;
		this.yLabel = yLabel;
		// The arrays are sized by x. Values of y beyond x's length are ignored, and when y is
		// shorter the remaining design entries stay 0.
		this.xvalues=new double[1][x.getSize()];
		this.yvalues=new double[4][x.getSize()];
		for (int i=0;i<d.length;i++) {
			xvalues[0][i]=d[i];
			if (i < s.length)	{
				yvalues[0][i]=s[i];
			}
			yvalues[1][i]=shallowestLevel;
			yvalues[2][i]=midLevel;
			yvalues[3][i]=deepestLevel;
		}
		// update the chart with new values
		for(int i=0; i < chart.getDataView().size(); i++) {
			ChartDataView dataView = chart.getDataView(i);
			// Every data view gets its own source over the same arrays and labels.
			dataView.setDataSource(new JCDefaultDataSource(xvalues, yvalues, pLabels, seriesLabels,""));
		}
		this.xAxis.getTitle().setText(this.xLabel);
		this.yAxis.getTitle().setText(this.yLabel);
		// final chart update
        chart.update();
        chart.firePaint();
        chart.recalc();
	}
	
	
	/**
	 * Initialize the chart user interface objects.
	 * <p>
	 * The JCChart Api uses two objects:
	 * <ul><li> <code>DataSource</code>.
	 * <li> <code>DataView</code>.</ul>
	 * <p>
	 * The <code>DataSource</code> is used to set the chart data and hold it
	 * as a template to fill the <code>DataView</code> so the chart can be
	 * displayed on the screen.</br>
	 * The <code>ChartDataView</code> used to display the chart data.
	 * Painting is done for the DataView objects.
	 */
	private void initUI() {
		// One-point placeholder arrays give the chart four series and a data source before the
		// first setData call.
		this.xvalues=new double[1][1];
		this.yvalues=new double[4][1];
		this.chart = new JCChart(0);
		ChartDataView dataView = chart.getDataView(0);
		dataView.setDataSource(new JCDefaultDataSource(xvalues, yvalues, pLabels, seriesLabels,""));
        for (int i = 0; i < chart.getDataView(0).getSeries().size(); i++) {
        	chart.getDataView(0).getSeries(i).getStyle().getSymbolStyle().setShape(0);
        }
        chart.setBackground(java.awt.Color.white);
        chart.setForeground(java.awt.Color.black);
        chart.getChartArea().setBackground(java.awt.Color.white);
        chart.getChartArea().setForeground(java.awt.Color.black);
        chart.getLegend().setAnchor(1);
        chart.getLegend().setVisible(true);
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
	}
	
	
	/**
	 * Set the symbol to be used for the data in a chart.
	 * 
	 * @param cdv 
	 * 		The <code>ChartDataView</code>.
	 * @param symbol 
	 * 		The <code>JCSymbolStyle</code> value to be set.
	 */
	private void setSymbol(ChartDataView cdv, int symbol) {
		for(int i=0; i < cdv.getSeries().size(); i++) {
			cdv.getSeries(i).getStyle().getSymbolStyle().setShape(symbol);
		}
	}
	
	
	@Override
	public void updatePerformed(UpdateEvent updateevent) {
		// Update events only print a message; the chart changes only through setData.
		System.out.println("graph refresh");
	}
	
	
	/** The series labels. */
	private final String[] seriesLabels = {" Design "," Min. depth"," Mid. depth", " Max. depth"};
	/** The labels (place-holders) of the <code>pLabels</code> values. */
	private final String[] pLabels = {" "};
	/** Holds the X values. */
	protected double[][] xvalues;
	/** Holds the Y values. (Design, Min, Mid, Max depths items). */
	protected	double[][] yvalues;

}
