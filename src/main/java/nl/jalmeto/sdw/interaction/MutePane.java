/*
 * Lets the user set the stretch factor, stretch angle and AVO angle on a shared Physics model, and
 * shows the resulting mute offsets as a table and two graphs. Each field's action listener parses
 * and range-checks its text and passes the value to physics. doStretch then recalculates the mute
 * and AVO offsets and refreshes the table and both graphs. Stretch factor and stretch angle are
 * two forms of one setting, related by factor = 1 / cos(angle), so changing either one rewrites
 * the other field from physics. The export button follows the selected tab and saves the chart of
 * whichever graph tab is shown.
 */
package nl.jalmeto.sdw.interaction;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import nl.jalmeto.sdw.model.Physics;
import nl.jalmeto.sdw.util.SaveImage;

/**
 * <p>Title: MutePane</p>
 *
 * <p>Description: This class creates a panel for entering the stretch and AVO
 * parameters and displays the resulting mute as a table and as graphs</p>

 */

public class MutePane extends BasicPane {

	private static final long serialVersionUID = -8524429358940014181L;
	private JTabbedPane tabbedTableGraphPane;
    private JButton helpBtn;
    private JLabel stretchLimitLbl;
    private JTextField stretchLimitFld;
    private JLabel stretchAngleLbl;
    private JTextField stretchAngleFld;
    private JLabel avoAngleLbl;
    private JTextField avoAngleFld;
    private JLabel useComplexMuteLbl;
    private JCheckBox useComplexMuteFld;
    /**
     * Shared model: all calculations and all displayed data come from it, and this pane writes the
     * user's settings into it.
     */
    private Physics physics;
    private MuteTablePane table;
    private MuteGraphPane graphMT;
    private MuteGraphPane graphMD;
    /**
     * Supplies the units property used in the axis labels, and is handed on when a chart is
     * exported.
     */
    private Properties systemProps;
    /**
     * Local copies of the settings; setStretchLimit and setStretchAngle set stretchLimit and
     * stretchAngle as a pair related by 1 / cos(angle).
     */
    private float stretchLimit;
    private float stretchAngle;
    private float avoAngle;
    private JButton graphExportBtn;

    /**
     * The model must be ready before init runs, because initUI reads its current stretch and AVO
     * values to fill the fields and builds the table from it.
     */
    public MutePane(Properties systemProps, String text, Physics physics) {
        this.physics = physics;
        this.systemProps = systemProps;
        init(text);
    }

