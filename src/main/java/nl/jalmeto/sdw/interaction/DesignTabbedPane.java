/*
 * A Swing panel that compares four survey designs against shared physics and three target levels,
 * sd, md and dd. The upper tabs hold four DesignPane instances built from the same Physics and
 * levels. The lower tabs show a table and four charts fed from them. Each pane fires update events
 * to the table and to this panel, whose refresh() reloads the table, refreshes the selected pane
 * and rebuilds all chart data. Switching design tabs calls update() instead, which refreshes every
 * non-frozen pane. Save writes everything to a delimited text file, and Save Graph exports the
 * chart in the selected lower tab.
 */
package nl.jalmeto.sdw.interaction;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import nl.jalmeto.sdw.event.UpdateEvent;
import nl.jalmeto.sdw.event.UpdateListener;
import nl.jalmeto.sdw.file.DataWriter;
import nl.jalmeto.sdw.model.FloatContainer;
import nl.jalmeto.sdw.model.Physics;
import nl.jalmeto.sdw.model.TargetLevel;
import nl.jalmeto.sdw.util.SaveImage;
import nl.jalmeto.sdw.util.SeisFilter;

/**
 * Listens to its own four design panes, so any change in one of them comes back here through
 * updatePerformed.
 */
public class DesignTabbedPane extends BasicPane implements UpdateListener {
   private static final long serialVersionUID = 1160731144831181571L;

   private JLabel stationSpacingLbl;

   private JTextField stationSpacingFld;

   private JTabbedPane tabbedPane;

   private JTabbedPane tabbedTableGraphPane;

   private Properties systemProps;

   private JButton helpBtn;

   private JButton saveBtn;

   private JButton graphExportBtn;

   private JButton templateBtn;

   /**
    * Shared with all four design panes and the source of the interpolated depth, time and mute
    * series drawn in the charts.
    */
   private Physics physics;

   /**
    * sd, md and dd supply the depth, fold and two-way time values drawn as marker levels on the
    * charts, and they fill the level section of the saved file.
    */
   private TargetLevel sd;

   private TargetLevel md;

   private TargetLevel dd;

   /**
    * dp1 to dp4 sit at tab indexes 0 to 3 in tabbedPane, and the index switches in refresh() and
    * the fold list order rely on that mapping.
    */
   private DesignPane dp1;

   private DesignPane dp2;

   private DesignPane dp3;

   private DesignPane dp4;

   /**
    * Registered as an update listener on all four design panes and also reloaded explicitly in
    * update() and refresh().
    */
   private DesignTablePane table;

   private DesignGraphPane graphFD;

   private DesignGraphPane graphFT;

   private BlockDesignGraphPaneSimple graphRD;

   private DesignGraphPaneSimple graphDD;

   /**
    * Created on the first Template click and then reused, so later clicks only show the same
    * dialog again.
    */
   private TemplateDlg td = null;

   /**
    * One chooser reused for every save; doSave resets its directory and filters each time.
    */
   private JFileChooser fc = null;

   public DesignTabbedPane(Properties systemProps, Physics physics,
         TargetLevel sd, TargetLevel md, TargetLevel dd) {
      this.systemProps = systemProps;
      this.physics = physics;
      this.sd = sd;
      this.md = md;
      this.dd = dd;
      init();
   }

