/*
 * Builds an information panel holding a help button at the top right, an icon label, a company
 * label with its own icon, and a disclaimer button. They are stacked in a grid pinned to the top
 * of the pane. The help button hands doHelp a title and a classpath text path, and the disclaimer
 * button opens a DisclaimerDlg.
 */
package nl.jalmeto.sdw.interaction;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import nl.jalmeto.sdw.images.SeisImages;
import nl.jalmeto.sdw.interaction.help.DisclaimerDlg;

public class InfoPane extends BasicPane {

	private static final long serialVersionUID = 6657911170867129133L;

	public InfoPane(String text) {
		init(text);
	}

	private void init(String text) {
		// Must come first, because the layout steps below add the buttons and labels it assigns,
		// and adding them while still null would fail.
		initUI(text);

		setLayout(new BorderLayout());
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		JPanel contentPanel = new JPanel(gridbag);
		contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		// Rows with no components take no height in GridBagLayout, so the gaps in row numbers (0,
		// 7, 9, 10) only fix the top-to-bottom order.
		gbc.gridx = 11;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		contentPanel.add(helpBtn, gbc);

		gbc.gridx = 0;
		gbc.gridy = 7;
		gbc.gridwidth = 12;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(logoTxt, gbc);

		gbc.gridx = 0;
		gbc.gridy = 9;
		gbc.gridwidth = 12;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(infoTxt2, gbc);
				
		gbc.gridx = 4;
		gbc.gridy = 10;
		gbc.gridwidth = 12;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPanel.add(disclaimerBtn, gbc);
		

		// At NORTH the grid keeps its preferred height at the top of the pane, however tall the
		// pane grows.
		add(contentPanel, BorderLayout.NORTH);
	}

	private void initUI(String text) {

		// Icons are looked up by name through SeisImages, and the labels show them beside or
		// instead of text.
		ImageIcon icon = SeisImages.getImageIcon("RisingSun");
		ImageIcon icon2 = SeisImages.getImageIcon("JalmeTo");
		helpBtn = new JButton("About the program");
		disclaimerBtn = new JButton("Disclaimer");
		logoTxt = new JLabel("");
		logoTxt.setIcon(icon);
		logoTxt.setHorizontalAlignment(SwingConstants.CENTER);
		
		infoTxt2 = new JLabel(" Example Seismics \u2013 Geophysical Advice ");
		infoTxt2.setIcon(icon2);
		infoTxt2.setHorizontalAlignment(SwingConstants.CENTER);

		disclaimerTxt = new JTextArea(disclaimer);
		disclaimerTxt.setEditable(false);

		helpBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				doHelp("Intro Help", "/nl/jalmeto/sdw/help/intro.txt");
			}
		});

		disclaimerBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				doDisclaimer();
			}
		});

	}

	private void doDisclaimer() {
		DisclaimerDlg dd = new DisclaimerDlg(null);
		dd.show();
	}

	/**
	 * Static, so it is built once when the class loads and shared by every InfoPane.
	 */
	private static String disclaimer = "Disclaimer\n\n"
			+ "Example Seismics accepts no liability for damages resulting from the use of this product \n"
			+ "and Example Seismics makes no warranty or representation, either express or implied,\n"
			+ " including but not limited to, any implied warranty of merchantability or\n"
			+ "fitness for a particular purpose."
			+ "This software is provided on a \"AS IS\" \n"
			+ "basis, and the user assumes all risks when using the software product. ";

	/**
	 * These fields are set only in initUI, which the constructor runs before any listener can
	 * fire.
	 */
	private JButton helpBtn;

	private JButton disclaimerBtn;

	private JLabel logoTxt;

	private JLabel infoTxt2;

	private JTextArea disclaimerTxt;

}
