/*
 * Shows a modal dialog with an icon, a note and a progress bar while a Runnable task runs on its
 * own thread. The caller calls setTask and then setVisible(true). That call resets the state,
 * posts the thread start to the event queue and blocks in the modal show. The task reports through
 * the ProgressListener methods and polls isCanceled. When it ends, TaskRunner hides the dialog,
 * which releases the blocked caller, who can then read getResult.
 */
package nl.jalmeto.sdw.util;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Implements ProgressListener so a task can be handed this dialog as its only progress sink.
 */
public class ProgressDialog extends JDialog implements ProgressListener {
    /**
     * INFO_ICON available at all pplatforms
     */
    public static final Icon INFO_ICON = UIManager.getIcon("OptionPane.informationIcon");

    /**
     * ERROR_ICON available at all pplatforms
     */
    public static final Icon ERROR_ICON = UIManager.getIcon("OptionPane.errorIcon");

    /**
     * WARNING_ICON available at all pplatforms
     */
    public static final Icon WARNING_ICON = UIManager.getIcon("OptionPane.warningIcon");

    /**
     * QUESTION_ICON available at all pplatforms
     */
    public static final Icon QUESTION_ICON = UIManager.getIcon("OptionPane.questionIcon");


    private JProgressBar progressBar;
    private JLabel noteLabel;
    private JButton cancelButton;
    private JLabel iconLabel;
    /**
     * Applied to the button only when setVisible(true) starts a task.
     */
    private boolean showCancelButton = true;

    /**
     * Volatile because the cancel action writes it on the Swing event thread and the task thread
     * reads it through isCanceled.
     */
    private volatile boolean canceled = false;
    /**
     * Run by TaskRunner; while null, setVisible(true) only shows the dialog.
     */
    private Runnable task;
    /**
     * Cleared at each task start, so a value read after the modal call comes from the latest run.
     */
    private Object result;

    /**
     * Only raises the flag; the task must notice it through isCanceled and return on its own.
     * Disabling the button stops repeated clicks.
     */
    private void cancel() {
        canceled = true;
        cancelButton.setEnabled(false);
    }

    public Object getResult() {
        return result;
    }

    /**
     * Increments the progress by 1
     */
    public void incrementProgress() {
        // The step count lives in the bar's model rather than in a field, so setProgress and this
        // method share one value.
        int value = progressBar.getValue();
        progressBar.setValue(++value);
    }

    private void initComponents() {
        progressBar = new JProgressBar();
        cancelButton = new JButton("Cancel");
        // Starts with the information icon; setVisible hides the label if setIcon later sets null.
        iconLabel = new JLabel(INFO_ICON); 
        noteLabel = new JLabel();

        // The window can't be closed by the user, so it goes away only when TaskRunner hides it
        // after the task ends.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // Overriding isEnabled to return true keeps this action from ever reporting itself
        // disabled; triggering it again only sets the flag again.
        Action cancelAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
            public boolean isEnabled() {
                return true;
            }
        };

        // Drops any earlier Escape binding on the button, so Escape anywhere in the window runs
        // only this cancel action.
        this.cancelButton.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        this.cancelButton.registerKeyboardAction(cancelAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // A click on the button runs the same action as Escape.
        this.cancelButton.addActionListener(cancelAction);
    }

    private void initLayout(String title) {
        Container pane = getContentPane();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(0, 0, 0, 0);

        gc.gridx = 0;
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        // The icon spans two rows so it sits beside both the note and the bar, which stack in
        // column 1.
        gc.gridheight = 2;
        pane.add(iconLabel, gc);
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weighty = 0.0;
        gc.gridx = 1;
        gc.gridheight = 1;
        pane.add(noteLabel, gc);
        pane.add(progressBar, gc);

        gc.gridx = 0;
        // Relative row and a width of two put the cancel button on its own row below everything
        // else.
        gc.gridy = GridBagConstraints.RELATIVE;
        gc.gridwidth = 2;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.anchor = GridBagConstraints.CENTER;
        // The title must be non-null. Only for the exact title "Saving Project" is the button left
        // out of the layout.
        if(!title.equals("Saving Project")){
        	pane.add(cancelButton, gc);
        }
        if (pane instanceof JComponent) {
            JComponent comp = (JComponent) pane;
            comp.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
        }

        // Uses a fixed 250 by 125 size instead of packing, centred on the owner.
        setSize(new Dimension(250, 125));
        setLocationRelativeTo(getParent());
    }

    public ProgressDialog(Dialog owner, String title) {
        // Modal, so setVisible(true) blocks its caller until the dialog is hidden.
        super(owner, title, true);
        initComponents();
        initLayout(title);
    }

