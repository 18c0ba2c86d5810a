/*
 * Swing panel for editing the target parameters of three TargetLevel objects (sd, md, dd) and
 * showing their computed values side by side in a four-column table. Construction runs in a fixed
 * order: it reads defaults from the given Properties into the levels and the shared fields, then
 * builds widgets that are filled from those levels, then places them on a GridBagLayout grid.
 * Pressing Enter in a text field parses its text and pushes the value into the matching level, or
 * into all three for the shared ground-roll, apparent-velocity and noise-frequency values. The
 * handler then reruns levelCalculations and calls refresh, which swaps in a new table model
 * reading each level's getLevel() container. Two grouped checkboxes choose whether the
 * maximum-frequency row or the vertical-resolution row is editable. The Physics instance passed in
 * is kept, and its stretch and containers are handed to all three levels.
 */
package nl.jalmeto.sdw.interaction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import nl.jalmeto.sdw.model.FloatContainer;
import nl.jalmeto.sdw.model.Physics;
import nl.jalmeto.sdw.model.TargetLevel;
import nl.jalmeto.sdw.util.Constants;
import nl.jalmeto.sdw.util.Util;

public class TargetPane extends BasicPane
{
	private static final String fileSeperator = Constants.FILESEPARATOR;

	/**
	 * Every default read in initLevels comes from here; each key it asks for must be present and
	 * parse as a float.
	 */
	private Properties systemProps;

	private FileDialog fd;

	private JTabbedPane tabbedTableGraphPane;

	private ButtonGroup freqResGroup;
	private JCheckBox maxFreqChk;
	private JCheckBox vertResChk;

	private JButton helpBtn;

	private JLabel shallowLbl;
	private JLabel midDepthLbl;
	private JLabel deepDepthLbl;
	private JLabel dipLbl;
	private JLabel depthLbl;
	private JLabel foldLbl;
	private JLabel angleLbl;
	private JLabel freqLbl;
	private JLabel freqDomLbl;
	private JLabel vertResLbl;
	private JLabel vGroundRollLbl;
	private JLabel minAppVelLbl;
	private JLabel maxFreqNoiseLbl;
	private JLabel selectStationSpacingLbl;

	private JTextField sDepthFld;
	private JTextField mDepthFld;
	private JTextField dDepthFld;

	private JTextField sFoldFld;
	private JTextField mFoldFld;
	private JTextField dFoldFld;

	private JTextField sAngleFld;
	private JTextField mAngleFld;
	private JTextField dAngleFld;

	private JTextField sFreqFld;
	private JTextField mFreqFld;
	private JTextField dFreqFld;

	private JTextField sFreqDomFld;
	private JTextField mFreqDomFld;
	private JTextField dFreqDomFld;

	private JTextField sVertResFld;
	private JTextField mVertResFld;
	private JTextField dVertResFld;

	private JTextField sDipFld;
	private JTextField mDipFld;
	private JTextField dDipFld;

	private JTextField vGroundRollFld;
	private JTextField minAppVelFld;
	private JTextField maxFreqNoiseFld;
	private JComboBox<String> selectStationSpacingFld;
	private JScrollPane scrollPane;

	// table with the calculated values per target level
	private JTable profileTable;

	/**
	 * Shared with the three levels: they are built from its stretch and Rayleigh values and
	 * receive it through setContainers.
	 */
	private Physics physics;
	/**
	 * Each level is fed from the s-, m- or d-prefixed property keys and edited through the
	 * matching s, m or d fields. Their columns sit under the Min., Mid. and Max. depth headings.
	 */
	private TargetLevel sd;
	private TargetLevel md;
	private TargetLevel dd;

	// for profiles and modeling
	private float vGroundRoll;
	/**
	 * These three hold the start-up values and only seed their text fields. The handlers for those
	 * fields declare locals with the same names and write to the levels, so these fields keep
	 * their start-up values after edits.
	 */
	private float minAppVel;
	private float maxFreqNoise;

	/**
	 * Returns the same instance passed to the constructor, which the levels also read.
	 */
	public Physics getPhysics()
	{
		return physics;
	}

	/**
	 * Both inputs are stored before init because initLevels reads systemProps and physics.
	 */
	public TargetPane(Properties systemProps, Physics physics)
	{

		this.systemProps = systemProps;
		this.physics = physics;
		init();
	}

