package nl.jalmeto.sdw.interaction;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCPickEvent;
import com.klg.jclass.chart.JCPickListener;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.util.legend.JCMultiColLegend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nl.jalmeto.sdw.event.UpdateEvent;
import nl.jalmeto.sdw.event.UpdateListener;
import nl.jalmeto.sdw.model.FloatContainer;

/**
 * This class holds the 2D representation of the Design simulation model. This
 * model is the Design choosen by user to simulate.
 * <p>
 * This class contains objects of the <code>JCChart Api</code>. This Api is used
 * to represent the data in a multi-part 2D chart.
 * <p>
 * The technique used to accomplish multiple chart parts is to use multiple
 * data views in one <code>JCChart</code>. This way the legend and the different
 * style can be set to match the indicated Design characteristic represented.
 *
 */
public class DesignGraphPane extends BasicPane implements  ChartDataModel, UpdateListener, JCPickListener	{
	private static final long serialVersionUID = 2138558543638665887L;
	
	/**
	 * Get <code>JCChart</code> api member.
	 * 
	 * @return <code>JCChart</code> api member.
	 */
	public JCChart getChart()	{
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
	 * @param index 
	 * 		Index of the Y series.
	 * 
	 * @return Values of the Y series.
	 */
	@Override
	public double[] getYSeries(int index) {
		return yvalues[index];
	}

	
	/**
	 * One series per row of yvalues; an empty array also gives 0.
	 */
	@Override
	public int getNumSeries() {
		int result =0;
		if (yvalues.length!=0)	{
			result = yvalues.length;
		}
		return result;
	}
	
	
	/**
	 * Constructor creates a new instance of the class.
	 * 
	 * @param labelEntity
	 * 		The entity used in the labels of the horizontal lines.
	 */
	public DesignGraphPane(String labelEntity)	{
		// Default horizontal levels. The vertical levels stay 0 until their setters run. All level
		// setters and both enable flags take effect only at the next setData call.
		minHorizontalLevel = 2000;
		midHorizontalLevel = 2500;
		maxHorizontalLevel = 3000;
		vertical = true;
		horizontal = true;
		this.labelEntity = labelEntity;
		init();
	}
	
	
	/**
	 * Initialize the class the component class using data and layout.
	 */
	private void init() {
		initUI();
		setLayout(new BorderLayout());
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		contentPanel.add(chart, BorderLayout.CENTER);
		add(contentPanel, BorderLayout.CENTER);
	}
	
	
	/**
	 * Set the Min. horizontal level of the chart.
	 * 
	 * @param level
	 * 		Float value of level.
	 */
	public void setMimimumHorizontalLevel(float level)	{
		minHorizontalLevel = level;
	}
	
	
	/**
	 * Set the Mid. horizontal level of the chart.
	 * 
	 * @param level
	 * 		Float value of level.
	 */
	public void setMiddleHorizontalLevel(float level)	{
		midHorizontalLevel = level;
	}
	
	
	/**
	 * Set the Max. horizontal level of the chart.
	 * 
	 * @param level
	 * 		Float value of level.
	 */
	public void setMaximumHorizontalLevel(float level)	{
		maxHorizontalLevel = level;
	}
	
	
	/**
	 * Set the Min. vertical level of the chart.
	 * 
	 * @param level
	 * 		Float value of level.
	 */
	public void setMinimalVerticalLevel(float level)	{
		minVerticalLevel = level;
	}
	
	
	/**
	 * Set the Mid. vertical level of the chart.
	 * 
	 * @param level
	 * 		Float value of level.
	 */
	public void setMiddleVerticalLevel(float level)	{
		midVerticalLevel = level;
	}
	
	
	/**
	 * Set the Max. vertical level of the chart.
	 * 
	 * @param level
	 * 		Float value of level.
	 */
	public void setMaximumVerticalLevel(float level)	{
		maxVerticalLevel = level;
	}
	
	
	/**
	 * Enable the vertical lines of the chart.
	 * 
	 * @param enabled 
	 * 		Boolean set if the vertical lines are enabled.
	 */
	public void enableVerticalLines(boolean enabled)	{
		vertical = enabled;
	}
	
	
	/**
	 * Enable the horizontal lines of the chart.
	 * 
	 * @param enabled
	 * 		Boolean set if the horizontal lines are enabled.
	 */
	public void enableHorizontalLines(boolean enabled)	{
		horizontal = enabled;
	}
	
	
	/**
	 * Set the serie labels.
	 * 
	 * @param labels 
	 * 		String array of the labels.
	 */
	public void setSerieLabels(String[] labels) {
		seriesLabels = labels;
	}
	
	
	/**
	 * Determine the index of the <code>FloatContainer</code> holding the
	 * highest maximum value.
	 * 
	 * @param containers 
	 * 		List of <code>FloatContainer</code>'s.
	 * @return Index of the container with the highest maximum value.
	 */
	private int max(List<FloatContainer> containers)	{
		// Returns the index of the container with the highest maxValue, and the first one wins a
		// tie. The running maximum starts at 0, so an empty list, or one whose maxima are all 0 or
		// less, gives index 0. Example: maxima {5, 9, 9} give 1.
		int idx = 0;
		float result = 0;
		for (int i=0;i<containers.size();i++)	{
			FloatContainer container = containers.get(i);
			float max = container.maxValue();
			if (result < max)	{
				result = max;
				idx = i;
			}
		}
		return idx;
	}
	
	/**
	 * Set the data that is represented by the 2D chart. The contents of the data
	 * is assigned to an internal multi-dimensial <code>double array</code>
	 * type which holds the values for each of the chart series.
	 * <p>
	 * The function also updates the locally holded data for Min., Mid., Max.
	 * and saves them in one sigle <code>double array</code> for each, after the
	 * internal <code>double array</code> set is filled.
	 * <p>
	 * The <code>DefaultDataSource</code> contruct is used to assign the
	 * new calculated values to the chart series. The <code>for</code> loop
	 * makes sure that the chart series are filled with the correct values.
	 * 
	 * @param x
	 * 		X <code>FloatContainer</code> data type.
	 * @param containers
	 * 		List of <code>FloatContainer</code>'s.
	 * @param xLabel
	 * 		X axis label.
	 * @param yLabel
	 * 		Y axis label.
	 */
	public void setData(FloatContainer x, List<FloatContainer> containers, String xLabel, String yLabel) {
		// The container with the highest maximum supplies the shared X row and the Y values of the
		// horizontal lines.
		int max = max(containers); // index of series with max. value
		// Row layout of yvalues: rows 0 to containers.size()-1 hold the containers. With vertical
		// lines on, rows 4, 5 and 6 hold the min, mid and max vertical levels, so seven rows are
		// needed and at most four containers keep rows of their own.
		int lines = 7;
		if (!vertical)	{ // no rows needed for the vertical lines
			lines = containers.size();
		}
		Double[] xItems = x.toArray();
		this.xLabel = xLabel;
		this.yLabel = yLabel;
		//values for the chart
		this.xvalues = new double[1][x.getSize()];
		this.yvalues = new double[lines][x.getSize()];
		if (horizontal)	{
			this.xvaluesMin = new double[1][x.getSize()];
			this.xvaluesMid = new double[1][x.getSize()];
			this.xvaluesMax = new double[1][x.getSize()];
			this.yvalues1 = new double[1][x.getSize()];
		}
		for (int j=0;j<containers.size();j++) {
			Double[] row = containers.get(j).toArray();
			for (int i=0;i<row.length;i++) {
				this.yvalues[j][i] = row[i];
				if (j == max)	{
					// X values and level rows are filled only on the pass for the max container,
					// so positions past its length stay 0.
					xvalues[0][i] = xItems[i];
					if (vertical)	{
						yvalues[4][i] = minVerticalLevel;
						yvalues[5][i] = midVerticalLevel;
						yvalues[6][i] = maxVerticalLevel;
					}
					if (horizontal)	{
						// Each horizontal line pairs a constant level as X with the max
						// container's values as Y, so it spans the same range as that series.
						yvalues1[0][i] = row[i];
						xvaluesMin[0][i] = minHorizontalLevel;
						xvaluesMid[0][i] = midHorizontalLevel;
						xvaluesMax[0][i] = maxHorizontalLevel;	
					}
				}
			}
		}
		// update the chart with new values
        ChartDataView dataView = chart.getDataView(0);
        // View 0 takes all container rows and, when enabled, the vertical-level rows.
        dataView.setDataSource(new JCDefaultDataSource(xvalues, yvalues,  pLabels, seriesLabels,""));
        if (horizontal)	{
            final ChartDataView arrMin = chart.getDataView( 1);
            final ChartDataView arrMid = chart.getDataView( 2);
            final ChartDataView arrMax = chart.getDataView( 3);
            // Views 1 to 3 each hold one series, labelled with the level name followed by
            // labelEntity.
            arrMin.setDataSource(new JCDefaultDataSource(xvaluesMin, yvalues1 , null ,new String[] {"Min. "+labelEntity },""));
            arrMid.setDataSource(new JCDefaultDataSource(xvaluesMid, yvalues1 , null ,new String[] {"Mid. "+labelEntity },""));
            arrMax.setDataSource(new JCDefaultDataSource(xvaluesMax, yvalues1 , null ,new String[] {"Max. "+labelEntity },""));
        } else	{ // drop the horizontal lines of an earlier call
            for (int i=1; i<=3; i++)	{
            	chart.getDataView(i).setDataSource(null);
            }
        }
		this.xAxis.getTitle().setText(this.xLabel);
		this.yAxis.getTitle().setText(this.yLabel);
		// final setting of the chart properties
		int numColors = 0;
        // numColors carries over between views, so every series across the four views takes the
        // next COLORS entry. With vertical lines on, 7 rows in view 0 plus one series in each of
        // views 1 to 3 use 10 colors, exactly COLORS.length.
        for(int i=0; i < 4; i++) {
          setSymbol(chart.getDataView(i), 0);
          numColors = setColor(chart.getDataView(i), numColors);
        }
        // The first four series of view 0, as far as it holds them.
        for (int i=0; i<=3 && i<lines; i++)	{
        	chart.getDataView(0).getSeries(i).getStyle().setLineWidth(2);
        }        	
        chart.update();
        chart.firePaint();
        chart.recalc();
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
		// Builds four data views, all inverted. Only view 0 writes X axis labels and provides the
		// axes whose titles setData sets.
		this.chart = new JCChart();
		chart.setTrigger(0, new EventTrigger(1, 1));
		chart.setTrigger(1, new EventTrigger(2, 4));
		// Every pick ends in pick(), which resets the chart.
		chart.addPickListener(this);
        for(int i=0; i < 4; i++) { // add new chart data views
        	chart.addDataView(i);
        	setSymbol(chart.getDataView(i), 0);
        	chart.getDataView(i).setInverted(true);
        }
        chart.getDataView(0).setAutoLabel(true); // write the X axis labels
        chart.setBackground(Color.white);
        chart.setForeground(Color.black);
        chart.getChartArea().setBackground(Color.white);
        chart.getChartArea().setForeground(Color.black);
        JCMultiColLegend mclegend = new JCMultiColLegend(); // use MultiColumn legend view
        // A single column lists the entries in series order.
        mclegend.setNumColumns(1); // 1 column to write the label in series order
        chart.setLegend(mclegend);
        chart.getLegend().setVisible(true);
        chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 11)); // chart area font
        chart.getLegend().setFont(new Font("Helvetica", Font.PLAIN, 11)); // legend items font type
        chart.getHeader().setVisible(true);
        ((JLabel)chart.getHeader()).setText("Survey Design Wizard");
        JCLineStyle lineStyle = new JCLineStyle (JCLineStyle.SOLID, Color.blue, 3);
        JCFillStyle fillStyle = new JCFillStyle(Color.blue, 0);
        JCSymbolStyle symbolStyle = new JCSymbolStyle (0, Color.blue, 12);
        JCChartStyle chartStyle = new JCChartStyle (lineStyle, fillStyle, symbolStyle);
        this.xAxis = chart.getDataView(0).getXAxis(); // get new axes
        this.yAxis = chart.getDataView(0).getYAxis();
        xAxis.setGridVisible( true ); // show the grid lines
        xAxis.setGridStyle( chartStyle ); // style the chart lines
        yAxis.setGridStyle( chartStyle );
        yAxis.setGridVisible( true );
        xAxis.setReversed( true );
	}
	
	
	/**
	 * Set the symbol for the data in a chart.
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
	
	
	/**
	 * Set the color to be used for the data in a chart.
	 * 
	 * @param cdv 
	 * 		The <code>ChartDataView</code>.
	 * @param index 
	 * 		The index of the first color to be used.
	 * 
	 * @return The next color index.
	 */
	private int setColor(ChartDataView cdv, int index){
		// COLORS has ten entries and the last three repeat entries four to six, so index 7 draws
		// the same color as index 4.
		int newIndex = index;
		for(int i = 0; i < cdv.getSeries().size(); i++) {
			cdv.getSeries(i).getStyle().setLineColor(COLORS[newIndex++]);
		}
		return newIndex;
	}
	
	
	/** The available colors. */
	private static final Color[] COLORS = {new Color(255, 0, 0),
        new Color(0, 0, 255),
        new Color(179, 179, 179),
        new Color(255, 0, 255),
        new Color(255, 192, 0),
        new Color(109, 109, 109),
        new Color(13, 255, 0),
        new Color(255, 192, 0),
        new Color(109, 109, 109),
        new Color(13, 255, 0)
        };
	
	
	/** Holds the chart object for the UI. */
	private JCChart chart;
	/** The x axis for the chart. */
	private JCAxis xAxis;
	/** The y axis for the chart. */
	private JCAxis yAxis;
	/** The label of the x axis item. */
	private String xLabel;
	/** The label of the y axis item. */
	private String yLabel;
	/** The minimum level of the chart (horizontal-line). */
	private float minHorizontalLevel;
	/** The middle level of the chart (horizontal-line). */
	private float midHorizontalLevel;
	/** The maximum level of the chart (horizontal-line). */
	private float maxHorizontalLevel;
	/** The minimum level of the chart (vertical-line). */
	private float minVerticalLevel;
	/** The middle level of the chart (vertical-line). */
	private float midVerticalLevel;
	/** The maximum level of the chart (vertical-line). */
	private float maxVerticalLevel;
	/** The items labels. */
	private String[] seriesLabels;
	/** The entity to label. */
	private String labelEntity;
	
	
	/**
	 * Update events are ignored; the chart changes only through setData.
	 */
	@Override
	public void updatePerformed(UpdateEvent updateevent) {
	}


	/**
	 * Any pick resets the chart.
	 */
	@Override
	public void pick(JCPickEvent pickevent) {
		pickevent.getPickResult();
		chart.reset();
	}
	
	
	/** The labels (place-holders) of the <code>pLabels</code> values. */
	private final String[] pLabels = {" "};
	/** Holds if the vertical lines are enabled. */
	private boolean vertical;
	/** Holds if the horizontal lines are enabled. */
	private boolean horizontal;
	/** Holds the values of the X vertical lines. (Design, Min, Mid, Max depths items). */
	protected double[][] xvalues;
	/** Holds the values of the X horizontal lines. */
	protected double[][] xvaluesMin;
	/** Holds the values of the X horizontal lines. */
	protected double[][] xvaluesMid;
	/** Holds the values of the X horizontal lines. */
	protected double[][] xvaluesMax;
	/** Holds the values of the Y vertical lines. (Design, Min, Mid, Max depths items). */
	protected	double[][] yvalues;
	/** Holds the values of the Y horizontal lines. */
	protected	double[][] yvalues1;

}
