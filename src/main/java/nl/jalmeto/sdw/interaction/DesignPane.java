/*
 * Shows a Swing form for one design level: rows for station spacing, source and receiver line
 * interval, and max inline and crossline offset each pair typed input with a recommended value
 * read from a DesignLevel built in the constructor, plus a freeze check box. Entering a number
 * parses it, writes it into the DesignLevel, recalculates through calculateFold and fillColumn,
 * and rewrites every field from the DesignLevel's getters in fillDesignFields. For the station
 * spacing and multiplier fields, registered UpdateListeners are also notified with one shared
 * UpdateEvent. Freezing swaps the Physics reference for a copy and locks the typed inputs;
 * unfreezing restores the saved reference and unlocks them.
 */
package nl.jalmeto.sdw.interaction;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

import nl.jalmeto.sdw.event.UpdateEvent;
import nl.jalmeto.sdw.event.UpdateListener;
import nl.jalmeto.sdw.model.DesignLevel;
import nl.jalmeto.sdw.model.Physics;
import nl.jalmeto.sdw.model.TargetLevel;
import nl.jalmeto.sdw.util.Util;

/**
 * The DesignPane class extends the BasicPane and represents the pane
 * displayed in the UI when doing a design objective.
 */
public class DesignPane extends BasicPane implements ActionListener {

    /**
     * Swing panels are Serializable, so this id ties serialized forms to this class layout.
     */
    private static final long serialVersionUID = -6625731585073516980L;

    /** The update listeners. */
    private EventListenerList listenerList;

    /** The update event. */
    private UpdateEvent updateEvent;

    /** The recommended station spacing label. */
    private JLabel recomStationSpacingLbl;

    /** The recom source line lbl. */
    private JLabel recomSourceLineLbl;

    /** The recom receiver line lbl. */
    private JLabel recomReceiverLineLbl;

    /** The recom max inline offset lbl. */
    private JLabel recomMaxInlineOffsetLbl;

    /** The recom max cross line offset lbl. */
    private JLabel recomMaxCrossLineOffsetLbl;

    /** The freeze this design label. */
    private JLabel freezeLbl;

    /**
     * Its own listener calls freeze when it becomes selected and unfreeze when it is cleared.
     */
    private JCheckBox freezeCheckbox;

    /** The station spacing user input field. */
    private JTextField stationSpacingFld;

    /** The source line user input field. */
    private JTextField sourceLineFld;

    /** The receiver line input field. */
    private JTextField receiverLineFld;

    /** The Max inline offset field name. */
    private JTextField maxInlineOffsetFld;

    /** The Max cross line offset field. */
    private JTextField maxCrossLineOffsetFld;

    /** The source line multiplicator field. */
    private JTextField sourceLineMulti;

    /** The receiver line multiplicator field name. */
    private JTextField receiverLineMulti;

    /** The Max inline offset multiplicator field name. */
    private JTextField maxInlineOffsetMulti;

    /** The Max crossline offset multiplicator field name. */
    private JTextField maxCrossLineOffsetMulti;

    /** The source line delta field name. */
    private JTextField sourceLineDelta;

    /** The receiver line delta field name. */
    private JTextField receiverLineDelta;

    /** The Max inline offset delta field name. */
    private JTextField maxInlineOffsetDelta;

    /** The Max crossline offset delta field name. */
    private JTextField maxCrossLineOffsetDelta;

    /**
     * Caption in grid columns 0 and 1 of row 0.
     */
    private JLabel stationSpacingLbl;

    /**
     * Caption in grid columns 0 and 1 of row 2.
     */
    private JLabel sourceLineLbl;

    /**
     * Caption in grid columns 0 and 1 of row 3.
     */
    private JLabel receiverLineLbl;

    /**
     * Caption in grid columns 0 and 1 of row 4.
     */
    private JLabel maxInlineOffsetLbl;