	/**
	 * Creates each level from the current physics stretch and Rayleigh values. It then loads each
	 * level with its own depth, fold, aperture, frequency, vertical-resolution and dip keys plus
	 * the keys all levels share. A missing key or non-numeric text makes the Float constructor
	 * throw, and the pane is not built.
	 */
	private void initLevels()
	{

		sd = new TargetLevel(physics.getStretch(), physics.getRayleigh());
		md = new TargetLevel(physics.getStretch(), physics.getRayleigh());
		dd = new TargetLevel(physics.getStretch(), physics.getRayleigh());

		// Initialize the parameters for target

		float depth = new Float(systemProps.getProperty("sDepth"));
		float fold = new Float(systemProps.getProperty("sFold"));
		float angle = new Float(systemProps.getProperty("sAngle"));
		float freq = new Float(systemProps.getProperty("sFreq"));
		float vertRes = new Float(systemProps.getProperty("sVertRes"));
		// The AVO angle comes from the single key max_avo_angle, so all three levels get the same
		// value even though it is re-read before each level.
		float avo = new Float(systemProps.getProperty("max_avo_angle"));
		float dip = new Float(systemProps.getProperty("sMax_dip"));

		// These three values are shared: they are read once here and passed unchanged to every
		// level's setDefaults.
		float vgroundroll = new Float(systemProps.getProperty("vGroundRoll"));
		float minappvel = new Float(systemProps.getProperty("minAppVel"));
		float maxfreqnoise = new Float(systemProps.getProperty("maxFreqNoise"));

		sd.setDefaults(depth, fold, angle, freq, vertRes, avo, dip,
			vgroundroll, minappvel, maxfreqnoise);
		// setContainers runs after setDefaults, so the level's own values are already in place.
		// doTwoWayTime makes the same call again later to pick up the current physics.
		sd.setContainers(physics);

		depth = new Float(systemProps.getProperty("mDepth"));
		fold = new Float(systemProps.getProperty("mFold"));
		angle = new Float(systemProps.getProperty("mAngle"));
		freq = new Float(systemProps.getProperty("mFreq"));
		vertRes = new Float(systemProps.getProperty("mVertRes"));
		avo = new Float(systemProps.getProperty("max_avo_angle"));
		dip = new Float(systemProps.getProperty("mMax_dip"));

		md.setDefaults(depth, fold, angle, freq, vertRes, avo, dip,
			vgroundroll, minappvel, maxfreqnoise);
		md.setContainers(physics);

		depth = new Float(systemProps.getProperty("dDepth"));
		fold = new Float(systemProps.getProperty("dFold"));
		angle = new Float(systemProps.getProperty("dAngle"));
		freq = new Float(systemProps.getProperty("dFreq"));
		vertRes = new Float(systemProps.getProperty("dVertRes"));
		avo = new Float(systemProps.getProperty("max_avo_angle"));
		dip = new Float(systemProps.getProperty("dMax_dip"));

		dd.setDefaults(depth, fold, angle, freq, vertRes, avo, dip,
			vgroundroll, minappvel, maxfreqnoise);
		dd.setContainers(physics);

		// The same keys are read again into the pane's fields so that the single shared text
		// fields show the values the levels received.
		vGroundRoll = new Float(systemProps.getProperty("vGroundRoll"));
		minAppVel = new Float(systemProps.getProperty("minAppVel"));
		maxFreqNoise = new Float(systemProps.getProperty("maxFreqNoise"));
	}

