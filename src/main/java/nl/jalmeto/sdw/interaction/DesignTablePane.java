package nl.jalmeto.sdw.interaction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import nl.jalmeto.sdw.event.UpdateEvent;
import nl.jalmeto.sdw.event.UpdateListener;
import nl.jalmeto.sdw.model.DesignLevel;
import nl.jalmeto.sdw.model.FloatContainer;
import nl.jalmeto.sdw.util.Util;

/**
 * This class holds the representation of simulation model Design as in table
 * form. This model is the Design choosen by user to simulate.<br>
 * The table shows the items of the first Design level together with the
 * values of four Design levels.
 *
 */

public class DesignTablePane extends BasicPane implements UpdateListener {
	private static final long serialVersionUID = 991038483809283L;

	
	/**
	 * Inits the table model.
	 * <p>
	 * Data that uses is:<br>
	 * : item labels</br>
	 * : values of Design 1 to 4 on index</br> 
	 *
	 */
	class ViewTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 6452563123552217924L;
		private List<String> designItems;
		private FloatContainer designValues_1;
		private FloatContainer designValues_2;
		private FloatContainer designValues_3;
		private FloatContainer designValues_4;
		
		
		/**
		 * Get the table's row count.
		 * 
		 * @return integer value.
		 */
		@Override
		public int getRowCount() {
			// One row per item of the first design level. All four value containers must hold at
			// least this many values.
			return designItems.size();
		}
		
		
		/**
		 * Get the table column count.
		 * 
		 * @return integer value.
		 */
        @Override
		public int getColumnCount() {
            // Column 0 holds the item labels, and columns 1 to 4 hold the four designs.
            return 5;
        }
        
        
        /**
         * Get the value of the table on index.
         * 
         * @param i 
         * 		Integer value (row).
         * @param j 
         * 		Integer value (column).
         * 
         * @return value of an object.
         */
        @Override
		public Object getValueAt(int i, int j) {
            Object result = null;
            switch(j) {
                case 0: // row labels
                	result = this.designItems.get(i);
                	break;
                case 1: // Design 1 value on index
                	// Values are shown as rounded by Util.oneDecimal.
                	result=Util.oneDecimal(designValues_1.get(i));
                    break;
                case 2: // Design 2 value on index
                	result=Util.oneDecimal(designValues_2.get(i));
                	break;
                case 3: // Design 3 value on index
                	result=Util.oneDecimal(designValues_3.get(i));
                	break;
                case 4: // Design 4 value on index
                	result=Util.oneDecimal(designValues_4.get(i));
                	break;
                default:
                	result = "";
                	break;
           }
           return result;
        }
        
        
        /**
         * Inits the table model to show the available Design items.
         * 
         * @param dl1 
         * 		<code>DesignLevel</code> 1.
         * @param dl2 
         * 		<code>DesignLevel</code> 2.
         * @param dl3
         * 		<code>DesignLevel</code> 3.
         * @param dl4 
         * 		<code>DesignLevel</code> 4.
         */
        public ViewTableModel(DesignLevel dl1, DesignLevel dl2, DesignLevel dl3, DesignLevel dl4) {
        	// The model keeps the items and value containers read here. Later changes to the
        	// pane's DesignLevel fields show only after refresh() builds a new model.
        	designItems = dl1.getItems();
        	designValues_1 = dl1.getValues();
        	designValues_2 = dl2.getValues();
        	designValues_3 = dl3.getValues();
        	designValues_4 = dl4.getValues();
        }
	}
	
	
	/** Holds the <code>JScrollPane</code> object for the <code>JTable</code> user interface. */
	private JScrollPane scrollPane;
	/** Holds the <code>JTable</code> object for the user interface. */
	private JTable profileTable;
	/** The first <code>DesignLevel</code>. */
	private DesignLevel dl1;
	/** The second <code>DesignLevel</code>. */
	private DesignLevel dl2;
	/** The third <code>DesignLevel</code>. */
	private DesignLevel dl3;
	/** The fourth <code>DesignLevel</code>. */
	private DesignLevel dl4;
	
	
	/**
	 * Constructor creates a new instance of the class.
	 * 
	 * @param dl1 <code>DesignLevel</code> 1.
	 * @param dl2 <code>DesignLevel</code> 2.
	 * @param dl3 <code>DesignLevel</code> 3.
	 * @param dl4 <code>DesignLevel</code> 4.
	 */
	public DesignTablePane(DesignLevel dl1, DesignLevel dl2, DesignLevel dl3, DesignLevel dl4)	{
		this.dl1 = dl1;
		this.dl2 = dl2;
		this.dl3 = dl3;
		this.dl4 = dl4;
		// The fields are assigned before init(), because initUI calls refresh(), which builds the
		// model from them.
		init();
	}
	
	
	/**
	 * Set the held data.
	 * 
	 * @param dl1 <code>DesignLevel</code> 1.
	 * @param dl2 <code>DesignLevel</code> 2.
	 * @param dl3 <code>DesignLevel</code> 3.
	 * @param dl4 <code>DesignLevel</code> 4.
	 */
	public void setData(DesignLevel dl1, DesignLevel dl2, DesignLevel dl3, DesignLevel dl4)	{
		// Only stores the levels; the table changes at the next refresh() or update event.
		this.dl1 = dl1;
		this.dl2 = dl2;
		this.dl3 = dl3;
		this.dl4 = dl4;
	}
	
	
	/** Initialize the class the component class using data and layout. */
	private void init() {
		initUI();
		// set the panel layouts
		setLayout(new BorderLayout());
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		JPanel contentPanel = new JPanel(gridbag);
		contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 25;
		gbc.gridheight = 8;
		gbc.insets = new Insets(5, 0, 5, 5);
		// With fill NONE and anchor WEST, the scroll pane keeps its preferred size and sits at the
		// left of the panel.
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(scrollPane, gbc);
		add(contentPanel, BorderLayout.CENTER);
	}
	
	
	/**
	 * Initiates the table model for Design selection.
	 * <p>
	 * Sets the <code>DesignLevels</code> items to the <code>JTable</code>
	 * model to display.
	 */
	private void initUI() {
		profileTable = new JTable();
		refresh();
		profileTable.getTableHeader().setReorderingAllowed(false);
		scrollPane = new JScrollPane(profileTable);
		scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, 450));
		// The second call takes the first call's height, 450, as its width, so the final preferred
		// size is 450 by 300.
		scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().height, 300));
	}
	
	
	/** Updates the table from the held data. */
	public void refresh()	{
		// setModel rebuilds the columns from the model, so the headers and widths are set again
		// after every model change.
		profileTable.setModel(new ViewTableModel(dl1, dl2, dl3, dl4));
		profileTable.getColumnModel().getColumn(0).setHeaderValue("");
		profileTable.getColumnModel().getColumn(1).setHeaderValue("Design 1");
		profileTable.getColumnModel().getColumn(2).setHeaderValue("Design 2");
		profileTable.getColumnModel().getColumn(3).setHeaderValue("Design 3");
		profileTable.getColumnModel().getColumn(4).setHeaderValue("Design 4");
		profileTable.sizeColumnsToFit(3);
		profileTable.getColumnModel().getColumn(1).setPreferredWidth(50);
		profileTable.getColumnModel().getColumn(2).setPreferredWidth(50);
		profileTable.getColumnModel().getColumn(3).setPreferredWidth(50);
		profileTable.getColumnModel().getColumn(4).setPreferredWidth(50);
		profileTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		cellRenderer(profileTable);
	}
	
	
	@Override
	public void updatePerformed(UpdateEvent updateevent) 	{
		// Rebuilds the table model from the held levels.
		refresh();
	}
}