   /**
    * initUI() must run first, because the layout below adds the buttons, field and tab panes that
    * it creates. The panel is added at BORDER NORTH with fill NONE, so each component keeps its
    * preferred size. GridBagLayout gives empty rows no height, so the table and graph tabs at
    * gridy 8 sit directly under the design tabs at gridy 2.
    */
   private void init() {
      initUI();

      setLayout(new BorderLayout());
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();

      JPanel contentPanel = new JPanel(gridbag);
      contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.gridwidth = 2;
      gbc.insets = new Insets(5, 0, 5, 5);
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.WEST;
      contentPanel.add(saveBtn, gbc);

      gbc.gridx = 2;
      gbc.gridy = 0;
      gbc.gridwidth = 2;
      gbc.insets = new Insets(5, 0, 5, 5);
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.WEST;
      contentPanel.add(templateBtn, gbc);

      gbc.gridx = 6;
      gbc.gridy = 0;
      gbc.gridwidth = 4;
      gbc.insets = new Insets(5, 0, 5, 5);
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.EAST;
      contentPanel.add(graphExportBtn, gbc);

      gbc.gridx = 11;
      gbc.gridy = 0;
      gbc.gridwidth = 1;
      gbc.insets = new Insets(5, 0, 5, 5);
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.EAST;
      contentPanel.add(helpBtn, gbc);

      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.gridwidth = 2;
      gbc.insets = new Insets(3, 0, 3, 3);
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.WEST;
      contentPanel.add(stationSpacingLbl, gbc);

      gbc.gridx = 4;
      gbc.gridy = 1;
      gbc.gridwidth = 2;
      gbc.insets = new Insets(3, 0, 3, 3);
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.WEST;
      contentPanel.add(stationSpacingFld, gbc);

      gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.gridwidth = 12;
      gbc.insets = new Insets(2, 0, 2, 2);
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.WEST;
      contentPanel.add(tabbedPane, gbc);

      gbc.gridx = 0;
      gbc.gridy = 8;
      gbc.gridwidth = 12;
      gbc.insets = new Insets(3, 0, 3, 3);
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.CENTER;
      contentPanel.add(tabbedTableGraphPane, gbc);

      add(contentPanel, BorderLayout.NORTH);
   }