    /**
     * Caption in grid columns 0 and 1 of row 5.
     */
    private JLabel maxCrossLineOffsetLbl;

    /** The physics. */
    private Physics physics;

    /** The physics in use before freezing. */
    private Physics originalPhysics;

    /** Target level used by the design level. */
    private TargetLevel sd;

    /** Target level used by the design level. */
    private TargetLevel md;

    /** Target level used by the design level. */
    private TargetLevel dd;

    /** The design level containing the calculations. */
    private DesignLevel dl;

    /** Indicates whether the physics for this pane should not update. */
    private boolean frozen;

    /**
     * All four model references are stored before init runs, because init passes them, with level,
     * straight into the new DesignLevel.
     */
    public DesignPane(Physics ph, TargetLevel s, TargetLevel m, TargetLevel d, int level) {
        physics = ph;
        sd = s;
        md = m;
        dd = d;
        // Created here so that addUpdateListener, removeUpdateListener and fireUpdate never see a
        // null list.
        listenerList = new EventListenerList();
        init(level);
    }

    /**
     * The DesignLevel must be built before initUI, because initUI fills the station spacing field
     * and both spacing delta fields from dl.getStationSpacing(); swapping these two lines would
     * dereference a null dl.
     */
    private void init(int level) {
        dl = new DesignLevel(sd, md, dd, physics, level);
        initUI();
        // The grid panel goes into the NORTH region, so it keeps its preferred height at the top
        // instead of stretching when the pane grows.
        setLayout(new BorderLayout());
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell: GridBagLayout copies the constraints on
        // add, so later edits do not move earlier cells. Every cell still resets all six values,
        // because a leftover value such as gridwidth 4 from the previous cell would otherwise
        // carry over.
        GridBagConstraints c = new GridBagConstraints();
        JPanel designPanel = new JPanel(gridbag);
        designPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        //Station spacing
        c.gridx = 0;
        // Column plan for every row: caption in columns 0 and 1, multiplier in 2, delta in 3,
        // value field in 4 and 5, recommended label from 6. The station spacing row has no
        // multiplier or delta, so columns 2 and 3 stay empty here.
        c.gridy = 0;
        c.gridwidth = 2;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(stationSpacingLbl, c);
        c.gridx = 4;
        c.gridy = 0;
        c.gridwidth = 2;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(stationSpacingFld, c);
        c.gridx = 6;
        c.gridy = 0;
        c.gridwidth = 2;
        // Only this recommended label uses a bottom inset of 0; all other cells use 3.
        c.insets = new Insets(3, 0, 0, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(recomStationSpacingLbl, c);
        //Source line interval
        c.gridx = 0;
        // Rows jump from 0 to 2. GridBagLayout gives a row with no components zero height, so row
        // 1 adds no space.
        c.gridy = 2;
        c.gridwidth = 2;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(sourceLineLbl, c);
        // X
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        // Integer multiplier cell, one column wide.
        designPanel.add(sourceLineMulti, c);
        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        // Read-only delta cell next to the multiplier; fillDesignFields puts the station spacing
        // here.
        designPanel.add(sourceLineDelta, c);
        c.gridx = 4;
        c.gridy = 2;
        c.gridwidth = 2;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(sourceLineFld, c);
        c.gridx = 6;
        c.gridy = 2;
        // From here on, recommended labels span four columns; the station spacing one spans two.
        c.gridwidth = 4;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(recomSourceLineLbl, c);
        //Receiver line interval
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 2;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(receiverLineLbl, c);
        // X
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(receiverLineMulti, c);
        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        // Read-only delta cell; also shows the station spacing.
        designPanel.add(receiverLineDelta, c);
        c.gridx = 4;
        c.gridy = 3;
        c.gridwidth = 2;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(receiverLineFld, c);
        c.gridx = 6;
        c.gridy = 3;
        c.gridwidth = 4;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(recomReceiverLineLbl, c);
        //Max inline offset
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 2;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(maxInlineOffsetLbl, c);
        // X
        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(maxInlineOffsetMulti, c);
        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        // Read-only delta cell; fillDesignFields shows the source line interval here.
        designPanel.add(maxInlineOffsetDelta, c);
        c.gridx = 4;
        c.gridy = 4;
        c.gridwidth = 2;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(maxInlineOffsetFld, c);
        c.gridx = 6;
        c.gridy = 4;
        c.gridwidth = 4;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(recomMaxInlineOffsetLbl, c);
        //Max crossline offset
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 2;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(maxCrossLineOffsetLbl, c);
        // X
        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(maxCrossLineOffsetMulti, c);
        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        // Read-only delta cell; fillDesignFields shows the receiver line interval here.
        designPanel.add(maxCrossLineOffsetDelta, c);
        c.gridx = 4;
        c.gridy = 5;
        c.gridwidth = 2;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(maxCrossLineOffsetFld, c);
        c.gridx = 6;
        c.gridy = 5;
        c.gridwidth = 4;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(recomMaxCrossLineOffsetLbl, c);
        //Freeze option
        c.gridx = 0;
        // Freeze row: caption in columns 0 and 1, check box spanning columns 2 to 5.
        c.gridy = 6;
        c.gridwidth = 2;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(freezeLbl, c);
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 4;
        c.insets = new Insets(3, 0, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        designPanel.add(freezeCheckbox, c);
        // Finish it all off.
        add(designPanel, BorderLayout.NORTH);
    }

    /**
     * Action occured, update!
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // initUI registers this pane only on the station spacing field and the four multiplier
        // fields. Each of those fields also has an anonymous listener that writes the value into
        // dl, so one Enter press reaches both: that listener updates the model, and this method
        // notifies UpdateListeners. Events from any source not listed here are ignored.
        if (e.getSource() == stationSpacingFld
                || e.getSource() == sourceLineFld
                || e.getSource() == receiverLineFld
                || e.getSource() == maxInlineOffsetFld
                || e.getSource() == sourceLineMulti
                || e.getSource() == receiverLineMulti
                || e.getSource() == maxInlineOffsetMulti
                || e.getSource() == maxCrossLineOffsetMulti
                || e.getSource() == maxCrossLineOffsetFld) {
            fireUpdate();
        }
    }

    /**
     * initialize UI stuff
     */
    private void initUI() {

        // Multiplier fields, three columns wide and right-aligned. They stay editable until
        // freeze.
        sourceLineMulti = new JTextField(3);
        sourceLineMulti.setHorizontalAlignment(JTextField.RIGHT);
        receiverLineMulti = new JTextField(3);
        receiverLineMulti.setHorizontalAlignment(JTextField.RIGHT);
        maxInlineOffsetMulti = new JTextField(3);
        maxInlineOffsetMulti.setHorizontalAlignment(JTextField.RIGHT);
        maxCrossLineOffsetMulti = new JTextField(3);
        maxCrossLineOffsetMulti.setHorizontalAlignment(JTextField.RIGHT);
        // Delta fields are display-only, filled by fillDesignFields and never parsed back.
        sourceLineDelta = new JTextField(5);
        sourceLineDelta.setEditable(false);
        sourceLineDelta.setHorizontalAlignment(JTextField.RIGHT);
        receiverLineDelta = new JTextField(5);
        receiverLineDelta.setEditable(false);
        receiverLineDelta.setHorizontalAlignment(JTextField.RIGHT);
        maxInlineOffsetDelta = new JTextField(5);
        maxInlineOffsetDelta.setHorizontalAlignment(JTextField.RIGHT);
        maxInlineOffsetDelta.setEditable(false);
        maxCrossLineOffsetDelta = new JTextField(5);
        maxCrossLineOffsetDelta.setEditable(false);
        maxCrossLineOffsetDelta.setHorizontalAlignment(JTextField.RIGHT);

        // The recommended labels keep this placeholder until the first fillDesignFields.
        recomStationSpacingLbl = new JLabel("Recommended: ");
        freezeLbl = new JLabel("Freeze this design");
        freezeCheckbox = new JCheckBox("");

        /**
         * Station spacing
         */
        stationSpacingLbl = new JLabel("Station spacing: ");
        stationSpacingFld = new JTextField(7);
        stationSpacingFld.setHorizontalAlignment(JTextField.RIGHT);
        // Only the station spacing and the two spacing deltas get values at construction; the
        // multipliers stay empty until a refresh. The leading space does not break later parsing,
        // because Float ignores surrounding whitespace.
        stationSpacingFld.setText(" " + dl.getStationSpacing());
        sourceLineDelta.setText(" " + dl.getStationSpacing());
        receiverLineDelta.setText(" " + dl.getStationSpacing());
        // These registrations route Enter in the station spacing field and the multiplier fields
        // to this pane's actionPerformed, which calls fireUpdate.
        stationSpacingFld.addActionListener(this);
        sourceLineMulti.addActionListener(this);
        receiverLineMulti.addActionListener(this);
        maxCrossLineOffsetMulti.addActionListener(this);
        maxInlineOffsetMulti.addActionListener(this);

        /**
         * Source line interval
         */
        recomSourceLineLbl = new JLabel("Recommended: ");
        sourceLineLbl = new JLabel("Source line interval: ");
        sourceLineFld = new JTextField(7);
        sourceLineFld.setHorizontalAlignment(JTextField.RIGHT);
        // Value fields start as one space and are read-only; fillDesignFields writes their numbers
        // after the first refresh.
        sourceLineFld.setText(" ");
        sourceLineFld.setEditable(false);


        /**
         * Receiver line interval
         */
        recomReceiverLineLbl = new JLabel("Recommended: ");
        receiverLineLbl = new JLabel("Receiver line interval: ");
        receiverLineFld = new JTextField(7);
        receiverLineFld.setHorizontalAlignment(JTextField.RIGHT);
        receiverLineFld.setText(" ");
        receiverLineFld.setEditable(false);


        /**
         * Max. inline offset
         */
        recomMaxInlineOffsetLbl = new JLabel("Recommended: ");
        maxInlineOffsetLbl = new JLabel("Max. inline offset: ");
        maxInlineOffsetFld = new JTextField(7);
        maxInlineOffsetFld.setHorizontalAlignment(JTextField.RIGHT);
        maxInlineOffsetFld.setText(" ");
        maxInlineOffsetFld.setEditable(false);


        /**
         * Max. crossline offset
         */
        recomMaxCrossLineOffsetLbl = new JLabel("Recommended: ");
        maxCrossLineOffsetLbl = new JLabel("Max. crossline offset: ");
        maxCrossLineOffsetFld = new JTextField(7);
        maxCrossLineOffsetFld.setHorizontalAlignment(JTextField.RIGHT);
        maxCrossLineOffsetFld.setText(" ");
        maxCrossLineOffsetFld.setEditable(false);


        // Parses the typed spacing into dl, then calls refresh(false), which runs calculateFold
        // with resetSpacing false and update true and then rewrites all fields.
        stationSpacingFld.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    // Leading and trailing whitespace is ignored, so " 25.0" gives 25.0. An empty
                    // field or "abc" throws NumberFormatException, which the catch below handles.
                    Float num = new Float(stationSpacingFld.getText());
                    float stationSpacing = num.floatValue();
                    dl.setStationSpacing(stationSpacing);
                    refresh(false);
                } catch (Exception ex) {
                    // With a null parent, the dialog is placed against a default frame rather than
                    // this pane.
                    JOptionPane.showMessageDialog(null, " Insert a Correct Number. ", "Input Value ", JOptionPane.OK_OPTION);
                    stationSpacingFld.setText(dl.getStationSpacing() + "");
                }
            }
        });

        sourceLineMulti.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    // The trim is needed. fillDesignFields writes values such as " 3", and Integer
                    // parsing does not skip spaces, so pressing Enter on an untouched field would
                    // otherwise throw. Decimal text such as "2.5" is still rejected.
                    Integer num = new Integer(sourceLineMulti.getText().trim());
                    int nR = num.intValue();
                    dl.setNR(nR);
                    refresh(false);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, " Insert a Correct Number. ", "Input Value ", JOptionPane.OK_OPTION);
                    // Restores the count dl holds, without the leading space that fillDesignFields
                    // adds.
                    sourceLineMulti.setText(dl.getNR() + "");
                }
            }
        });

        receiverLineMulti.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    Integer num = new Integer(receiverLineMulti.getText().trim());
                    int nS = num.intValue();
                    // The receiver line multiplier feeds setNS, and the source line multiplier
                    // feeds setNR; fillDesignFields reads them back with the same pairing.
                    dl.setNS(nS);
                    refresh(false);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, " Insert a Correct Number. ", "Input Value ", JOptionPane.OK_OPTION);
                    receiverLineMulti.setText(dl.getNS() + "");
                    
                }
            }
        });

        maxInlineOffsetMulti.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    Integer num = new Integer(maxInlineOffsetMulti.getText().trim());
                    int inlineFold = num.intValue();
                    // The inline multiplier is stored with setInlineFold and shown again from
                    // getInlineFold.
                    dl.setInlineFold(inlineFold);
                    refresh(false);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, " Insert a Correct Number. ", "Input Value ", JOptionPane.OK_OPTION);
                    maxInlineOffsetMulti.setText(dl.getInlineFold() + "");
                }
            }
        });

        maxCrossLineOffsetMulti.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    Integer num = new Integer(maxCrossLineOffsetMulti.getText().trim());
                    int crosslineFold = num.intValue();
                    // The crossline multiplier is stored with setCrosslineFold and shown again
                    // from getCrosslineFold.
                    dl.setCrosslineFold(crosslineFold);
                    refresh(false);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, " Insert a Correct Number. ", "Input Value ", JOptionPane.OK_OPTION);
                    maxCrossLineOffsetMulti.setText(dl.getCrosslineFold() + "");
                }
            }
        });

        // The value is written with setSourceLineInterval. On error, the field is restored from
        // getSourceLine, the same getter fillDesignFields uses.
        sourceLineFld.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    Float num = new Float(sourceLineFld.getText());
                    float sourceSpacing = num.floatValue();
                    dl.setSourceLineInterval(sourceSpacing);
                    refresh(false);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, " Insert a Correct Number. ", "Input Value ", JOptionPane.OK_OPTION);
                    sourceLineFld.setText(dl.getSourceLine() + "");
                }
            }
        });

        // The value is written with setReceiverLineInterval. On error, the field is restored from
        // getReceiverLine.
        receiverLineFld.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    Float num = new Float(receiverLineFld.getText());
                    float receiverSpacing = num.floatValue();
                    dl.setReceiverLineInterval(receiverSpacing);
                    refresh(false);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, " Insert a Correct Number. ", "Input Value ", JOptionPane.OK_OPTION);
                    receiverLineFld.setText(dl.getReceiverLine() + "");
                }
            }
        });

        // The value is written with setMaxInlineOffset and restored from getMaxInlineOffset,
        // unrounded, like fillDesignFields shows it.
        maxInlineOffsetFld.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    Float num = new Float(maxInlineOffsetFld.getText());
                    float maxInlineOffset = num.floatValue();
                    dl.setMaxInlineOffset(maxInlineOffset);
                    refresh(false);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, " Insert a Correct Number. ", "Input Value ", JOptionPane.OK_OPTION);
                    maxInlineOffsetFld.setText(dl.getMaxInlineOffset() + "");
                }
            }
        });

        // The value is written with setMaxCrosslineOffset and restored from getMaxCrosslineOffset,
        // unrounded.
        maxCrossLineOffsetFld.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    Float num = new Float(maxCrossLineOffsetFld.getText());
                    float maxCrosslineOffset = num.floatValue();
                    dl.setMaxCrosslineOffset(maxCrosslineOffset);
                    refresh(false);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, " Insert a Correct Number. ", "Input Value ", JOptionPane.OK_OPTION);
                    maxCrossLineOffsetFld.setText(dl.getMaxCrosslineOffset() + "");
                }
            }
        });

        /**
         * Add action listener for frozen checkbox.
         */
        freezeCheckbox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The cast holds because this listener is added only to freezeCheckbox.
                JCheckBox cb = (JCheckBox) e.getSource();
                if (cb.isSelected()) {
                    freeze();
                } else {
                    unfreeze();
                }
            }
        });
    }

    /**
     * Freeze this Design Level page from updating..
     */
    protected void freeze() {
        // The current reference is kept so that unfreeze can put it back, and a copy becomes this
        // pane's physics. Later changes to the kept object are then not seen through this field.
        originalPhysics = physics;
        physics = physics.copy();
        frozen = true;
        // Locks the five inputs a user can type in; the value and delta fields are already
        // read-only.
        stationSpacingFld.setEditable(false);
        sourceLineMulti.setEditable(false);
        receiverLineMulti.setEditable(false);
        maxInlineOffsetMulti.setEditable(false);
        maxCrossLineOffsetMulti.setEditable(false);
    }

    /**
     * Unfreeze this Design Level page from updating..
     */
    protected void unfreeze() {
        // Puts back the reference saved by freeze, and the copy is dropped.
        physics = originalPhysics;
        frozen = false;
        stationSpacingFld.setEditable(true);
        sourceLineMulti.setEditable(true);
        receiverLineMulti.setEditable(true);
        maxInlineOffsetMulti.setEditable(true);
        maxCrossLineOffsetMulti.setEditable(true);
    }

    /**
     * Reset freeze checkbox.
     */
    public void resetfreeze() {
        // setSelected fires no action event, so the check box listener does not run. The physics
        // reference and field editability are left as they were.
        frozen = false;
        freezeCheckbox.setSelected(false);
    }

    /**
     * Recalculate the fold and fill the design level columns.
     */
    public void update(boolean resetSpacing, boolean update) {
        // Recalculates the fold before filling the columns, because fillColumn reads the results
        // of calculateFold.
        dl.calculateFold(resetSpacing, update);
        dl.fillColumn();
    }

    /**
     * Fill all design fields for column.
     */
    public void refresh() {
        // The no-argument form means resetSpacing true and update true.
        refresh(true);
    }

    /**
     * Fill all design fields for column and allow to not reset the
     * station spacing.
     */
    public void refresh(boolean resetSpacing, boolean update) {
        // Unlike refresh(boolean), the caller chooses update. setStationSpacing calls this with
        // true and false.
        update(resetSpacing, update);
        fillDesignFields();
    }

    /**
     * Fill all design fields for column, clearing the station spacing.
     */
    public void refresh(boolean resetSpacing) {
        // update is fixed to true. Every input listener calls this with resetSpacing false.
        update(resetSpacing, true);
        fillDesignFields();
    }

    /**
     * Fill design fields with values from the design level.
     */
    private void fillDesignFields() {
        // Recommended values are rounded through Util.oneDecimal. Spacing, multipliers and deltas
        // are written raw with a leading space, for example " 25.0".
        recomStationSpacingLbl.setText("Recommended: " + Util.oneDecimal(new Float(dl.getRecStationSpacing())));
        stationSpacingFld.setText(" " + dl.getStationSpacing());
        sourceLineDelta.setText(" " + dl.getStationSpacing());
        sourceLineMulti.setText(" " + dl.getNR());
        receiverLineDelta.setText(" " + dl.getStationSpacing());
        receiverLineMulti.setText(" " + dl.getNS());
        maxInlineOffsetMulti.setText(" " + dl.getInlineFold());
        // The offset rows' delta fields show the source and receiver line intervals, while the two
        // line rows' deltas show the station spacing.
        maxInlineOffsetDelta.setText(" " + dl.getSourceLine());
        maxCrossLineOffsetMulti.setText(" " + dl.getCrosslineFold());
        maxCrossLineOffsetDelta.setText(" " + dl.getReceiverLine());



        recomSourceLineLbl.setText(" Recommended: " + Util.oneDecimal(new Float(dl.getRecSourceLine())));
        // Line intervals are rounded through Util.oneDecimal. The offsets below are written
        // unrounded.
        sourceLineFld.setText(" " + Util.oneDecimal(new Float(dl.getSourceLine())));
        recomReceiverLineLbl.setText(" Recommended: " + Util.oneDecimal(new Float(dl.getRecReceiverLine())));
        receiverLineFld.setText(" " + Util.oneDecimal(new Float(dl.getReceiverLine())));
        recomMaxInlineOffsetLbl.setText(" Recommended: " + Util.oneDecimal(new Float(dl.getRecMaxInlineOffset())));
        maxInlineOffsetFld.setText(" " + dl.getMaxInlineOffset());
        recomMaxCrossLineOffsetLbl.setText(" Recommended: " + Util.oneDecimal(new Float(dl.getRecMaxCrosslineOffset())));
        maxCrossLineOffsetFld.setText(" " + dl.getMaxCrosslineOffset());


    }

    /**
     * Get the design level of the pane.
     *
     * @return the design level
     */
    public DesignLevel getDesignLevel() {
        // Returns the same object this pane writes into and reads from, so changes made by a
        // caller show up at the next refresh.
        return dl;
    }

    /**
     * Add the specified UpdateListener.
     */
    public void addUpdateListener(UpdateListener l) {
        // EventListenerList keeps class and listener pairs and does not skip duplicates, so a
        // listener added twice is notified twice per update.
        listenerList.add(UpdateListener.class, l);
    }

    /**
     * Remove the specified UpdateListener.
     */
    public void removeUpdateListener(UpdateListener l) {
        // Removes one registration of the listener under the UpdateListener class.
        listenerList.remove(UpdateListener.class, l);
    }

    /**
     * Notify the listeners about a update.
     */
    protected void fireUpdate() {
        // The array holds pairs [class, listener, class, listener, ...]. Stepping from length
        // minus 2 down by two visits every class slot, newest listener first. With two listeners
        // the length is 4, so i runs 2 then 0.
        Object[] listeners = listenerList.getListenerList();
        // The wait cursor shows while the listeners run synchronously on the calling thread; it is
        // reset after the loop.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == UpdateListener.class) {
                // One UpdateEvent with this pane as source is created at the first notification
                // and reused for every later one.
                if (updateEvent == null) {
                    updateEvent = new UpdateEvent(this);
                }

                ((UpdateListener) listeners[i + 1]).updatePerformed(updateEvent);
            }
        }
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Set the station spacing and refresh all design fields.
     *
     * @param d the station spacing as text
     */
    public void setStationSpacing(String d) {

        // Parsing happens before any field or model change, so bad text throws
        // NumberFormatException out of this method with the pane and dl untouched. No dialog is
        // shown here, unlike in the field listeners.
        float stationSpacing = new Float(d).floatValue();
        stationSpacingFld.setText(d);
        getDesignLevel().setStationSpacing(stationSpacing);
        // Recalculates with resetSpacing true and update false, then notifies UpdateListeners even
        // though no field fired an action.
        refresh(true, false);
        fireUpdate();
    }

    /**
     * Is DesignPane frozen
     * @return boolean
     */
    public boolean isFrozen() {
        // The flag is set by freeze and cleared by unfreeze and resetfreeze; nothing else in this
        // class reads it.
        return frozen;
    }
}