	/**
	 * initLevels must run first because initUI reads the levels' getters and the shared fields.
	 * initUI must run before the layout below because it creates every component added here;
	 * without it, add() would receive null.
	 */
	private void init()
	{

		initLevels();
		initUI();

		// initialize content pane
		this.setLayout(new BorderLayout());

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		JPanel contentPanel = new JPanel(gridbag);

		contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		// add frequency checkboxes
		int col = 0;
		// col is used as the grid row and is post-incremented on the last cell of each row. Rows
		// therefore run: 0 for the checkboxes and help button, 1 for the headings, 2 to 8 for
		// depth, fold, aperture, dip, maximum frequency, dominant frequency and vertical
		// resolution, 9 to 11 for the shared values, 12 for station spacing and 13 for the table.
		gbc.gridx = 0;
		gbc.gridy = col;
		gbc.gridwidth = 5;
		gbc.insets = new Insets(5, 0, 5, 5);
		// fill NONE keeps every component at its preferred size, so the text fields stay 5 columns
		// wide instead of stretching to their cells.
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(maxFreqChk, gbc);

		gbc.gridx = 5;
		gbc.gridy = col;
		gbc.gridwidth = 6;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(vertResChk, gbc);

		// Grid column 12 is the rightmost column, the same right edge reached by the table's
		// 13-column span.
		gbc.gridx = 12;
		gbc.gridy = col++;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		contentPanel.add(helpBtn, gbc);

		// add labels
		gbc.gridx = 3;
		// The headings use the same gridx values (3, 6, 10) as the s, m and d fields below, so
		// each heading sits over its column. Moving one without the others misaligns the grid.
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(shallowLbl, gbc);

		gbc.gridx = 6;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(midDepthLbl, gbc);

		gbc.gridx = 10;
		gbc.gridy = col++;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(deepDepthLbl, gbc);

		gbc.gridx = 0;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(depthLbl, gbc);

		gbc.gridx = 3;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(sDepthFld, gbc);

		gbc.gridx = 6;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(mDepthFld, gbc);

		gbc.gridx = 10;
		gbc.gridy = col++;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(dDepthFld, gbc);

		gbc.gridx = 0;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(foldLbl, gbc);

		gbc.gridx = 3;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(sFoldFld, gbc);

		gbc.gridx = 6;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(mFoldFld, gbc);

		gbc.gridx = 10;
		gbc.gridy = col++;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(dFoldFld, gbc);

		gbc.gridx = 0;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(angleLbl, gbc);

		gbc.gridx = 3;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(sAngleFld, gbc);

		gbc.gridx = 6;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(mAngleFld, gbc);

		gbc.gridx = 10;
		gbc.gridy = col++;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(dAngleFld, gbc);

		gbc.gridx = 0;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(dipLbl, gbc);

		gbc.gridx = 3;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(sDipFld, gbc);

		gbc.gridx = 6;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(mDipFld, gbc);

		gbc.gridx = 10;
		gbc.gridy = col++;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(dDipFld, gbc);

		// frequency and vertical resolution rows
		gbc.gridx = 0;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(freqLbl, gbc);

		gbc.gridx = 3;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(sFreqFld, gbc);

		gbc.gridx = 6;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(mFreqFld, gbc);

		gbc.gridx = 10;
		gbc.gridy = col++;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(dFreqFld, gbc);

		gbc.gridx = 0;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(freqDomLbl, gbc);

		gbc.gridx = 3;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(sFreqDomFld, gbc);

		gbc.gridx = 6;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(mFreqDomFld, gbc);

		gbc.gridx = 10;
		gbc.gridy = col++;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(dFreqDomFld, gbc);

		gbc.gridx = 0;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(vertResLbl, gbc);

		gbc.gridx = 3;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(sVertResFld, gbc);

		gbc.gridx = 6;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(mVertResFld, gbc);

		gbc.gridx = 10;
		gbc.gridy = col++;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(dVertResFld, gbc);

		gbc.gridx = 0;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(vGroundRollLbl, gbc);

		// Each shared value has a single field, placed in the s column; its handler pushes the
		// value to all three levels.
		gbc.gridx = 3;
		gbc.gridy = col++;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(vGroundRollFld, gbc);

		gbc.gridx = 0;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(minAppVelLbl, gbc);

		gbc.gridx = 3;
		gbc.gridy = col++;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(minAppVelFld, gbc);

		gbc.gridx = 0;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(maxFreqNoiseLbl, gbc);

		gbc.gridx = 3;
		gbc.gridy = col++;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(maxFreqNoiseFld, gbc);

		gbc.gridx = 0;
		gbc.gridy = col;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		contentPanel.add(selectStationSpacingLbl, gbc);

		gbc.gridx = 3;
		gbc.gridy = col++;
		// A width of 10 lets the combo box span grid columns 3 to 12, since its item texts are
		// wider than one field column.
		gbc.gridwidth = 10;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		contentPanel.add(selectStationSpacingFld, gbc);

		// add the table
		gbc.gridx = 0;
		// The table takes the last row and spans all 13 grid columns, 0 to 12.
		gbc.gridy = col;
		gbc.gridwidth = 13;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(scrollPane, gbc);

		// In the NORTH position of a BorderLayout the grid keeps its preferred height at the top
		// of the pane rather than being stretched.
		this.add(contentPanel, BorderLayout.NORTH);
	}