   /**
    * Creates the components, then wires the listeners. The design panes must exist before the
    * table, because the table is built from their design levels.
    */
   void initUI() {
      fc = new JFileChooser();

      helpBtn = new JButton("?");
      saveBtn = new JButton("Save as");
      templateBtn = new JButton("Template");
      saveBtn.setEnabled(true);

      stationSpacingLbl = new JLabel("Station spacing: ");
      stationSpacingFld = new JTextField(7);
      stationSpacingFld.setHorizontalAlignment(JTextField.RIGHT);

      // Each pane gets the same physics and levels, plus its tab position from 0 to 3.
      dp1 = new DesignPane(physics, sd, md, dd, 0);
      dp2 = new DesignPane(physics, sd, md, dd, 1);
      dp3 = new DesignPane(physics, sd, md, dd, 2);
      dp4 = new DesignPane(physics, sd, md, dd, 3);
      tabbedPane = new JTabbedPane();
      tabbedPane.setTabPlacement(JTabbedPane.TOP);

      tabbedTableGraphPane = new JTabbedPane();
      tabbedTableGraphPane.setTabPlacement(JTabbedPane.TOP);

      tabbedPane.addTab("Design 1", null, dp1, "First design");
      tabbedPane.addTab("2", null, dp2, "Second design");
      tabbedPane.addTab("3", null, dp3, "Third design");
      tabbedPane.addTab("4", null, dp4, "Fourth design");

      tabbedPane.setSelectedIndex(0);
      setLayout(new BorderLayout());

      graphExportBtn = new JButton("Save Graph");
      // Starts disabled because the lower pane opens on the Table tab, for which doExport does
      // nothing.
      graphExportBtn.setEnabled(false);

      table = new DesignTablePane(dp1.getDesignLevel(), dp2.getDesignLevel(),
            dp3.getDesignLevel(), dp4.getDesignLevel());

      graphFD = new DesignGraphPane("depth");
      graphFT = new DesignGraphPane("time");
      graphDD = new DesignGraphPaneSimple();
      graphRD = new BlockDesignGraphPaneSimple();

      // The table is registered before this panel on each pane. This panel's updatePerformed then
      // calls refresh(), which gives the table the four design levels again and refreshes it.
      dp1.addUpdateListener(table);
      dp1.addUpdateListener(this);
      dp2.addUpdateListener(table);
      dp2.addUpdateListener(this);
      dp3.addUpdateListener(table);
      dp3.addUpdateListener(this);
      dp4.addUpdateListener(table);
      dp4.addUpdateListener(this);

      tabbedTableGraphPane.addTab("Table", null,
            table, "Display table");
      tabbedTableGraphPane.addTab("Fold vs Depth",
            null, graphFD, "Display Fold vs Depth");
      tabbedTableGraphPane.addTab("Fold vs Time", null,
            graphFT, "Display Fold vs Time");
      tabbedTableGraphPane.addTab("Mute offset vs Depth", null, graphDD,
            "Display Mute Offset vs Depth");
      tabbedTableGraphPane.addTab("Resolution vs Depth", null, graphRD,
            "Display zero-offset resolution vs Depth");
      tabbedTableGraphPane.setSelectedIndex(0);

      table.refresh();

      // Applies the typed spacing to every pane that is not frozen. Any exception, such as a value
      // that is not a number, shows an error dialog and puts dp1's current spacing back into the
      // field. The catch covers all Exceptions, so the cursor is restored on both paths.
      stationSpacingFld.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
               if (!dp1.isFrozen()) {
                  dp1.setStationSpacing(stationSpacingFld.getText());
               }
               if (!dp2.isFrozen()) {
                  dp2.setStationSpacing(stationSpacingFld.getText());
               }
               if (!dp3.isFrozen()) {
                  dp3.setStationSpacing(stationSpacingFld.getText());
               }
               if (!dp4.isFrozen()) {
                  dp4.setStationSpacing(stationSpacingFld.getText());
               }
            } catch (Exception e) {
               JOptionPane.showMessageDialog(null, " Insert a Correct Number. ",
                     "Input Value ", JOptionPane.ERROR_MESSAGE);
               stationSpacingFld.setText(dp1.getDesignLevel()
                     .getStationSpacing()
                     + "");
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         }
      });

      // Any change of design tab runs update(), which recomputes all non-frozen designs, not only
      // the newly shown one.
      tabbedPane.getModel().addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent e) {
            update();
         }
      });

      helpBtn.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            doHelp("Design Help", "/nl/jalmeto/sdw/help/design.txt");
         }
      });

      saveBtn.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            doSave();
         }
      });

      templateBtn.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            doTemplate();
         }
      });

      graphExportBtn.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            doExport();
         }
      });

      // When a chart tab is selected, its marker levels and data are reloaded from the current
      // levels and physics. Save Graph is enabled only for chart tabs 1 to 4. The fold-vs-time
      // horizontal two-way time levels and the series labels are set here, not in updateGraph.
      tabbedTableGraphPane.getModel().addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent e) {
            int idx = tabbedTableGraphPane.getSelectedIndex();

            switch (idx) {
            case 0:
               graphExportBtn.setEnabled(false);
               break;
            case 1:
               graphExportBtn.setEnabled(true);
               graphFD.setMimimumHorizontalLevel(sd.getDepth());
               graphFD.setMiddleHorizontalLevel(md.getDepth());
               graphFD.setMaximumHorizontalLevel(dd.getDepth());
               graphFD.setMinimalVerticalLevel(sd.getFold());
               graphFD.setMiddleVerticalLevel(md.getFold());
               graphFD.setMaximumVerticalLevel(dd.getFold());

               graphFD.setSerieLabels(foldLabels);
               graphFD.setData(physics.getDepthInterpolatedData(),
                     getFoldData(), "Depth"
                           + " (" + getUnitsInFtOrM() + ")",
                           "Average fold");
               break;
            case 2:
               graphExportBtn.setEnabled(true);

               graphFT.setMinimalVerticalLevel(sd.getFold());
               graphFT.setMiddleVerticalLevel(md.getFold());
               graphFT.setMaximumVerticalLevel(dd.getFold());
               graphFT.setMimimumHorizontalLevel(sd.getTwoWayTime());
               graphFT.setMiddleHorizontalLevel(md.getTwoWayTime());
               graphFT.setMaximumHorizontalLevel(dd.getTwoWayTime());

               graphFT.setSerieLabels(foldLabels);
               graphFT.setData(physics.getTimeInterpolatedData(),
                     getFoldData(),
                     "Time" + " (ms)", "Average fold");
               break;
            case 3:
               graphExportBtn.setEnabled(true);

               graphDD.setShallowestLevel(sd.getDepth());
               graphDD.setMidLevel(md.getDepth());
               graphDD.setDeepestLevel(dd.getDepth());
               graphDD.setData(physics.getMuteInterpolatedData(), physics
                     .getDepthInterpolatedData(), "Mute offset"
                     + " (" + getUnitsInFtOrM() + ")", "Depth"
                     + " (" + getUnitsInFtOrM() + ")");
               break;
            case 4:
               graphExportBtn.setEnabled(true);

               graphRD.setShallowestLevel(sd.getDepth());
               graphRD.setMidLevel(md.getDepth());
               graphRD.setDeepestLevel(dd.getDepth());
               graphRD.setData(sd.getResolution(), physics
                     .getDepthInterpolatedData(), "Zero-offset resolution"
                     + " (" + getUnitsInFtOrM() + ")", "Depth"
                     + " (" + getUnitsInFtOrM() + ")");
               break;
            default:
               break;
            }
         }
      });

   }

   /**
    * The list order matches the first four entries of foldLabels: index 0 is design 1, up to index 3
    * for design 4.
    */
   private List<FloatContainer> getFoldData() {
      // A new list is built on every call, and the indexed adds into the empty list fill positions
      // 0 to 3 in design order.
      List<FloatContainer> foldData = new ArrayList<FloatContainer>(4);
      foldData.add(0, dp1.getDesignLevel().getFoldData());
      foldData.add(1, dp2.getDesignLevel().getFoldData());
      foldData.add(2, dp3.getDesignLevel().getFoldData());
      foldData.add(3, dp4.getDesignLevel().getFoldData());
      return foldData;
   }

   /**
    * Enables the tabs for designs 2 to 4. setSelectedIndex refuses disabled tabs, so this also
    * decides which tabs it can select.
    */
   public void doProcess() {
      tabbedPane.setEnabledAt(1, true);
      tabbedPane.setEnabledAt(2, true);
      tabbedPane.setEnabledAt(3, true);
   }

   public void update() {
      // Passed to every pane's refresh. Only a field with no text at all counts as empty; spaces
      // alone count as text.
      boolean isStationSpacingEmpty = "".equals(stationSpacingFld.getText());

      // all designs
      table.setData(dp1.getDesignLevel(), dp2.getDesignLevel(), dp3
            .getDesignLevel(), dp4.getDesignLevel());

      // Frozen panes are skipped, so they keep their values while the others are recomputed with
      // the current spacing state.
      if (!dp1.isFrozen())
         dp1.refresh(true, isStationSpacingEmpty);
      if (!dp2.isFrozen())
         dp2.refresh(true, isStationSpacingEmpty);
      if (!dp3.isFrozen())
         dp3.refresh(true, isStationSpacingEmpty);
      if (!dp4.isFrozen())
         dp4.refresh(true, isStationSpacingEmpty);

      // The table is refreshed after the panes so it shows the values they just recomputed, and
      // then the charts are rebuilt.
      table.refresh();
      updateGraph();
   }

   /**
    * The dialog has no owner frame and is shown from the first click onward; no later click
    * creates a second one.
    */
   private void doTemplate() {
      if (td == null) {
         td = new TemplateDlg(null);
         td.setVisible(true);
      } else
         td.setVisible(true);
   }

   /**
    * Writes to destinationFile, so doSave must set it first. The delimiter comes from the
    * csvDelimiter system property and defaults to ";". Any exception from DataWriter propagates to
    * doSave, which reports it.
    */
   private void writeFile() throws Exception {
      String delimiter = System.getProperty("csvDelimiter", ";");
      DataWriter dw = new DataWriter(destinationFile);
      // Header
      dw.write("Time"
            + delimiter + "RMS vel" + delimiter
            + "Depth" + delimiter
            + "Int vel" + delimiter
            + "Thickness" + delimiter
            + "Simple Mute offset" + delimiter
            + "Complex Mute offset" + delimiter
            + "AVO" + delimiter
            + "Fold" + " 1" + delimiter
            + "Fold" + " 2" + delimiter
            + "Fold" + " 3" + delimiter
            + "Fold" + " 4");
      // Content interpolated design data
      FloatContainer depths = sd.getPhyDepth();
      // Every container read below is indexed with the same i, up to depths.getSize(). Each one
      // must therefore hold at least as many entries as depths.
      FloatContainer speeds = sd.getPhySpeed();
      FloatContainer times = sd.getPhyTime();
      FloatContainer vels = sd.getPhyVelocity();
      FloatContainer thicknesses = sd.getPhyThickness();
      FloatContainer muteSimple = sd.getPhyMuteSimple();
      FloatContainer muteComplex = sd.getPhyMuteComplex();
      FloatContainer avo = sd.getPhyAvo();
      
      FloatContainer fold1 = dp1.getDesignLevel().getFoldData();
      FloatContainer fold2 = dp2.getDesignLevel().getFoldData();
      FloatContainer fold3 = dp3.getDesignLevel().getFoldData();
      FloatContainer fold4 = dp4.getDesignLevel().getFoldData();
      for (int i = 0; i < depths.getSize(); i++) {
         // Twelve fields per row in the same order as the twelve header columns. speeds falls
         // under "RMS vel" and vels under "Int vel" only because of this position. With ";" a row
         // reads time;speed;depth;vel;thickness;simple;complex;avo;f1;f2;f3;f4.
         dw.write(times.get(i) + delimiter + speeds.get(i) + delimiter
               + depths.get(i) + delimiter + vels.get(i) + delimiter
               + thicknesses.get(i) + delimiter + muteSimple.get(i) + delimiter 
               + muteComplex.get(i) + delimiter + avo.get(i) + delimiter 
               + fold1.get(i) + delimiter + fold2.get(i) + delimiter
               + fold3.get(i) + delimiter + fold4.get(i));
      }
      // data fields with fixed values over time and depth
      dw.write("Stretch factor" + delimiter
            + sd.getStretch());
      // Single values that do not vary with depth are written once as label;value rows.
      dw.write("AVO angle" + delimiter
            + physics.getAvoAngle());
      // empty line
      dw.write("");
      // Header for Table Level values
      dw.write(delimiter + "Min. depth" + delimiter
            + "Mid. depth" + delimiter
            + "Max. depth");
      // Content for Table Level values
      dw.write("Depth" + " " + delimiter
            + sd.getDepth() + delimiter + md.getDepth() + delimiter
            + dd.getDepth());
      dw.write("Req. Fold" + delimiter
            + sd.getFold() + delimiter + md.getFold() + delimiter
            + dd.getFold());
      dw.write("Migration Ap."
            + delimiter + sd.getAngle() + delimiter + md.getAngle() + delimiter
            + dd.getAngle());
      dw.write("Max. angle for AVO" + delimiter
            + sd.getmaxAVO() + delimiter + md.getmaxAVO() + delimiter
            + dd.getmaxAVO());
      dw.write("Max. dip angle" + delimiter
            + sd.getMaxDip() + delimiter + md.getMaxDip() + delimiter
            + dd.getMaxDip());
      dw.write("Max. frequency" + delimiter
            + sd.getFreq() + delimiter + md.getFreq() + delimiter
            + dd.getFreq());
      dw.write("Dominant frequency"
            + delimiter + sd.getFreqDom() + delimiter + md.getFreqDom()
            + delimiter + dd.getFreqDom());
      // Row count follows sd's item list. md and dd level lists are read at the same index, so
      // they need at least that many entries.
      for (int i = 0; i < sd.getItems().size(); i++) {
         dw.write(sd.getItems().get(i) + delimiter + sd.getLevel().get(i)
               + delimiter + md.getLevel().get(i) + delimiter
               + dd.getLevel().get(i));
      }
      // empty line
      dw.write("");
      // Header for design data
      dw.write(delimiter + "Design 1" + delimiter
            + "Design 2" + delimiter
            + "Design 3" + delimiter
            + "Design 4");
      // Content for design data
      dw.write("NR multiplier" + delimiter
            + dp1.getDesignLevel().getNR() + delimiter
            + dp2.getDesignLevel().getNR() + delimiter
            + dp3.getDesignLevel().getNR() + delimiter
            + dp4.getDesignLevel().getNR());
      dw.write("NS multiplier" + delimiter
            + dp1.getDesignLevel().getNS() + delimiter
            + dp2.getDesignLevel().getNS() + delimiter
            + dp3.getDesignLevel().getNS() + delimiter
            + dp4.getDesignLevel().getNS());
      dw.write("Inline fold multiplier" + delimiter
            + dp1.getDesignLevel().getInlineFold() + delimiter
            + dp2.getDesignLevel().getInlineFold() + delimiter
            + dp3.getDesignLevel().getInlineFold() + delimiter
            + dp4.getDesignLevel().getInlineFold());
      dw.write("Crossline fold multiplier" + delimiter
            + dp1.getDesignLevel().getCrosslineFold() + delimiter
            + dp2.getDesignLevel().getCrosslineFold() + delimiter
            + dp3.getDesignLevel().getCrosslineFold() + delimiter
            + dp4.getDesignLevel().getCrosslineFold());
      // Row labels and the row count come from dp1's items. The other panes' value lists are read
      // at the same index.
      for (int i = 0; i < dp1.getDesignLevel().getItems().size(); i++) {
         dw.write(dp1.getDesignLevel().getItems().get(i) + delimiter
               + dp1.getDesignLevel().getValues().get(i) + delimiter
               + dp2.getDesignLevel().getValues().get(i) + delimiter
               + dp3.getDesignLevel().getValues().get(i) + delimiter
               + dp4.getDesignLevel().getValues().get(i));
      }
      dw.close();
   }

   private void doExport() {
      // The selected index matches the tab order in initUI: 1 fold vs depth, 2 fold vs time, 3
      // mute offset vs depth, 4 resolution vs depth. Index 0, the table, exports nothing.
      int idx = tabbedTableGraphPane.getSelectedIndex();

      // The cast requires this panel to sit inside a JFrame. A different window type fails the
      // cast, and no window gives null.
      JFrame f = (JFrame) SwingUtilities.windowForComponent(this);
      SaveImage si = new SaveImage();

      switch (idx) {
      case 1:
         si.createImageFromChart(f, graphFD.getChart(), systemProps);
         break;
      case 2:
         si.createImageFromChart(f, graphFT.getChart(), systemProps);
         break;
      case 3:
         si.createImageFromChart(f, graphDD.getChart(), systemProps);
         break;
      case 4:
         si.createImageFromChart(f, graphRD.getChart(), systemProps);
         break;
      default:
         break;
      }
   }

   public int getSelectedIndex() {
      return tabbedPane.getSelectedIndex();
   }

   public void setSelectedIndex(int idx) {
      // The request is ignored unless idx is below the tab count, a tab is currently selected and
      // the target tab is enabled. For example, idx 4 with four tabs does nothing. A negative idx
      // is not screened by the first test.
      if ((idx < tabbedPane.getTabCount()) && (tabbedPane.getSelectedIndex() > -1)
            && tabbedPane.isEnabledAt(idx)) {
         tabbedPane.setSelectedIndex(idx);
      }

   }

   /**
    * refresh without updating survey parameters
    */
   public void refresh() {
      // Unlike update(), only the pane on the selected tab is refreshed, with false. The other
      // three keep their state.
      int idx = tabbedPane.getSelectedIndex();

      // all designs
      table.setData(dp1.getDesignLevel(), dp2.getDesignLevel(), dp3
            .getDesignLevel(), dp4.getDesignLevel());
      // current design
      switch (idx) {
      case 0:
         dp1.refresh(false);
         break;
      case 1:
         dp2.refresh(false);
         break;
      case 2:
         dp3.refresh(false);
         break;
      case 3:
         dp4.refresh(false);
         break;
      default:
         break;
      }

      table.refresh();
      updateGraph();
   }

   /**
    * set data of the graphs
    */
   private void updateGraph() {

      // All four charts are rebuilt here whichever lower tab is visible, so switching tabs later
      // shows current data.
      graphFD.setMimimumHorizontalLevel(sd.getDepth());
      graphFD.setMiddleHorizontalLevel(md.getDepth());
      graphFD.setMaximumHorizontalLevel(dd.getDepth());
      graphFD.setMinimalVerticalLevel(sd.getFold());
      graphFD.setMiddleVerticalLevel(md.getFold());
      graphFD.setMaximumVerticalLevel(dd.getFold());
      graphFD.setData(physics.getDepthInterpolatedData(), getFoldData(),
            "Depth" + " (" + getUnitsInFtOrM()
                  + ")", "Average fold");

      graphFT.setMinimalVerticalLevel(sd.getFold());
      graphFT.setMiddleVerticalLevel(md.getFold());
      graphFT.setMaximumVerticalLevel(dd.getFold());
      graphFT.setData(physics.getTimeInterpolatedData(), getFoldData(),
            "Time" + " (ms)", "Average fold");

      graphRD.setShallowestLevel(sd.getDepth());
      graphRD.setMidLevel(md.getDepth());
      graphRD.setDeepestLevel(dd.getDepth());
      graphRD.setData(sd.getResolution(), physics.getDepthInterpolatedData(),
            "Zero-offset resolution" + " ("
            + getUnitsInFtOrM() + ")", "Depth"
            + " (" + getUnitsInFtOrM() + ")");

      graphDD.setShallowestLevel(sd.getDepth());
      graphDD.setMidLevel(md.getDepth());
      graphDD.setDeepestLevel(dd.getDepth());
      graphDD.setData(physics.getMuteInterpolatedData(), physics
            .getDepthInterpolatedData(), "Mute offset"
            + " (" + getUnitsInFtOrM() + ")", "Depth"
            + " (" + getUnitsInFtOrM() + ")");
   }

   /**
    * Every event from any of the four panes leads to refresh(), so the selected pane, the table
    * and the charts follow each edit.
    */
   @Override
   public void updatePerformed(UpdateEvent event) {
      refresh();
   }

   protected void doSave() {

      // Each dialog starts in the user's home directory, whatever folder was used last time.
      fc.setCurrentDirectory(new java.io.File(System.getProperty("user.home")));
      fc.resetChoosableFileFilters();
      SeisFilter csvFilter = new SeisFilter(CSVEXT);
      fc.addChoosableFileFilter(csvFilter);
      // Adding a filter no longer selects it once "All Files" is in the list.
      fc.setFileFilter(csvFilter);
      // getDefaultFileName("designs.", "csv", "csv") finds no "csv" in "designs.", so it appends
      // and proposes designs.csv.
      File f = new File(getDefaultFileName("designs.", "csv", "csv"));
      fc.setSelectedFile(f);
      int returnVal = fc.showSaveDialog(this);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
         destinationFile = fc.getSelectedFile();
         boolean valid = false;
         // The match is against ".csv" and is case-sensitive. For example, "out.CSV" fails and
         // becomes "out.CSV.csv".
         for (int i = 0; i < CSVEXT.length; i++) {
            if (destinationFile.getName().endsWith("." + CSVEXT[i])) {
               valid = true;
               break;
            }
         }
         if (!valid) {
            String fileName = destinationFile + ".csv";
            destinationFile = new File(fileName);
         }
         // Create new file or overwrite existing file
         if (destinationFile.exists()) {
            int status = JOptionPane.showConfirmDialog(null, "The file "
                     + destinationFile
                     + " already exists. Do you want to replace the existing file",
                     "File operation warning", JOptionPane.YES_NO_OPTION);
            if (status != JOptionPane.YES_OPTION) {
               return;
            }
         }

         // write file !
         try {
            // Any failure while writing, including a bad destination, ends in the same generic
            // message.
            writeFile();
         } catch (Exception e) {
            JOptionPane.showMessageDialog(null,
                  "File not witable, in use by an other program?");
         }
      }
   }

   /**
    * Cuts at the last occurrence of fromExt and appends newExt. For example, "data.txt" with "txt"
    * and "csv" gives "data.csv", and "a.csv.bak" with "csv" and "csv" gives "a.csv". Without an
    * occurrence, newExt is appended.
    */
   private String getDefaultFileName(String file, String fromExt, String newExt) {
      String result = "";
      int i = 0;
      if ((i = file.lastIndexOf(fromExt)) != -1) {
         result = file.substring(0, i) + newExt;
      } else {
         result = file + newExt;
      }

      return result;
   }

   /**
    * Returns null when unitsFtOrM is unset, and the axis titles then read "(null)".
    */
   public String getUnitsInFtOrM() {
      return systemProps.getProperty("unitsFtOrM");
   }

   public JTextField getStationSpacingFld() {
      return stationSpacingFld;
   }

   /**
    * The extensions accepted by the save filter and by the name check in doSave. The list has one
    * entry.
    */
   private static String[] CSVEXT = { "csv" };

   /**
    * Set only in doSave just before writeFile reads it.
    */
   private File destinationFile;
   
   /**
    * The first four labels follow the order of getFoldData. The last three name the min, mid and
    * max fold markers. The list is passed to both fold charts.
    */
   private static final String [] foldLabels = {" Design 1", " Design 2", " Design 3", " Design 4","Min.Fold","Mid. Fold","Max. Fold"};
   
	/**
	 * reset frozen design
	 */
	public void resetFrozenDesigns() {
		// Each pane is checked for null because the panes are only assigned in initUI. After
		// construction all four are set.
		if (dp1 != null) {
			dp1.resetfreeze();
		}
		if (dp2 != null) {
			dp2.resetfreeze();
		}
		if (dp3 != null) {
			dp3.resetfreeze();
		}
		if (dp4 != null) {
			dp4.resetfreeze();
		}
	}
}