    public ProgressDialog(Frame owner, String title) {
        super(owner, title, true);
        initComponents();
        initLayout(title);
        
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Demo: a frame holds a button that runs a counting task in the dialog, plus a bar that a
     * separate thread moves endlessly, showing the frame keeps repainting during the modal wait.
     */
    public static final void main(String[] args) {
        JFrame frame = new JFrame("Demo of ProgressDialog");
        final ProgressDialog dialog = new ProgressDialog(frame, "Making progress??");

        String buttonText = "Do heavy duty complicated task!";
        final JButton buttonCount = new JButton(buttonText);
        Runnable countTask = new Runnable() {
            public void run() {
                dialog.setMaximum(100);
                for (int i = 0; i < 10; ++i) {
                    if (dialog.isCanceled()) {
                        return;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {}
                    for (int j = 0; j < 10; ++j) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {}
                        // Runs 0 to 99. For example, i = 2 and j = 7 give 27 > 26, so the task
                        // stores "What comes after 27?" and stops; the last note shown is "Counted
                        // to 26".
                        int count = i * 10 + j;
                        if (count > 26) {
                            dialog.setResult("What comes after " + count + "?");
                            return;
                        }
                        dialog.setNote("Counted to " + count);
                        dialog.setProgress(count);
                    }
                }
            }
        };

        final JProgressBar liveBar = new JProgressBar();
        Runnable liveDemoTask = new Runnable() {
            public void run() {
                int i = 0;
                int max = 100;
                boolean up = true;
                liveBar.setMaximum(max);
                for (;;) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {}
                    // The direction flips only after i passes a bound. Going up, 100 becomes 101,
                    // then turns back to 100; going down, 0 becomes -1, then turns back to 0.
                    if (i > max) {
                        up = false;
                    }
                    if (i < 0) {
                        up = true;
                    }
                    i = up ? ++i : --i; // talk about obfuscation
                    liveBar.setValue(i);
                }
            }
        };
        Thread live = new Thread(liveDemoTask);
        live.start();

        ActionListener countAction = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Each click reuses the same dialog and task; setVisible resets the cancel flag,
                // result and progress before each run.
                dialog.setTask(countTask);
                Point location = frame.getLocation();
                location.x += 100;
                location.y += 100;
                dialog.setLocation(location);
                buttonCount.setEnabled(false);
                buttonCount.setText("doing it...");
                // Blocks here until the task finishes and TaskRunner hides the dialog. Only then
                // is the button restored and any result shown as an error.
                dialog.setVisible(true);
                buttonCount.setText("Do heavy duty complicated task!");
                buttonCount.setEnabled(true);
                Object error = dialog.getResult();
                if (error != null) {
                    String title = "Error while doing task!";
                    JOptionPane.showMessageDialog(frame, error, title, JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        buttonCount.addActionListener(countAction);
        JTextArea message = new JTextArea();
        message.setText("  Watch how the frame still gets updated while we " + "are doing our heavy duty task!   ");
        frame.getContentPane().setLayout(new GridLayout(0, 1));
        frame.getContentPane().add(message);
        frame.getContentPane().add(buttonCount);
        frame.getContentPane().add(liveBar);
        frame.pack();
        frame.setVisible(true);
    }

    public void setIcon(Icon icon) {
        // Passing null makes setVisible hide the icon label at the next task start.
        iconLabel.setIcon(icon);
    }

    public void setMaximum(int max) {
        progressBar.setMaximum(max);
    }

    /**
     * Sets a small note that can be diplayed along with the progressBar
     */
    public void setNote(String message) {
        noteLabel.setText(message);
    }

    public void setProgress(int progress) {
        progressBar.setValue(progress);
    }

    /**
     * Sets a result object that the can be queried. Useful to check on
     * errors occurred during processing.
     * @param result any object.
     */
    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * Sets whether the cancel button is shown when the task is started.
     * @param      show      true to show the cancel button.
     */
    public void setShowCancelButton(boolean show) {
         showCancelButton = show;
    }

    public void setTask(Runnable task) {
        // Must be set before setVisible(true) for a thread to start.
        this.task = task;
    }

    public void setVisible(boolean b) {
        if (b && task != null) {
            // show dialog and start the task in another thread
            canceled = false;
            cancelButton.setEnabled(true);
            cancelButton.setVisible(showCancelButton);
            iconLabel.setVisible(iconLabel.getIcon() != null);
            result = null;
            setProgress(0);

            // The thread start is posted rather than done directly. If setVisible(true) runs on
            // the event thread, the post runs only once the modal show has begun. A fast task
            // therefore can't call setVisible(false) before the dialog is up and leave it open.
            final Runnable r = new TaskRunner();
            Runnable post = new Runnable() {
                public void run() {
                    Thread t = new Thread(r);
                    t.start();
                }
            };
            SwingUtilities.invokeLater(post);
        }
        super.setVisible(b);
    }

    /**
     * The finally hides the dialog even if the task throws, ending the caller's modal wait.
     * Because it passes false, it skips the start branch of setVisible.
     */
    private class TaskRunner implements Runnable {
        public void run() {
            try {
                // do the task (assuming it is not going to raise an exception)
                task.run();
            } finally {
                // get rid of the progress dialog when the task is done
                setVisible(false);
            }
        }
    }
}
