/*
 * Shows the values held by a Physics object in a six-column Swing table inside a scroll pane. The
 * inner table model reads five FloatContainers from Physics when it is built. refresh swaps in a
 * new model so the table picks up what Physics returns next. The row count follows the time
 * container, and the other containers are read at the same row indices. The constructor stores
 * physics before init runs, because initUI calls refresh, which needs it.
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

public class TablePane extends BasicPane {

  private JScrollPane scrollPane;

  private JTable profileTable;

  /**
   * Source of every model; it is queried again on each refresh.
   */
  private Physics physics;

  /**
   * These column indices must stay in step with the header order set in refresh.
   */
  class ViewTableModel extends AbstractTableModel {

    private static final int COLUMN_KEY = 0;

    private static final int COLUMN_TIME = 1;

    private static final int COLUMN_SPEED = 2;

    private static final int COLUMN_DEPTH = 3;

    private static final int COLUMN_VELOCITY = 4;

    private static final int COLUMN_THICKNESS = 5;

    private FloatContainer time;

    private FloatContainer speed;

    private FloatContainer depth;

    private FloatContainer velocity_interval;

    private FloatContainer thickness;

    @Override
    public int getRowCount() {
      // Rows follow the time container only, and each row index is passed unchanged to the get of
      // the other containers.
      return time.getSize();
    }

    @Override
    public int getColumnCount() {
      return 6;
    }

    @Override
    public Object getValueAt(int row, int column) {
      Object result = null;
      switch (column) {
      case COLUMN_KEY:
        // The first column shows the zero-based row index, so the first row reads 0.
        result = new Integer(row);
        break;
      case COLUMN_TIME:
        result = Util.oneDecimal(time.get(row));
        break;
      case COLUMN_SPEED:
        result = Util.oneDecimal(speed.get(row));
        break;
      case COLUMN_DEPTH:
        result = Util.oneDecimal(depth.get(row));
        break;
      case COLUMN_VELOCITY:
        result = Util.oneDecimal(velocity_interval.get(row));
        break;
      case COLUMN_THICKNESS:
        result = Util.oneDecimal(thickness.get(row));
        break;
      default:
        // Reached only for a column index outside 0 to 5, which getColumnCount never offers.
        result = "";
      }
      return result;
    }

    /**
     * Holds the container references Physics returns at construction; refresh builds a new model
     * to take up later ones.
     */
    public ViewTableModel(Physics physics) {
      time = physics.getTimeData();
      speed = physics.getSpeedData();
      depth = physics.getDepthData();
      velocity_interval = physics.getVelocityIntervalData();
      thickness = physics.getThicknessData();
    }
  }

  public TablePane(Physics physics) {
    this.physics = physics;
    init();
  }

  private void init() {
    // initUI must run first, because it creates scrollPane, which is added below.
    initUI();

    setLayout(new BorderLayout());

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    JPanel contentPanel = new JPanel(gridbag);
    contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 25;
    gbc.gridheight = 10;
    gbc.insets = new Insets(5, 0, 5, 5);
    // With one component in the grid, NONE fill and the WEST anchor keep the scroll pane at its
    // preferred size on the left.
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    contentPanel.add(scrollPane, gbc);

    // NORTH keeps the panel at its preferred height at the top of this pane.
    add(contentPanel, BorderLayout.NORTH);
  }

  private void initUI() {
    profileTable = new JTable();
    // The model must be set before the widths below, since the column model gets its six columns
    // from it.
    refresh();
    profileTable.getTableHeader().setReorderingAllowed(false); // disable change
    // column order
    profileTable.sizeColumnsToFit(3);
    profileTable.getColumnModel().getColumn(0).setPreferredWidth(10);
    profileTable.getColumnModel().getColumn(1).setPreferredWidth(180);
    profileTable.getColumnModel().getColumn(2).setPreferredWidth(180);
    profileTable.getColumnModel().getColumn(3).setPreferredWidth(180);
    profileTable.getColumnModel().getColumn(4).setPreferredWidth(180);
    profileTable.getColumnModel().getColumn(5).setPreferredWidth(180);
    scrollPane = new JScrollPane(profileTable);
    // Keeps the default width but fixes the visible height at 425 pixels; further rows scroll.
    scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, 425));
  }

  public void refresh() {
    // A new model makes JTable rebuild its columns (autoCreateColumnsFromModel is on by default),
    // so the headers below must be set again on each refresh.
    profileTable.setModel(new ViewTableModel(physics));

    profileTable.getColumnModel().getColumn(0).setHeaderValue("");
    profileTable.getColumnModel().getColumn(1).setHeaderValue("Time");
    profileTable.getColumnModel().getColumn(2).setHeaderValue("RMS Vel");
    profileTable.getColumnModel().getColumn(3).setHeaderValue("Depth");
    profileTable.getColumnModel().getColumn(4).setHeaderValue("Int Vel");
    profileTable.getColumnModel().getColumn(5).setHeaderValue("Thickness");
    cellRenderer(profileTable);
  }
}