	/**
	 * Creates the labels, fields, combo box and table, fills every field from the already
	 * initialised levels, then attaches the handlers. Each field handler follows one pattern:
	 * parse the text, set one value on one level (or on all three for shared values), call
	 * levelCalculations, then refresh. JTextField actions fire on Enter, so text typed without
	 * pressing Enter is not applied by that field's handler.
	 */
	private void initUI()
	{

		shallowLbl = new JLabel("Min. depth");
		midDepthLbl = new JLabel(" Mid. depth   ");
		deepDepthLbl = new JLabel("Max. depth   ");
		depthLbl = new JLabel("Depth");
		dipLbl = new JLabel("Maximum dip angle");
		foldLbl = new JLabel("Required fold     ");
		angleLbl = new JLabel("Migration aperture");
		freqLbl = new JLabel("Maximum frequency ");
		freqDomLbl = new JLabel("Dominant frequency ");
		vertResLbl = new JLabel("Vertical Resolution ");
		vGroundRollLbl = new JLabel("Ground-roll velocity");
		minAppVelLbl = new JLabel("Min apparent velocity of signal");
		maxFreqNoiseLbl = new JLabel("Max frequency of noise");
		// Maximum frequency starts selected and vertical resolution starts unselected, matching
		// the disabled vertical-resolution row set further down.
		maxFreqChk = new JCheckBox("Use maximum frequency ", true);
		selectStationSpacingLbl = new JLabel("Station spacing");
		vertResChk = new JCheckBox("Use vertical resolution ", false);

		// Initialize freqResGroup and add the buttons to it.
		freqResGroup = new ButtonGroup();
		// The group makes the two checkboxes mutually exclusive, so selecting one clears the other
		// and only one mode is active at a time.
		freqResGroup.add(maxFreqChk);
		freqResGroup.add(vertResChk);

		sDipFld = new JTextField(5);
		sDipFld.setHorizontalAlignment(JTextField.RIGHT);
		// The leading space is for display only. Float parsing trims surrounding whitespace, so
		// the handlers can read the text back as it is.
		sDipFld.setText(" " + sd.getMaxDip());
		mDipFld = new JTextField(5);
		mDipFld.setHorizontalAlignment(JTextField.RIGHT);
		mDipFld.setText(" " + md.getMaxDip());
		dDipFld = new JTextField(5);
		dDipFld.setHorizontalAlignment(JTextField.RIGHT);
		dDipFld.setText(" " + dd.getMaxDip());

		sDepthFld = new JTextField(5);
		sDepthFld.setHorizontalAlignment(JTextField.RIGHT);
		sDepthFld.setText(" " + sd.getDepth());
		mDepthFld = new JTextField(5);
		mDepthFld.setHorizontalAlignment(JTextField.RIGHT);
		mDepthFld.setText(" " + md.getDepth());
		dDepthFld = new JTextField(5);
		dDepthFld.setHorizontalAlignment(JTextField.RIGHT);
		dDepthFld.setText(" " + dd.getDepth());

		sFoldFld = new JTextField(5);
		sFoldFld.setHorizontalAlignment(JTextField.RIGHT);
		// Fold is shown truncated to a whole number; for example, 24.7 appears as 24, and pressing
		// Enter in that field then stores 24.0 on the level.
		sFoldFld.setText(" " + (int) sd.getFold());
		mFoldFld = new JTextField(5);
		mFoldFld.setHorizontalAlignment(JTextField.RIGHT);
		mFoldFld.setText(" " + (int) md.getFold());
		dFoldFld = new JTextField(5);
		dFoldFld.setHorizontalAlignment(JTextField.RIGHT);
		dFoldFld.setText(" " + (int) dd.getFold());

		sAngleFld = new JTextField(5);
		sAngleFld.setHorizontalAlignment(JTextField.RIGHT);
		sAngleFld.setText(" " + sd.getAngle());
		mAngleFld = new JTextField(5);
		mAngleFld.setHorizontalAlignment(JTextField.RIGHT);
		mAngleFld.setText(" " + md.getAngle());
		dAngleFld = new JTextField(5);
		dAngleFld.setHorizontalAlignment(JTextField.RIGHT);
		dAngleFld.setText(" " + dd.getAngle());

		sFreqFld = new JTextField(5);
		sFreqFld.setHorizontalAlignment(JTextField.RIGHT);
		sFreqFld.setText(" " + sd.getFreq());
		mFreqFld = new JTextField(5);
		mFreqFld.setHorizontalAlignment(JTextField.RIGHT);
		mFreqFld.setText(" " + md.getFreq());
		dFreqFld = new JTextField(5);
		dFreqFld.setHorizontalAlignment(JTextField.RIGHT);
		dFreqFld.setText(" " + dd.getFreq());

		sFreqDomFld = new JTextField(5);
		sFreqDomFld.setHorizontalAlignment(JTextField.RIGHT);
		sFreqDomFld.setText(" " + sd.getFreqDom());
		mFreqDomFld = new JTextField(5);
		mFreqDomFld.setHorizontalAlignment(JTextField.RIGHT);
		mFreqDomFld.setText(" " + md.getFreqDom());
		dFreqDomFld = new JTextField(5);
		dFreqDomFld.setHorizontalAlignment(JTextField.RIGHT);
		dFreqDomFld.setText(" " + dd.getFreqDom());

		sVertResFld = new JTextField(5);
		sVertResFld.setHorizontalAlignment(JTextField.RIGHT);
		sVertResFld.setText(" " + sd.getVerticalResolution());
		mVertResFld = new JTextField(5);
		mVertResFld.setHorizontalAlignment(JTextField.RIGHT);
		mVertResFld.setText(" " + md.getVerticalResolution());
		dVertResFld = new JTextField(5);
		dVertResFld.setHorizontalAlignment(JTextField.RIGHT);
		dVertResFld.setText(" " + dd.getVerticalResolution());

		vGroundRollFld = new JTextField(5);
		vGroundRollFld.setHorizontalAlignment(JTextField.RIGHT);
		vGroundRollFld.setText(" " + vGroundRoll);
		minAppVelFld = new JTextField(5);
		minAppVelFld.setHorizontalAlignment(JTextField.RIGHT);
		minAppVelFld.setText(" " + minAppVel);
		maxFreqNoiseFld = new JTextField(5);
		maxFreqNoiseFld.setHorizontalAlignment(JTextField.RIGHT);
		maxFreqNoiseFld.setText(" " + maxFreqNoise);

		// An item's position is the index stored on the levels, so reordering these strings
		// changes what every stored index refers to.
		String[] items =
		{ "Alias-free sampling of targets",
				"Alias-free sampling of desired signal",
				"Adequate sampling interval",
				"Alias-free sampling of noise" };

		selectStationSpacingFld = new JComboBox<String>(items);
		// The initial selection is taken from sd alone. It is set before the listener below is
		// attached, so it does not fire that handler.
		selectStationSpacingFld.setSelectedIndex(sd.getStationSpacingIndex());

		// Set default values for the frequency and the resolution options.
		vertResLbl.setEnabled(false);
		// These disabled states match maxFreqChk starting selected; the checkbox handlers toggle
		// them later.
		sVertResFld.setEnabled(false);
		mVertResFld.setEnabled(false);
		dVertResFld.setEnabled(false);

		// Initialize the table

		profileTable = new JTable();

		// refresh needs profileTable to exist and the levels to be initialised. The scroll pane is
		// created afterwards and only needs the table reference.
		refresh();

		// refresh sets headings and widths by position in the column model, which user reordering
		// would shift.
		profileTable.getTableHeader().setReorderingAllowed(false);
		scrollPane = new JScrollPane(profileTable);

		// Keeps the default width but fixes the preferred height at 240 pixels. With fill NONE,
		// the table receives exactly this size in the grid.
		scrollPane.setPreferredSize(new Dimension(scrollPane
				.getPreferredSize().width, 240));

		helpBtn = new JButton("?");
		helpBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Passes a dialog title and a classpath resource path to the inherited doHelp.
				doHelp("Targets Help", "/nl/jalmeto/sdw/help/targets.txt");
			}
		});

		sDepthFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				// Non-numeric text makes the Float constructor throw NumberFormatException before
				// setDepth, so the level keeps its previous depth and the table is not refreshed.
				Float depth = new Float(sDepthFld.getText());
				float d = depth.floatValue();
				sd.setDepth(d);
				sd.levelCalculations();
				refresh();
			}
		});

		mDepthFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float depth = new Float(mDepthFld.getText());
				float d = depth.floatValue();
				md.setDepth(d);
				md.levelCalculations();
				refresh();
			}
		});

		dDepthFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float depth = new Float(dDepthFld.getText());
				float d = depth.floatValue();
				// Only this depth is checked, against the largest value in the physics depth data.
				// If the entered value is larger, an error dialog appears and the level and table
				// stay unchanged while the field still shows the typed text. For example, with a
				// maximum of 3000, entering 3500 shows the error and keeps the earlier depth.
				if (d > physics.getDepthData().maxValue())
				{
					JOptionPane.showMessageDialog(null,
						"Max depth cannot be deeper than "
								+ physics.getDepthData().maxValue(),
						"Input Value ", JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					dd.setDepth(d);
					dd.levelCalculations();
					refresh();
				}
			}
		});

		sDipFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float dip = new Float(sDipFld.getText());
				float f = dip.floatValue();
				sd.setMaxDip(f);
				sd.levelCalculations();
				refresh();
			}
		});

		mDipFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float dip = new Float(mDipFld.getText());
				float f = dip.floatValue();
				md.setMaxDip(f);
				md.levelCalculations();
				refresh();
			}
		});

		dDipFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float dip = new Float(dDipFld.getText());
				float f = dip.floatValue();
				dd.setMaxDip(f);
				dd.levelCalculations();
				refresh();
			}
		});

		sFoldFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float fold = new Float(sFoldFld.getText());
				float f = fold.floatValue();
				sd.setFold(f);
				sd.levelCalculations();
				refresh();
			}
		});

		mFoldFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float fold = new Float(mFoldFld.getText());
				float f = fold.floatValue();
				md.setFold(f);
				md.levelCalculations();
				refresh();
			}
		});

		dFoldFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float fold = new Float(dFoldFld.getText());
				float f = fold.floatValue();
				dd.setFold(f);
				dd.levelCalculations();
				refresh();
			}
		});

		sAngleFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float angle = new Float(sAngleFld.getText());
				float a = angle.floatValue();
				sd.setAngle(a);
				sd.levelCalculations();
				refresh();
			}
		});

		mAngleFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float angle = new Float(mAngleFld.getText());
				float a = angle.floatValue();
				md.setAngle(a);
				md.levelCalculations();
				refresh();
			}
		});

		dAngleFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float angle = new Float(dAngleFld.getText());
				float a = angle.floatValue();
				dd.setAngle(a);
				dd.levelCalculations();
				refresh();
			}
		});

		sFreqFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float freq = new Float(sFreqFld.getText());
				float f = freq.floatValue();
				// setFreq, maxFreq and levelCalculations run in this order here, in the other two
				// frequency handlers and in maxFreqChk's handler. levelCalculations comes last so
				// it sees the state left by maxFreq.
				sd.setFreq(f);
				sd.maxFreq();
				sd.levelCalculations();
				refresh();
			}
		});

		mFreqFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float freq = new Float(mFreqFld.getText());
				float f = freq.floatValue();
				md.setFreq(f);
				md.maxFreq();
				md.levelCalculations();
				refresh();
			}
		});

		dFreqFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float freq = new Float(dFreqFld.getText());
				float f = freq.floatValue();
				dd.setFreq(f);
				dd.maxFreq();
				dd.levelCalculations();
				refresh();
			}
		});

		sFreqDomFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float freq = new Float(sFreqDomFld.getText());
				float f = freq.floatValue();
				// Dominant frequency goes straight to levelCalculations with no intermediate step,
				// unlike the maximum-frequency handlers.
				sd.setFreqDom(f);
				sd.levelCalculations();
				refresh();
			}
		});

		mFreqDomFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float freq = new Float(mFreqDomFld.getText());
				float f = freq.floatValue();
				md.setFreqDom(f);
				md.levelCalculations();
				refresh();
			}
		});

		dFreqDomFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float freq = new Float(dFreqDomFld.getText());
				float f = freq.floatValue();
				dd.setFreqDom(f);
				dd.levelCalculations();
				refresh();
			}
		});

		sVertResFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float vertRes = new Float(sVertResFld.getText());
				float f = vertRes.floatValue();
				// Same pattern as the frequency handlers, with vertRes() between the setter and
				// levelCalculations. These fields are disabled unless vertResChk is selected, so
				// the handler only fires in that mode.
				sd.setVerticalResolution(f);
				sd.vertRes();
				sd.levelCalculations();
				refresh();
			}
		});

		mVertResFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float vertRes = new Float(mVertResFld.getText());
				float f = vertRes.floatValue();
				md.setVerticalResolution(f);
				md.vertRes();
				md.levelCalculations();
				refresh();
			}
		});

		dVertResFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float vertRes = new Float(dVertResFld.getText());
				float f = vertRes.floatValue();
				dd.setVerticalResolution(f);
				dd.vertRes();
				dd.levelCalculations();
				refresh();
			}
		});

		maxFreqChk.addActionListener(new ActionListener()
		{

			// Switching to maximum-frequency mode disables the vertical-resolution row and enables
			// the frequency row. It then reloads all three frequency texts, because edits made
			// without pressing Enter were never applied. All levels get their new values and
			// maxFreq calls before any levelCalculations call, and the table is refreshed once at
			// the end.
			public void actionPerformed(ActionEvent e)
			{
				vertResLbl.setEnabled(false);
				sVertResFld.setEnabled(false);
				mVertResFld.setEnabled(false);
				dVertResFld.setEnabled(false);

				freqLbl.setEnabled(true);
				sFreqFld.setEnabled(true);
				mFreqFld.setEnabled(true);
				dFreqFld.setEnabled(true);

				Float maxFreq = new Float(sFreqFld.getText());
				float f = maxFreq.floatValue();
				sd.setFreq(f);
				maxFreq = new Float(mFreqFld.getText());
				f = maxFreq.floatValue();
				md.setFreq(f);
				maxFreq = new Float(dFreqFld.getText());
				f = maxFreq.floatValue();
				dd.setFreq(f);
				sd.maxFreq();
				md.maxFreq();
				dd.maxFreq();
				sd.levelCalculations();
				md.levelCalculations();
				dd.levelCalculations();
				refresh();
			}
		});

		vertResChk.addActionListener(new ActionListener()
		{

			// Mirrors the maxFreqChk handler: it disables the frequency row, enables the
			// vertical-resolution row, reads all three resolution texts, and runs vertRes and then
			// levelCalculations on every level.
			public void actionPerformed(ActionEvent e)
			{
				freqLbl.setEnabled(false);
				sFreqFld.setEnabled(false);
				mFreqFld.setEnabled(false);
				dFreqFld.setEnabled(false);

				vertResLbl.setEnabled(true);
				sVertResFld.setEnabled(true);
				mVertResFld.setEnabled(true);
				dVertResFld.setEnabled(true);

				// Text that does not parse throws here or at a later parse. Levels set before that
				// point keep their new values, but no vertRes, levelCalculations or refresh call
				// has run yet.
				Float vertRes = new Float(sVertResFld.getText());
				float f = vertRes.floatValue();
				sd.setVerticalResolution(f);
				vertRes = new Float(mVertResFld.getText());
				f = vertRes.floatValue();
				md.setVerticalResolution(f);
				vertRes = new Float(dVertResFld.getText());
				f = vertRes.floatValue();
				dd.setVerticalResolution(f);
				sd.vertRes();
				md.vertRes();
				dd.vertRes();
				sd.levelCalculations();
				md.levelCalculations();
				dd.levelCalculations();
				refresh();
			}
		});

		vGroundRollFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				// This local shadows the field of the same name, so only the three levels receive
				// the new value.
				Float vGroundRoll = new Float(vGroundRollFld.getText());
				float f = vGroundRoll.floatValue();
				// Each level is recalculated right after its own setter, and refresh runs once
				// after all three. The same structure is used for the other two shared values.
				sd.setvGroundRoll(f);
				sd.levelCalculations();

				md.setvGroundRoll(f);
				md.levelCalculations();

				dd.setvGroundRoll(f);
				dd.levelCalculations();
				refresh();
			}
		});

		minAppVelFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float minAppVel = new Float(minAppVelFld.getText());
				float f = minAppVel.floatValue();
				sd.setMinAppVel(f);
				sd.levelCalculations();

				md.setMinAppVel(f);
				md.levelCalculations();

				dd.setMinAppVel(f);
				dd.levelCalculations();
				refresh();
			}
		});

		maxFreqNoiseFld.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Float maxFreqNoise = new Float(maxFreqNoiseFld.getText());
				float f = maxFreqNoise.floatValue();
				sd.setMaxFreqNoise(f);
				sd.levelCalculations();

				md.setMaxFreqNoise(f);
				md.levelCalculations();

				dd.setMaxFreqNoise(f);
				dd.levelCalculations();
				refresh();
			}
		});

		selectStationSpacingFld.addActionListener(new ActionListener()
		{

			@SuppressWarnings("unchecked")
			public void actionPerformed(ActionEvent e)
			{
				// The event source is the combo box this listener is attached to, which is why the
				// unchecked cast holds.
				JComboBox<String> combo = (JComboBox<String>) e.getSource();
				// The same selected index is stored on all three levels. This handler calls
				// neither levelCalculations nor refresh.
				sd.setStationSpacingIndex(combo.getSelectedIndex());
				md.setStationSpacingIndex(combo.getSelectedIndex());
				dd.setStationSpacingIndex(combo.getSelectedIndex());
			}
		});
	}

	/**
	 * Brings each level in line with the current physics. For every level it passes physics to
	 * setContainers, copies the current stretch, and recalculates; it then refreshes the table
	 * once. No text fields are read, so values typed without pressing Enter are not included.
	 */
	public void doTwoWayTime()
	{
		sd.setContainers(physics);
		sd.setStretch(physics.getStretch());
		sd.levelCalculations();

		md.setContainers(physics);
		md.setStretch(physics.getStretch());
		md.levelCalculations();

		dd.setContainers(physics);
		dd.setStretch(physics.getStretch());
		dd.levelCalculations();

		refresh();
	}

	/**
	 * Returns the level object this pane itself holds, so the caller sees later edits made through
	 * the fields.
	 */
	public TargetLevel getSd()
	{
		return sd;
	}

	public TargetLevel getMd()
	{
		return md;
	}

	public TargetLevel getDd()
	{
		return dd;
	}

	/**
	 * Builds a new table model on every call. Row labels come only from sd's item list, so all
	 * three level containers are read at the same row positions. setModel recreates the table
	 * columns from the new model, so the blank headings and widths below must be reapplied after
	 * each setModel; otherwise the default headings and widths come back.
	 */
	public void refresh()
	{
		profileTable.setModel(new ViewTableModel(sd.getItems(),
			sd.getLevel(), md.getLevel(), dd.getLevel()));

		// Remove column headers
		profileTable.getColumnModel().getColumn(0).setHeaderValue("");
		profileTable.getColumnModel().getColumn(1).setHeaderValue("");
		profileTable.getColumnModel().getColumn(2).setHeaderValue("");
		profileTable.getColumnModel().getColumn(3).setHeaderValue("");

		profileTable.sizeColumnsToFit(3);
		// Preferred widths of 50 pixels for each value column and 180 for column 0 give the item
		// names most of the room.
		profileTable.getColumnModel().getColumn(1).setPreferredWidth(50);
		profileTable.getColumnModel().getColumn(2).setPreferredWidth(50);
		profileTable.getColumnModel().getColumn(3).setPreferredWidth(50);
		profileTable.getColumnModel().getColumn(0).setPreferredWidth(180);

		// The inherited cellRenderer call comes last, after setModel has created the new columns.
		cellRenderer(profileTable);
	}

	/**
	 * Read-only four-column model: column 0 is the row's item name and columns 1 to 3 are the sd,
	 * md and dd values for that row, each formatted by Util.oneDecimal. It keeps references rather
	 * than copies, so it shows whatever the list and containers hold whenever the table reads it.
	 */
	class ViewTableModel extends AbstractTableModel
	{
		private List<String> targetItems;

		private FloatContainer sd;
		private FloatContainer md;
		private FloatContainer dd;

		/**
		 * The row count comes from the item list, so each container needs an entry for every row
		 * index that list covers.
		 */
		public int getRowCount()
		{
			return targetItems.size();
		}

		public int getColumnCount()
		{
			return 4;
		}

		public Object getValueAt(int row, int column)
		{

			Object result = null;

			switch (column)
			{

				case 0:
					result = targetItems.get(row);
					break;

				case 1:
					result = Util.oneDecimal(sd.get(row));
					break;

				case 2:
					result = Util.oneDecimal(md.get(row));
					break;

				case 3:
					result = Util.oneDecimal(dd.get(row));
					break;

				// Not reached while getColumnCount returns 4; any other column yields an empty
				// string.
				default:
					result = "";
					break;
			}
			return result;
		}

		/**
		 * Stores the given references. refresh passes sd's item list and the three levels'
		 * containers, in that column order.
		 */
		public ViewTableModel(List<String> items, FloatContainer sd,
				FloatContainer md, FloatContainer dd)
		{
			targetItems = items;
			this.sd = sd;
			this.md = md;
			this.dd = dd;
		}
	}
}
