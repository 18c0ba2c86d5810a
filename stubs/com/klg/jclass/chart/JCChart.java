/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart;

import com.klg.jclass.util.legend.JCLegend;
import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A chart: header above, footer below, legend to the right and the chart area, which draws the
 * data views, in the middle. A new chart has view 0.
 */
public class JCChart extends JPanel {
	private final List<ChartDataView> views = new ArrayList<ChartDataView>();
	private final JLabel header = new JLabel("", SwingConstants.CENTER);
	private final JLabel footer = new JLabel("", SwingConstants.CENTER);
	private JCChartArea chartArea;
	private JCLegend legend;
	private final List<JCPickListener> pickListeners = new ArrayList<JCPickListener>();
	final List<JCChartListener> chartListeners = new ArrayList<JCChartListener>();
	private final Map<Integer, EventTrigger> triggers = new HashMap<Integer, EventTrigger>();
	private boolean allowUserChanges;
	private final int chartType;

	private final MouseAdapter picker = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent event) {
			for (JCPickListener listener : new ArrayList<JCPickListener>(pickListeners)) {
				// The event carries the raw click point, whereas the library's pick result names
				// the series and the data point nearest the click.
				listener.pick(new JCPickEvent(JCChart.this, event.getPoint()));
			}
		}
	};

	public JCChart() {
		this(0);
	}

	public JCChart(int chartType) {
		super(new BorderLayout());
		this.chartType = chartType;
		header.setVisible(false);
		footer.setVisible(false);
		add(header, BorderLayout.NORTH);
		add(footer, BorderLayout.SOUTH);
		setChartArea(new JCChartArea());
		setLegend(new JCLegend());
		addDataView(0);
	}

	public ChartDataView getDataView(int index) {
		return views.get(index);
	}

	public List<ChartDataView> getDataView() {
		return views;
	}

	/** Makes sure view index exists. */
	public void addDataView(int index) {
		while (views.size() <= index) {
			views.add(new ChartDataView(this));
		}
	}

	public JCChartArea getChartArea() {
		return chartArea;
	}

	public void setChartArea(JCChartArea area) {
		if (chartArea != null) {
			chartArea.removeMouseListener(picker);
			remove(chartArea);
		}
		chartArea = area;
		area.setParentOnAxes(this);
		area.addMouseListener(picker);
		add(area, BorderLayout.CENTER);
		redraw();
	}

	public JComponent getHeader() {
		return header;
	}

	public JComponent getFooter() {
		return footer;
	}

	public JCLegend getLegend() {
		return legend;
	}

	public void setLegend(JCLegend newLegend) {
		if (legend != null) {
			remove(legend);
		}
		legend = newLegend;
		add(newLegend, BorderLayout.EAST);
		redraw();
	}

	/**
	 * Triggers are only stored, so no mouse action zooms, moves or rotates the chart, whereas the
	 * library acts on them.
	 */
	public void setTrigger(int index, EventTrigger trigger) {
		triggers.put(index, trigger);
	}

	public void setAllowUserChanges(boolean allow) {
		allowUserChanges = allow;
	}

	public void addPickListener(JCPickListener listener) {
		pickListeners.add(listener);
	}

	public void addChartListener(JCChartListener listener) {
		chartListeners.add(listener);
	}

	public void update() {
		for (JCChartListener listener : new ArrayList<JCChartListener>(chartListeners)) {
			listener.changeChart(new JCChartEvent(this));
		}
		redraw();
	}

	public void recalc() {
		redraw();
	}

	public void firePaint() {
		redraw();
	}

	public void reset() {
		redraw();
	}

	/** The legend may change size with the data, so it is laid out again. */
	void redraw() {
		revalidate();
		repaint();
	}
}
