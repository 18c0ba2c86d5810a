/*
 * Base panel for the interaction panes that gives subclasses right-aligned table columns and a
 * help window opener.
 */
package nl.jalmeto.sdw.interaction;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import nl.jalmeto.sdw.interaction.help.HelpDlg;

public class BasicPane extends JPanel {

	public BasicPane() {
	}

	public void cellRenderer(JTable table) {
		// The loop starts at 1, so column 0 keeps its own alignment.
		for (int i = 1; i < table.getColumnCount(); i++)
		{
			TableColumn column = table.getColumnModel().getColumn(i);
			// The cast assumes that any renderer already set on a column is a
			// DefaultTableCellRenderer; other types throw ClassCastException.
			DefaultTableCellRenderer renderer = 
				(DefaultTableCellRenderer) column.getCellRenderer();
			// A column with no renderer of its own gets a new one, so the alignment change affects
			// only that column.
			if (renderer == null) {
				column.setCellRenderer(new DefaultTableCellRenderer());
				renderer = 
					(DefaultTableCellRenderer) column.getCellRenderer();
			}
			renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	public void doHelp(String title, String textLink) {
		// The cast requires this pane to sit inside a JFrame.
		JFrame f = 
			(JFrame) SwingUtilities.windowForComponent(this);
		// Each call builds a new dialog, and the field keeps only the latest one.
		hpd = new HelpDlg(f, title, textLink);
		hpd.show();
	}
	private HelpDlg hpd;
}
