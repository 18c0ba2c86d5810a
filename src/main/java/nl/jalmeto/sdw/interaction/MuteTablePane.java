/*
 * Shows the mute data of a Physics model as a table of seven columns: row number, time, RMS
 * velocity, depth, simple mute, complex mute and AVO offset. A ViewTableModel takes references to
 * the physics containers when it is built. refresh swaps in a new model, so the table picks up
 * whatever containers physics holds at that moment. Column widths are set once on the first model
 * and kept for later ones, while headers and the cell renderer are reapplied on each refresh.
 */
package nl.jalmeto.sdw.interaction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import nl.jalmeto.sdw.model.FloatContainer;
import nl.jalmeto.sdw.model.Physics;
import nl.jalmeto.sdw.util.Util;

/**
 * <p>Title: Display mute data in tabular form</p>
 *
 * <p>Description: This class creates a panel that displays the mute in table form</p>
 */

public class MuteTablePane extends BasicPane {
    private static final long serialVersionUID = -7521945967029390737L;
    private JScrollPane scrollPane;
	private JTable profileTable;
    private Physics physics;

    /**
     * Rows follow the raw time samples; the three mute columns are looked up by time in the
     * interpolated curves.
     */
    class ViewTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 5857292383110448317L;
        private FloatContainer time;
        private FloatContainer depth;
        private FloatContainer speed;
        private FloatContainer simpleMute;
        private FloatContainer complexMute;
        private FloatContainer avoOffset;
        private FloatContainer timeInterpolated;

        public int getRowCount() {
            // The row count comes from time alone, so speed and depth are read at every index that
            // time has.
            return time.getSize();
        }

        public int getColumnCount() {
            return 7;
        }

        public Object getValueAt(int row, int column) {
            Object result = null;
            switch (column) {
                case 0:
                    // The first column is the zero-based row number.
                    result = new Integer(row);
                    break;
                case 1:
                    result = Util.oneDecimal(time.get(row));
                    break;
                case 2:
                    result = Util.oneDecimal(speed.get(row));
                    break;
                case 3:
                    result = Util.oneDecimal(depth.get(row));
                    break;
                case 4:
                    // Row 0 always shows 0.0. For later rows the interpolated time curve is
                    // searched with time[row] minus 0.00001. A negative index falls back to the
                    // last simple mute value; otherwise the value one past the found index is
                    // shown, so index 4 reads simpleMute.get(5).
                    if (row > 0) {
                        int ind = timeInterpolated.findIndexAboveValue(time.get(row) - 0.00001f);
                        result = ind < 0 ?
                                Util.oneDecimal(new Float(simpleMute.getLast())) :
                                Util.oneDecimal(simpleMute.get(1+ind));
                    } else
                        result = "0.0";
                    break;
                case 5:
                    // Same lookup as column 4, on the complex mute curve.
                    if (row > 0) {
                        int ind = timeInterpolated.findIndexAboveValue(time.get(row) - 0.00001f);
                        result = ind < 0 ?
                                Util.oneDecimal(new Float(complexMute.getLast())) :
                                Util.oneDecimal(complexMute.get(1+ind));
                    } else
                        result = "0.0";
                        break;
                case 6:
                    // Same lookup again, on the AVO offset curve.
                    if (row > 0) {
                        int index2 = timeInterpolated.findIndexAboveValue(time.get(row) -
                                        0.00001f);
                        result = index2 < 0 ?
                                    Util.oneDecimal(new Float(avoOffset.getLast())) :
                                    Util.oneDecimal(avoOffset.get(1+index2));
                    } else
                        result = "0.0";
                        break;
                default:
                    result = "";
                    break;
            }
            return result;
        }

        /**
         * Stores references only; data that physics later puts into new containers is seen only
         * after refresh builds a new model.
         */
        public ViewTableModel(Physics physics) {
            time = physics.getTimeData();
            speed = physics.getSpeedData();
            depth = physics.getDepthData();
            simpleMute = physics.getSimpleMuteInterpolatedData();
            complexMute = physics.getComplexMuteInterpolatedData();
            avoOffset = physics.getAvoOffsetInterpolatedData();
            timeInterpolated = physics.getTimeInterpolatedData();
        }

    }

    public MuteTablePane(Physics physics) {
        this.physics = physics;
        init();
    }

    private void init() {
        //initialise UI
        initUI();
        setLayout(new BorderLayout());
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        // content panel holding the table in a grid bag layout
        JPanel contentPanel = new JPanel(gridbag);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        // set constraints
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 25;
        gbc.gridheight = 10;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPanel.add(scrollPane, gbc);
        add(contentPanel, BorderLayout.NORTH);
    }

    private void initUI() {
        profileTable = new JTable();
        // A model must be set first, so that the column model has the seven columns sized below.
        refresh();
        profileTable.getTableHeader().setReorderingAllowed(false);
        profileTable.sizeColumnsToFit(8);
        profileTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        profileTable.getColumnModel().getColumn(1).setPreferredWidth(180);
        profileTable.getColumnModel().getColumn(2).setPreferredWidth(180);
        profileTable.getColumnModel().getColumn(3).setPreferredWidth(180);
        profileTable.getColumnModel().getColumn(4).setPreferredWidth(180);
        profileTable.getColumnModel().getColumn(5).setPreferredWidth(180);
        profileTable.getColumnModel().getColumn(6).setPreferredWidth(180);
        // Later models keep these columns, with their widths.
        profileTable.setAutoCreateColumnsFromModel(false);
        scrollPane = new JScrollPane(profileTable);
        // Keeps the table's preferred width but fixes the visible height at 475 pixels; longer
        // tables scroll.
        scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().
                width, 475));
    }

    public void refresh() {
        // Called at construction and by MutePane after every recalculation.
        profileTable.setModel(new ViewTableModel(physics));
        // The first model builds the columns with default header names, so the headers are set
        // here.
        profileTable.getColumnModel().getColumn(0).setHeaderValue("");
        profileTable.getColumnModel().getColumn(1).setHeaderValue("Time");
        profileTable.getColumnModel().getColumn(2).setHeaderValue("RMS Vel");
        profileTable.getColumnModel().getColumn(3).setHeaderValue("Depth");
        profileTable.getColumnModel().getColumn(4).setHeaderValue("Simple Mute");
        profileTable.getColumnModel().getColumn(5).setHeaderValue("Complex Mute");
        profileTable.getColumnModel().getColumn(6).setHeaderValue("AVO offset");
        // Reapplied after every model change.
        cellRenderer(profileTable);
    }
}