    private void init(String text) {
        //initialise UI
        initUI(text);
        // The components were created by initUI just above, so the grid below can place them.
        setLayout(new BorderLayout());
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        // content panel holding all components in a grid bag layout
        JPanel contentPanel = new JPanel(gridbag);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        // set constraints
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 6;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPanel.add(stretchLimitLbl, gbc);

        gbc.gridx = 7;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPanel.add(stretchLimitFld, gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 6;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPanel.add(stretchAngleLbl, gbc);

        gbc.gridx = 7;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPanel.add(stretchAngleFld, gbc);

        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 6;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPanel.add(avoAngleLbl, gbc);

        gbc.gridx = 7;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPanel.add(avoAngleFld, gbc);

        gbc.gridx = 9;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        contentPanel.add(helpBtn, gbc);

        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 6;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPanel.add(useComplexMuteLbl, gbc);

        gbc.gridx = 7;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPanel.add(useComplexMuteFld, gbc);

        gbc.gridx = 9;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPanel.add(graphExportBtn, gbc);

        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 10;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        contentPanel.add(tabbedTableGraphPane, gbc);

        // Only the north region is used, so the form keeps its preferred height instead of
        // stretching with the window.
        add(contentPanel, BorderLayout.NORTH);

    }

    private void initUI(String text) {
        // make pane
        table = new MuteTablePane(physics);
        // make text field
        stretchLimitLbl = new JLabel("Enter Stretch Factor:");
        stretchLimitFld = new JTextField(10);
        stretchLimitFld.setHorizontalAlignment(JTextField.RIGHT);
        // The leading space does no harm: Float parsing trims whitespace, so pressing Enter on
        // this prefilled text parses it.
        stretchLimitFld.setText(" " + physics.getStretch());
        // Also derives the stored stretch angle; for example, a factor of 2 gives acos(0.5) = 60
        // degrees.
        setStretchLimit(physics.getStretch());

        stretchAngleLbl = new JLabel(".. or Stretch Angle:");
        stretchAngleFld = new JTextField(10);
        stretchAngleFld.setHorizontalAlignment(JTextField.RIGHT);
        stretchAngleFld.setText(" " + physics.getStretchAngle());

        avoAngleLbl = new JLabel("Enter Angle for AVO:");
        avoAngleFld = new JTextField(10);
        avoAngleFld.setHorizontalAlignment(JTextField.RIGHT);
        avoAngleFld.setText(" " + physics.getAvoAngle());
		// Only the local copy is set here; the value was just read from physics.
		setAvoAngle(physics.getAvoAngle());

        useComplexMuteLbl = new JLabel("Use complex mute offset");
        useComplexMuteFld = new JCheckBox();
        graphExportBtn = new JButton("Save Graph");
        // Starts disabled because the table tab (index 0) is selected first and has no chart to
        // save.
        graphExportBtn.setEnabled(false);

        //make tabbed pane
        tabbedTableGraphPane = new JTabbedPane();
        tabbedTableGraphPane.setTabPlacement(JTabbedPane.TOP);

        //make buttons
        helpBtn = new JButton("?");
        // Tabs are addressed by index: 0 is the table, 1 is graphMD with depth data, 2 is graphMT
        // with time data. The tab listener and doExport rely on this order and must change with
        // it.
        graphMD = new MuteGraphPane();
        graphMT = new MuteGraphPane();
        tabbedTableGraphPane.addTab("Table", null, table, "Display table");
        tabbedTableGraphPane.addTab("Mute vs Depth", null, graphMD,
                                    "Display Mute vs Depth");
        tabbedTableGraphPane.addTab("Mute vs Time", null, graphMT,
                                    "Display Graph Mute vs Time");
        tabbedTableGraphPane.setSelectedIndex(0);
        // Fills the table from the physics data as it stands at construction.
        table.refresh();

        //add listeners
        helpBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doHelp("Mute Help", "/nl/jalmeto/sdw/help/mute.txt");
            }
        });

        // On Enter, accepts a factor from 1 to 2 inclusive. Anything else, including text that
        // does not parse, lands in the catch, which shows an error and clears the field. A valid
        // factor recalculates everything through setStretch and then copies the angle that physics
        // now reports into the angle field.
        stretchLimitFld.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    Float stretchLimitLcl = new Float(stretchLimitFld.getText());
                    if (stretchLimitLcl < 1 || stretchLimitLcl > 2)
                        throw new Exception();
                    stretchLimit = stretchLimitLcl.floatValue();
                    setStretch(stretchLimit);
					stretchAngleFld.setText(" " + physics.getStretchAngle());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(null,
                            " Insert a Correct Number between 1 and 2. ",
                            "Input Value ", JOptionPane.ERROR_MESSAGE);
                    stretchLimitFld.setText("");
                }
            }
        });

        // Accepts angles above 0 and up to 60 degrees, the range that matches factors 1 to 2: 60
        // degrees gives 1 / cos(60) = 2. The local variable shadows the field. setStretchAngle
        // stores it, converts it to a factor and recalculates, after which the factor field shows
        // the value from physics.
        stretchAngleFld.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    Float stretchAngle = new Float(stretchAngleFld.getText());
					if (stretchAngle <= 0 || stretchAngle > 60)
						throw new Exception();
                    setStretchAngle(stretchAngle);
					stretchLimitFld.setText(" " + physics.getStretch());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(null,
                            " Insert a Correct Number between 0 and 60. ",
                            "Input Value ", JOptionPane.ERROR_MESSAGE);
                    stretchAngleFld.setText("");
                }
            }
        });

        // Accepts angles strictly between 0 and 60, so unlike the stretch angle, 60 itself is
        // rejected. A valid angle goes to physics through setAvo, which recalculates with the
        // current stretch factor.
        avoAngleFld.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    Float avoAngleLcl = new Float(avoAngleFld.getText());
                    if (avoAngleLcl <= 0 || avoAngleLcl >= 60)
                        throw new Exception();
                    avoAngle = avoAngleLcl.floatValue();
                    setAvo(avoAngle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(null,
                            " Insert a Correct Number. ", "Input Value ",
                            JOptionPane.ERROR_MESSAGE);
                    avoAngleFld.setText("");
                }
            }
        });

        // Only passes the checkbox state to physics; this listener itself recalculates and redraws
        // nothing.
        useComplexMuteFld.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JCheckBox cb = (JCheckBox) e.getSource();
                physics.setUseComplexMute(cb.isSelected());
            }
        });

        // Listens on the selection model, so it fires on every tab switch. Each graph gets fresh
        // data from physics whenever it is shown, with units read from systemProps, and export is
        // enabled only on the two graph tabs.
        tabbedTableGraphPane.getModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                int idx = tabbedTableGraphPane.getSelectedIndex();
                if (idx == 0) {
                    graphExportBtn.setEnabled(false);
                }
                if (idx == 1) {
                    graphExportBtn.setEnabled(true);
                    graphMD.setData(physics.getSimpleMuteInterpolatedData(),
                                    physics.getComplexMuteInterpolatedData(),
                                    physics.getAvoOffsetInterpolatedData(),
                                    physics.getDepthInterpolatedData(),
									"Mute offset (" + getUnitsInFtOrM() + ")",
                            		"Depth (" + getUnitsInFtOrM() + ")");
                } else if (idx == 2) {
                    graphExportBtn.setEnabled(true);
                    graphMT.setData(physics.getSimpleMuteInterpolatedData(),
                                    physics.getComplexMuteInterpolatedData(),
                                    physics.getAvoOffsetInterpolatedData(),
                                    physics.getTimeInterpolatedData(),
                            		"Mute offset (" + getUnitsInFtOrM() + ")",
									"Time (ms)");
                }

            }
        });

        graphExportBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doExport();
            }
        });

    }

    private void doExport() {
        int idx = tabbedTableGraphPane.getSelectedIndex();
        // The cast assumes the pane sits inside a JFrame; that frame is handed to SaveImage
        // together with systemProps.
        JFrame f = (JFrame) SwingUtilities.windowForComponent(this);
        SaveImage si = new SaveImage();
        // Index 0, the table, saves nothing; the export button is disabled on that tab.
        if (idx == 1)
            si.createImageFromChart(f, graphMD.getChart(), systemProps);
        else if (idx == 2)
            si.createImageFromChart(f, graphMT.getChart(), systemProps);
    }

    /**
     * Stores the factor in physics first, so the recalculation below works with it.
     */
    private void setStretch(float limit) {
        physics.setStretch(limit);
        doStretch(limit);
    }

    private void setAvo(float angle) {
        physics.setAvo(angle);
        // Recalculates with the current stretch factor, so the AVO offsets reflect the new angle.
        doStretch(physics.getStretch());
    }

    /**
     * Pushes the current interpolated data into both graphs, whether or not their tabs are
     * visible.
     */
    private void updateGraph() {
        graphMD.setData(physics.getSimpleMuteInterpolatedData(),
                        physics.getComplexMuteInterpolatedData(),
                        physics.getAvoOffsetInterpolatedData(),
                        physics.getDepthInterpolatedData(),
                        "Mute offset (" + getUnitsInFtOrM() + ")",
                        "Depth (" + getUnitsInFtOrM() + ")");
        graphMT.setData(physics.getSimpleMuteInterpolatedData(),
                        physics.getComplexMuteInterpolatedData(),
                        physics.getAvoOffsetInterpolatedData(),
                        physics.getTimeInterpolatedData(),
                        "Mute offset (" + getUnitsInFtOrM() + ")",
                        "Time (ms)");
    }

    /**
     * Full recalculation in a fixed order: first the mute offsets for the given factor, then the
     * interpolated simple, complex and AVO curves. Only after that come the table, whose refresh
     * builds a new model over the containers physics holds, and then the graphs.
     */
    public void doStretch(float limit) {
        physics.calculateMuteOffset(limit);
        physics.calculateMuteOffsetInterpolated();
        physics.calculateComplexMuteOffsetInterpolated();
        physics.calculateAvoOffsetInterpolated();
        table.refresh();
        updateGraph();
    }

    public String getUnitsInFtOrM() {
        // Read fresh on each call, so the label units follow any later change to this property.
        return systemProps.getProperty("unitsFtOrM");
    }

    private void setStretchLimit(float limit) {
        stretchLimit = limit;
		// For example, a factor of 1.5 gives acos(0.667) ≈ 48.2 degrees, and a factor of 1 gives
		// 0.
		stretchAngle = (float) Math.toDegrees(Math.acos(1 / stretchLimit));
    }

    private void setStretchAngle(float angle) {
        stretchAngle = angle;
		// Inverse of setStretchLimit: 45 degrees gives 1 / 0.7071 ≈ 1.414.
		stretchLimit = (float) (1 / Math.cos(Math.toRadians(angle)));
        // Recalculates straight away, unlike setStretchLimit, which only records the values.
        setStretch(stretchLimit);
    }

    public float getStretchLimit() {
        return stretchLimit;
    }

    private void setAvoAngle(float angle) {
        avoAngle = angle;
    }

    public float getAvoAngle() {
        return avoAngle;
    }
}
