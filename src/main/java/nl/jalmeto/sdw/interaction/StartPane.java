/*
 * Input page of the wizard. Three grouped check boxes pick the input file type, and two more write
 * the ft or m unit choice into the shared properties. Load reads the chosen file into a Physics
 * object, enables the table and graph tabs, and calls TabbedPane.doProcess to unlock the later
 * wizard pages. New empties the Physics and reverses all of that. The Physics built here is handed
 * through getPhysics to the other panes, and each graph tab is refilled from it when selected, on
 * load and on a units change.
 */
package nl.jalmeto.sdw.interaction;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import nl.jalmeto.sdw.model.Physics;
import nl.jalmeto.sdw.util.Constants;
import nl.jalmeto.sdw.util.SaveImage;

public class StartPane extends BasicPane {

	private static final long serialVersionUID = -4799150611372285946L;

	private FileDialog fd;

	private JTabbedPane tabbedTableGraphPane;

	private JButton helpBtn;

	private JButton loadBtn;

	private JButton newBtn;

	private ButtonGroup loadOptionGroup;

	private JButton graphExportBtn;

	private JCheckBox velRmsTimeChk;

	private JCheckBox velIntTimeChk;

	private JCheckBox velIntDepthChk;

	/**
	 * directory and filename are set only after the file dialog returns both values, and they are
	 * read by the queued load task.
	 */
	private String directory;

	private String filename;

	/**
	 * Holds one of the Constants.VEL_* values and follows the file-type check box that was last
	 * clicked.
	 */
	private String filetype;

	/**
	 * Created before initUI, because TablePane and every listener and graph refresh read from this
	 * instance.
	 */
	private Physics physics;

	private Properties systemProps;

	/**
	 * Owning wizard pane; used to enable or disable its later tabs and to reset frozen designs.
	 */
	private TabbedPane tp;

	private TablePane table;

	private BlockGraphPane graphVD;

	private BlockGraphPane graphVT;

	private GraphPane graphVRD;

	private GraphPane graphVRT;

	private GraphPane graphDT;

	private JCheckBox unitFeetChk;
	private JCheckBox unitMetersChk;
	private ButtonGroup unitsOptionGroup;

	public StartPane(TabbedPane tp, Properties systemProperties) {
		this.tp = tp;
		this.systemProps = systemProperties;
		init();
		// Set after init to match velRmsTimeChk, which starts selected; no listener fires for that
		// initial state.
		filetype = Constants.VEL_RMS_TIME;
	}

