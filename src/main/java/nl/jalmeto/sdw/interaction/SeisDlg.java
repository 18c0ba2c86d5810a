/*
 * Main window of the wizard. It builds one TabbedPane from the shared system properties and shows
 * it in the north of the frame. Closing the window asks for a yes/no confirmation before the JVM
 * exits. doPrev and doNext step one tab back or forward through TabbedPane.setSelectedIndex, which
 * ignores indices past the last tab and tabs that are disabled.
 */
package nl.jalmeto.sdw.interaction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SeisDlg extends JFrame {

	private static final long serialVersionUID = -1250689831898467028L;

	private Properties systemProps;

	private TabbedPane tabbedPane;

	private JPanel contentPanel;

	public SeisDlg(Properties systemProperties) {
		super("Survey Design Wizard (4.1)");
		this.systemProps = systemProperties;
		init();
	}

	private void init() {
		// This must run first, because tabbedPane is added to the panel below and would otherwise
		// still be null.
		initUI();

		// The frame does not close on its own; the listener calls doExit, which ends the program
		// only when the user answers Yes.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		setMinimumSize(new Dimension(650, 800));

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				doExit();
			}
		});

		getContentPane().setLayout(new BorderLayout());
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		contentPanel = new JPanel(gridbag);

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 10;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(tabbedPane, gbc);

		getContentPane().add(contentPanel, BorderLayout.NORTH);
		pack();
	}

	private void initUI() {
		tabbedPane = new TabbedPane(this, systemProps);
	}

	public void doPrev() {
		int idx = tabbedPane.getSelectedIndex();
		if (idx != 0) {
			tabbedPane.setSelectedIndex(idx - 1);
		} else {
			tabbedPane.setSelectedIndex(0);
		}
	}

	public void doNext() {
		int idx = tabbedPane.getSelectedIndex();
		// There is no upper bound check here: from the last tab, index 4 of 5, the request for
		// index 5 is dropped by TabbedPane.setSelectedIndex.
		tabbedPane.setSelectedIndex(idx + 1);
	}

	private void doExit() {
		int option = JOptionPane.showConfirmDialog(null,
				"Please confirm to exit program ", "Exit program ",
				JOptionPane.YES_NO_OPTION);
		if (option == JOptionPane.YES_OPTION) {
			this.setVisible(false);
			System.exit(0);
		}
	}
}
