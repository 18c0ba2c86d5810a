/*
 * Builds a non-modal, resizable dialog that shows one image under a title label, with an OK button
 * below. initUI creates the components before init lays them out and packs the dialog.
 * cancelPressed starts true and turns false only when OK is clicked, so closing the window any
 * other way leaves isCancelPressed reporting true.
 */
package nl.jalmeto.sdw.interaction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import nl.jalmeto.sdw.images.SeisImages;
import nl.jalmeto.sdw.util.Constants;

public class TemplateDlg extends JDialog {

  private static final String fileSeperator = Constants.FILESEPARATOR;
  private boolean cancelPressed;
  private JButton okBtn;

  private JLabel labelLbl;

  private JLabel graphLbl;

  private JScrollPane scrollPane;

  
  public TemplateDlg(JFrame parent) {
    super(parent, "Design Template");

    // Assume cancel until OK is pressed.
    this.cancelPressed = true;

    init();
  }

  private void init() {

    initUI();

    // Because the dialog is non-modal, showing it does not block the caller, so isCancelPressed
    // should be read after the dialog is hidden.
    this.setModal(false);
    this.setResizable(true);

    getContentPane().setLayout(new BorderLayout());
    JPanel contentPanel = new JPanel(new BorderLayout());
    contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

    JPanel txtPanel = new JPanel();
    
    txtPanel.add(labelLbl);  
    contentPanel.add(txtPanel, BorderLayout.NORTH);

    contentPanel.add(this.scrollPane, BorderLayout.CENTER);

    JPanel buttonPanel = new JPanel();
    buttonPanel.add(this.okBtn);

    contentPanel.add(buttonPanel, BorderLayout.SOUTH);

    getContentPane().add(contentPanel, BorderLayout.CENTER);
    this.pack();
  }

  private void initUI() {
    // The image is fetched by key through SeisImages, and a large image scrolls inside the pane.
    ImageIcon icon = SeisImages.getImageIcon("Template");
    
    this.okBtn = new JButton("OK");
    this.labelLbl = new JLabel("Survey Design Wizard");
    this.graphLbl = new JLabel("");
    this.graphLbl.setIcon(icon);
    this.graphLbl.setHorizontalAlignment(SwingConstants.CENTER);
      
    this.scrollPane = new JScrollPane(this.graphLbl);
    this.scrollPane.setPreferredSize(new Dimension(this.scrollPane.getPreferredSize().width, 400));
    this.scrollPane.setPreferredSize(new Dimension(this.scrollPane.getPreferredSize().height, 400));


    this.okBtn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        // Hides rather than disposes, so the same dialog can be shown again with its flag already
        // cleared.
        setVisible(false);
        cancelPressed = false;
      }
    });
   
  }

  public boolean isCancelPressed() {
    return this.cancelPressed;
  }
}