	private void init() {
		physics = new Physics(systemProps);

		// Builds all components before the layout code below adds them to the panel.
		initUI();

		setLayout(new BorderLayout());

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		JPanel contentPanel = new JPanel(gridbag);
		contentPanel.setBorder(BorderFactory.createEmptyBorder(4, 3, 3, 3));

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(velRmsTimeChk, gbc);

		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(velIntTimeChk, gbc);

		gbc.gridx = 6;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(velIntDepthChk, gbc);

		gbc.gridx = 9;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		contentPanel.add(helpBtn, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(unitFeetChk, gbc);

		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(unitMetersChk, gbc);

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(loadBtn, gbc);

		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;

		gbc.gridx = 6;
		gbc.gridy = 2;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		contentPanel.add(graphExportBtn, gbc);

		gbc.gridx = 9;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		contentPanel.add(newBtn, gbc);

		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 10;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		// Spans all ten grid columns under the three rows of controls.
		contentPanel.add(tabbedTableGraphPane, gbc);

		add(contentPanel, BorderLayout.NORTH);
	}

	public String getDirectory() {
		return directory;
	}

	public String getFilename() {
		return filename;
	}

	public String getFiletype() {
		return filetype;
	}

	private void initUI() {
		tabbedTableGraphPane = new JTabbedPane();
		tabbedTableGraphPane.setTabPlacement(JTabbedPane.TOP);

		loadBtn = new JButton("Load");
		newBtn = new JButton("New");
		// Stays disabled until a load completes, because New only clears what a load filled in.
		newBtn.setEnabled(false);

		helpBtn = new JButton("?");

		velRmsTimeChk = new JCheckBox("Time - RMS Vel", true);
		velIntTimeChk = new JCheckBox("Time - Int Vel", false);
		velIntDepthChk = new JCheckBox("Depth - Int Vel", false);

		// The ButtonGroup keeps exactly one file-type box selected, so filetype always matches a
		// single choice.
		loadOptionGroup = new ButtonGroup();
		loadOptionGroup.add(velRmsTimeChk);
		loadOptionGroup.add(velIntTimeChk);
		loadOptionGroup.add(velIntDepthChk);

		// The initial selection comes from the unitsFtOrM property. If the property is missing or
		// holds anything other than "ft" or "m", neither box starts checked.
		unitFeetChk = new JCheckBox("Units in Feet", "ft"
				.equals(getUnitsInFtOrM()));
		unitMetersChk = new JCheckBox("Units in Meters", "m"
				.equals(getUnitsInFtOrM()));
		unitsOptionGroup = new ButtonGroup();
		unitsOptionGroup.add(unitFeetChk);
		unitsOptionGroup.add(unitMetersChk);

		graphExportBtn = new JButton("Save Graph");
		// Export is enabled only while one of the five graph tabs is selected; see the tab change
		// listener below.
		graphExportBtn.setEnabled(false);

		// Tab order matters: index 0 is the table and indices 1 to 5 are the graphs. The change
		// listener and doExport both rely on these indices.
		table = new TablePane(physics);
		graphVD = new BlockGraphPane();
		graphVT = new BlockGraphPane();
		graphVRD = new GraphPane();
		graphVRT = new GraphPane();
		graphDT = new GraphPane();

		tabbedTableGraphPane.addTab("Table", null, table, "Display table");
		tabbedTableGraphPane.addTab("Int Vel vs Depth", null, graphVD,
				"Display Graph Interval Velocity vs Depth");
		tabbedTableGraphPane.addTab("Int Vel vs Time", null, graphVT,
				"Display Graph Interval Velocity vs Time");
		tabbedTableGraphPane.addTab("RMS Vel vs Depth", null, graphVRD,
				"Display Graph RMS Velocity vs Depth");
		tabbedTableGraphPane.addTab("RMS Vel vs Time", null, graphVRT,
				"Display Graph RMS Velocity vs Time");
		tabbedTableGraphPane.addTab("Depth vs Time", null, graphDT,
				"Display Graph Depth vs Time");

		// Every inner tab stays unusable until a file has been loaded.
		setEnabledAll(tabbedTableGraphPane, false);
		tabbedTableGraphPane.setSelectedIndex(0);

		loadBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				doLoad();
			}
		});

		newBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionevent) {
				// Undoes a load. The data is emptied, the inner tabs and the wizard's Mute,
				// Targets and Design tabs are disabled, Load and the file-type choice are unlocked
				// again, and frozen designs are discarded.
				physics.empty();
				setEnabledAll(tabbedTableGraphPane, false);
				tp.doReset();
				loadBtn.setEnabled(true);
				velRmsTimeChk.setEnabled(true);
				velIntTimeChk.setEnabled(true);
				velIntDepthChk.setEnabled(true);
				newBtn.setEnabled(false);
				tp.resetFrozenDesigns();
			}
		});

		helpBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				doHelp("Input Help", "/nl/jalmeto/sdw/help/input.txt");
			}
		});

		velRmsTimeChk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Only records the choice; the file is read with this type at the next Load.
				filetype = Constants.VEL_RMS_TIME;
			}
		});
		velIntTimeChk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				filetype = Constants.VEL_INT_TIME;
			}
		});
		velIntDepthChk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				filetype = Constants.VEL_INT_DEPTH;
			}
		});
		unitFeetChk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// This writes into the Properties instance that TabbedPane also passes to the
				// other panes. All five graphs are then relabelled at once, so their axis titles
				// show the new unit.
				systemProps.setProperty("unitsFtOrM", "ft");
				refreshGraph();
			}
		});
		unitMetersChk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				systemProps.setProperty("unitsFtOrM", "m");
				refreshGraph();
			}
		});

		graphExportBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				doExport();
			}
		});

		// Selecting a graph tab refills that graph from the current Physics data with unit-based
		// axis labels, so it never shows stale data. Selecting the table (index 0) disables
		// export, because there is no chart to save.
		tabbedTableGraphPane.getModel().addChangeListener(
				new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						int idx = tabbedTableGraphPane.getSelectedIndex();
						if (idx == 0) {
							graphExportBtn.setEnabled(false);
						} else if (idx == 1) { // Velocity vs depth
							graphExportBtn.setEnabled(true);
							graphVD.setData(physics
									.getVelocityIntervalData(), physics
									.getDepthData(), "Interval velocity ("
									+ getUnitsInFtOrM() + "/s)", "Depth ("
									+ getUnitsInFtOrM() + ")");
						} else if (idx == 2) { // Velocity vs time
							graphExportBtn.setEnabled(true);
							graphVT.setData(physics
									.getVelocityIntervalData(), physics
									.getTimeData(), "Interval velocity ("
									+ getUnitsInFtOrM() + "/s)",
									"Time (ms)");
						} else if (idx == 3) { // RMS Velocity vs depth
							graphExportBtn.setEnabled(true);
							// The RMS graphs use the interpolated series, while the interval
							// velocity graphs and depth vs time use the raw depth and time data.
							graphVRD.setData(physics
									.getSpeedInterpolatedData(), physics
									.getDepthInterpolatedData(),
									"RMS Velocity (" + getUnitsInFtOrM()
											+ "/s)", "Depth ("
											+ getUnitsInFtOrM() + ")");
						} else if (idx == 4) { // RMS Velocity vs time
							graphExportBtn.setEnabled(true);
							graphVRT.setData(physics
									.getSpeedInterpolatedData(), physics
									.getTimeInterpolatedData(),
									"RMS Velocity (" + getUnitsInFtOrM()
											+ "/s)", "Time (ms)");
						} else if (idx == 5) { // Depth vs time
							graphExportBtn.setEnabled(true);
							graphDT.setData(physics
									.getDepthData(), physics
									.getTimeData(), "Depth ("
									+ getUnitsInFtOrM() + ")", "Time (ms)");
						}
					}
				});

	}

	/**
	 * Enables or disables every tab of tabbedTableGraphPane by index.
	 */
	private void setEnabledAll(JTabbedPane pane, boolean enable) {
		for (int i = 0; i < tabbedTableGraphPane.getTabCount(); i++) {
			tabbedTableGraphPane.setEnabledAt(i, enable);
		}
	}

	/**
	 * Asks for an input file, then reads it and updates the UI in a task queued on the Swing event
	 * thread.
	 */
	protected void doLoad() {
		JFrame f = (JFrame) SwingUtilities.windowForComponent(this);
		fd = new FileDialog(f, "Load at location", FileDialog.LOAD);
		// The start directory is the ProjDir property, falling back to the user.dir system
		// property when it is unset or the path does not exist.
		String dir = systemProps.getProperty("ProjDir");
		if (dir == null)
			dir = System.getProperty("user.dir");
		File file = new File(dir);
		if (!file.exists() && !file.isDirectory())
			dir = System.getProperty("user.dir");
		fd.setDirectory(dir);
		fd.setVisible(true);
		// A cancelled dialog yields a null file, so nothing is loaded and the current state stays
		// as it is.
		if (fd.getFile() == null || fd.getDirectory() == null) {
			JOptionPane.showMessageDialog(null,
					"No directory or file selected.",
					"File operation failed", JOptionPane.ERROR_MESSAGE);
		} else {
			directory = fd.getDirectory();
			filename = fd.getFile();

			// The old data is cleared before the new read, so data from two files is never mixed.
			physics.empty();
			System.setProperty("WorkingDir", directory);

			// invokeLater runs this after the current event handler returns, so the dialog is gone
			// before the read starts.
			Runnable task = new Runnable() {
				public void run() {
					// The path is built from the stored fields and the file type chosen when Load
					// was pressed.
					physics.initialRead(getDirectory() + Constants.FILESEPARATOR
							+ getFilename(), getFiletype(),
								null);
					
					// Inner tabs and the wizard's later tabs are enabled only after the read, so
					// the graphs and table show loaded data.
					setEnabledAll(tabbedTableGraphPane, true);
					tp.doProcess();
					refreshGraph();
					table.refresh();
					// File type and Load are locked until New is pressed, keeping the loaded data
					// and its type consistent.
					loadBtn.setEnabled(false);
					newBtn.setEnabled(true);
					velRmsTimeChk.setEnabled(false);
					velIntTimeChk.setEnabled(false);
					velIntDepthChk.setEnabled(false);
					tp.doProcess();
				}
			};
			SwingUtilities.invokeLater(task);
		}
	}

	/**
	 * TabbedPane passes this same instance to the Mute, Target and Design panes, so they all work
	 * on one data set.
	 */
	public Physics getPhysics() {
		return physics;
	}

	/**
	 * Saves the chart of the selected graph tab through SaveImage. Index 0, the table, matches no
	 * branch and exports nothing.
	 */
	private void doExport() {
		int idx = tabbedTableGraphPane.getSelectedIndex();
		JFrame f = (JFrame) SwingUtilities.windowForComponent(this);
		SaveImage si = new SaveImage();
		if (idx == 1) { // Velocity vs depth
			si.createImageFromChart(f, graphVD.getChart(), systemProps);
		} else if (idx == 2) { // Velocity vs time
			si.createImageFromChart(f, graphVT.getChart(), systemProps);
		} else if (idx == 3) { // RMS Velocity vs depth
			si.createImageFromChart(f, graphVRD.getChart(), systemProps);
		} else if (idx == 4) { // RMS Velocity vs time
			si.createImageFromChart(f, graphVRT.getChart(), systemProps);
		} else if (idx == 5) { // Depth vs time
			si.createImageFromChart(f, graphDT.getChart(), systemProps);
		}
	}

	/**
	 * Pushes the current Physics series into all five graphs. The axis labels are rebuilt from the
	 * units property, e.g. "Depth (m)" when it holds "m".
	 */
	private void refreshGraph() {
		graphVD.setData(physics.getVelocityIntervalData(), physics
				.getDepthData(), "Interval velocity (" + getUnitsInFtOrM()
				+ "/s)", "Depth (" + getUnitsInFtOrM()
				+ ")");
		graphVT.setData(physics.getVelocityIntervalData(), physics
				.getTimeData(), "Interval velocity (" + getUnitsInFtOrM()
				+ "/s)", "Time (ms)");
		graphVRD.setData(physics.getSpeedInterpolatedData(), physics.getDepthInterpolatedData(),
				"RMS Velocity (" + getUnitsInFtOrM() + "/s)", "Depth ("
						+ getUnitsInFtOrM() + ")");
		graphVRT.setData(physics.getSpeedInterpolatedData(), physics.getTimeInterpolatedData(),
				"RMS Velocity (" + getUnitsInFtOrM() + "/s)", "Time (ms)");
		graphDT.setData(physics.getDepthData(), physics.getTimeData(),
				"Depth (" + getUnitsInFtOrM() + ")", "Time (ms)");
	}

	/**
	 * Returns the raw property value, so it is null when unitsFtOrM was never set.
	 */
	public String getUnitsInFtOrM() {
		return systemProps.getProperty("unitsFtOrM");
	}
}
