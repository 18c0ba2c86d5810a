package nl.jalmeto.sdw.interaction.help;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import nl.jalmeto.sdw.util.Constants;

/**
 * Help dialog describing how-to-use popups.
 * 
 */
public class HelpDlg extends JDialog {

  private static final long serialVersionUID = -4522921006279879339L;

  protected static final String fileSeperator = Constants.FILESEPARATOR;
  /**
   * Starts true, and only the OK button sets it false. A dialog dismissed any other way reports
   * cancel.
   */
  protected boolean cancelPressed = true;
  protected JButton okBtn;
  protected JLabel infoTxt;
  protected JTextArea remarkTxt;
  protected JScrollPane scrollPane;

  /**
   * Constructs a new help dialog
   * 
   * @param parent
   *          the parent component for this dialog
   * @param title
   *          the title for this dialog
   */
  public HelpDlg(JFrame parent, String title) {
    // Builds no UI. A subclass using this constructor must create okBtn, remarkTxt and scrollPane
    // itself before laying them out.
    super(parent, title);
  }

  /**
   * Fills the text area
   * 
   * @param textlink
   *          the name of the file to read
   * @param title
   *          the title for this dialog
   */
  public HelpDlg(JFrame parent, String title, String textlink) {
    super(parent, title);
    // Builds the whole dialog, so the dialog is ready to show when the constructor returns.
    readText(textlink);
  }

  /**
   * Fill text area with help descriptions.
   */
  protected void fillText(String file) {
    InputStream is = null;
    BufferedReader in = null;
    String s = null;
    try {
      is = getClass().getResourceAsStream(file);
      // A missing resource is silently ignored and the text area keeps whatever it already held.
      if (is != null) {
        in = new BufferedReader(new InputStreamReader(is));
        s = in.readLine();
        while (s != null) {
          if (s != null) {
            // readLine strips line terminators; one newline is added back per line, so the last
            // line also ends with '\n'.
            s = s + "\n";
            remarkTxt.append(s);
          }
          s = in.readLine();
        }
        in.close();
        is.close();
      }
    } catch (IOException e) {
      // On a read failure the text appended so far stays in the area. Both streams are closed
      // separately so a failing close of one still closes the other.
      try {
        if (in != null)
          in.close();
      } catch (IOException ea) {
        ea.printStackTrace();
      }
      try {
        if (is != null)
          is.close();
      } catch (IOException eb) {
        eb.printStackTrace();
      }
    }
  }

  /**
   * Returns <code>true</code> if the cancel button has been pressed, otherwise returns <code>false</code>.
   * 
   * @return <code>true</code> if the cancel button has been pressed, otherwise returns <code>false</code>.
   */
  public boolean isCancelPressed() {
    // Meaningful after the modal dialog returns from setVisible(true).
    return cancelPressed;
  }

  /**
   * Fills the text area
   * 
   * @param textlink
   *          the name of the file to read
   */
  public void readText(String textlink) {
    okBtn = new JButton("OK");
    remarkTxt = new JTextArea();
    fillText(textlink);
    // Appending leaves the caret at the end. Moving it to 0 makes the view open at the first line.
    remarkTxt.setCaretPosition(0);
    remarkTxt.setEditable(false);
    scrollPane = new JScrollPane(remarkTxt);
    scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, 600));
    scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().height, 550));
    okBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        cancelPressed = false;
      }
    });
    // Modal, so the caller's setVisible(true) blocks until OK hides the dialog.
    setModal(true);
    setResizable(false);

    Container cp = getContentPane();
    cp.setLayout(new BorderLayout());
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    JPanel contentPanel = new JPanel(gridbag);
    contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

    // Area to hold how-to info.
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 10;
    c.insets = new Insets(5, 0, 5, 5);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    contentPanel.add(scrollPane, c);

    // Button to Close information dialog.
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(okBtn);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 10;
    c.insets = new Insets(10, 0, 5, 0);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    contentPanel.add(buttonPanel, c);
    cp.add(contentPanel, BorderLayout.CENTER);
    pack();
  }
}
