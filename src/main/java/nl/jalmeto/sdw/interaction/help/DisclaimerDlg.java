/*
 * Builds and lays out a modal, fixed-size dialog that shows disclaimer text read from a classpath
 * resource, above a centred label with an icon and an OK button. The constructor hands the title
 * to HelpDlg, and init then runs initUI to create the components before placing them. The text
 * area, scroll pane, OK button and cancel flag are fields inherited from HelpDlg, and the label is
 * held here. Pressing OK hides the dialog and clears cancelPressed, so isCancelPressed returns
 * false once OK has been used.
 */
package nl.jalmeto.sdw.interaction.help;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import nl.jalmeto.sdw.images.SeisImages;

/**
 * Help dialog with copyrights and disclaimer.
 * 
 */
public class DisclaimerDlg extends HelpDlg {

  private JLabel infoTxt2;

  /**
   * @param parent
   *          the parent component for this dialog
   */
  public DisclaimerDlg(JFrame parent) {
    super(parent, "Disclaimer");
    // Runs after the superclass constructor, so the dialog exists before its content is built.
    init();
  }

  private void init() {
    // Must come first: the layout below adds scrollPane, infoTxt2 and okBtn, which stay null until
    // initUI creates them.
    initUI();
    setModal(true);
    setResizable(false);

    Container cp = getContentPane();
    cp.setLayout(new BorderLayout());
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    JPanel contentPanel = new JPanel(gridbag);
    contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

    // Area to hold the disclaimer text.
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 10;
    c.insets = new Insets(5, 0, 5, 5);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    contentPanel.add(scrollPane, c);

    // Info text bottom
    c.gridx = 0;
    // Row 1 holds no component, and GridBagLayout gives an empty row no height, so the label sits
    // directly under the text area.
    c.gridy = 2;
    c.gridwidth = 12;
    c.insets = new Insets(5, 0, 5, 5);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    contentPanel.add(infoTxt2, c);

    // Button to Close information dialog.
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(okBtn);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 10;
    c.insets = new Insets(10, 0, 5, 0);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    contentPanel.add(buttonPanel, c);
    cp.add(contentPanel, BorderLayout.CENTER);
    pack();
  }

  /**
   * Creates the user interface.
   */
  private void initUI() {
    // Get icon for image
    ImageIcon icon = SeisImages.getImageIcon("JalmeTo");
    okBtn = new JButton("OK");
    remarkTxt = new JTextArea();
    // fillText appends to remarkTxt, so the text area must be created first; if the resource
    // cannot be found, the area stays empty.
    fillText("/nl/jalmeto/sdw/help/disclaimer.txt");
    remarkTxt.setEditable(false);
    infoTxt2 = new JLabel(" 3DJalmeTo \u2013 Geophysical Advice ");
    infoTxt2.setIcon(icon);
    infoTxt2.setHorizontalAlignment(SwingConstants.CENTER);
    scrollPane = new JScrollPane(remarkTxt);
    scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, 500));
    scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().height, 260));
    okBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The dialog is only hidden, not disposed, so the caller can still read isCancelPressed
        // afterwards.
        setVisible(false);
        cancelPressed = false;
      }
    });
  }
}
