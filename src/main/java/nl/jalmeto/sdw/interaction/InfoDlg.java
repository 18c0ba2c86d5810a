/*
 * Shows a small, fixed-size start frame with one button above a one-line label. Pressing the
 * button hides the frame, records that the user went on, and opens a SeisDlg built from the same
 * Properties. Closing the frame ends the whole JVM instead, so isCancelPressed stays true unless
 * the button was pressed. initUI must run before the layout code in init, because that code adds
 * the components initUI creates.
 */
package nl.jalmeto.sdw.interaction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Start window that opens the survey design dialog.
 */
public class InfoDlg extends JFrame {

	/**
	 * Starts true and only the start button clears it.
	 */
	private boolean cancelPressed = true;

	private Properties systemProps;

	private JPanel contentPanel;

	private JButton startBtn;

	private JLabel infoTxt;

	public InfoDlg(Properties systemProps) {
		super("Seismisch acquistie-geometrie");
		this.systemProps = systemProps;
		init();
	}

	private void init() {

		initUI();

		// The close button is routed to the listener below, which exits the process rather than
		// only disposing the frame.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent evt) {
				System.exit(0);
			}
		});
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		contentPanel = new JPanel(gridbag);
		contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		// One constraints object is reused for both cells, and GridBagLayout keeps its own copy on
		// each add, so later changes do not move the button.
		gbc.gridx = 2; gbc.gridy = 0;
		gbc.gridwidth = 4;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(startBtn, gbc);

		gbc.gridx = 0; gbc.gridy = 1;
		gbc.gridwidth = 4;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		contentPanel.add(infoTxt, gbc);

		getContentPane().add(contentPanel, BorderLayout.WEST);
		pack();
	}

	private void initUI() {

		setBackground(Color.blue);
		startBtn = new JButton();
		infoTxt = new JLabel(" Click Logo to continue.");
		
		startBtn.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent event) {
				// The frame is hidden, not disposed, before the next window opens.
				setVisible(false);
				cancelPressed = false;
				doStart();
			}
		});
	}

	public boolean isCancelPressed() {
		return cancelPressed;
	}

	public void doStart() {

		SeisDlg dlg = new SeisDlg(systemProps);
		dlg.show();
	}
}
