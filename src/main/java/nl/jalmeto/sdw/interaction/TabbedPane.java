/*
 * Outer wizard tab strip with Info, Input, Mute, Targets and Design at indices 0 to 4. Indices 2
 * to 4 stay disabled until StartPane calls doProcess after a load, and doReset disables them
 * again. StartPane's Physics is shared with the Mute, Target and Design panes. Entering Mute,
 * Targets or Design recomputes that step under a wait cursor, and each step first reruns the one
 * before it: design runs target, and target runs mute.
 */
package nl.jalmeto.sdw.interaction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabbedPane extends JPanel {

	private static final long serialVersionUID = 8207967595578219638L;

	private JTabbedPane tabbedPane;

	private Properties systemProps;

	private StartPane sp;

	private MutePane mp;

	private TargetPane tp;

	private DesignTabbedPane dp;

	public TabbedPane(SeisDlg sd, Properties systemProperties) {
		this.systemProps = systemProperties;
		tabbedPane = new JTabbedPane();
		tabbedPane.setTabPlacement(JTabbedPane.TOP);

		Component infoPane = new InfoPane("Info");
		tabbedPane.addTab("Info", null, infoPane, "Application Info");

		// StartPane must exist before the later panes, because they all take its Physics.
		sp = new StartPane(this, this.systemProps);
		tabbedPane.addTab("Input", null, sp, "Input page");

		mp = new MutePane(this.systemProps, "Mute", sp.getPhysics());
		tabbedPane.addTab("Mute", null, mp, "Mute calculations");

		tp = new TargetPane(systemProperties, sp.getPhysics());
		tabbedPane.addTab("Targets", null, tp, "Target calculations");

		// Built after TargetPane, because it receives the three objects that TargetPane exposes.
		dp = new DesignTabbedPane(systemProperties, sp.getPhysics(), tp
				.getSd(), tp.getMd(), tp.getDd());
		tabbedPane.addTab("Design", null, dp, "Design");

		tabbedPane.setSelectedIndex(0);
		// Mute, Targets and Design are closed until data has been loaded.
		tabbedPane.setEnabledAt(2, false);
		tabbedPane.setEnabledAt(3, false);
		tabbedPane.setEnabledAt(4, false);

		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);

		tabbedPane.getModel().addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				int idx = tabbedPane.getSelectedIndex();
				// Info and Input need no recomputation when they are selected.
				switch (idx) {
				case 2: // Mute tab
					TabbedPane.this.setCursor(Cursor
							.getPredefinedCursor(Cursor.WAIT_CURSOR));
					updateMute();
					TabbedPane.this.setCursor(Cursor
							.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					break;
				case 3: // Target tab
					TabbedPane.this.setCursor(Cursor
							.getPredefinedCursor(Cursor.WAIT_CURSOR));
					updateTarget();
					TabbedPane.this.setCursor(Cursor
							.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					break;
				case 4: // Design tab
					TabbedPane.this.setCursor(Cursor
							.getPredefinedCursor(Cursor.WAIT_CURSOR));
					updateDesign();
					TabbedPane.this.setCursor(Cursor
							.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					break;
				}
			}
		});
	}

	public void doProcess() {
		tabbedPane.setEnabledAt(2, true);
		tabbedPane.setEnabledAt(3, true);
		tabbedPane.setEnabledAt(4, true);
	}

	public void doReset() {
		tabbedPane.setEnabledAt(2, false);
		tabbedPane.setEnabledAt(3, false);
		tabbedPane.setEnabledAt(4, false);
	}

	private void updateMute() {
		// Reruns the stretch calculation with the limit the mute pane currently holds.
		mp.doStretch(mp.getStretchLimit());
	}

	private void updateTarget() {
		updateMute(); // ensure mute is up to date.
		tp.doTwoWayTime();
		// Only warns when the target depth exceeds the deepest value in the loaded depth data; the
		// tab still opens.
		if ((tp.getDd().getDepth()) > (tp.getPhysics().getDepthData()
				.maxValue())) {
			JOptionPane.showMessageDialog(null, "Max depth cannot be deeper than "
					+ (tp.getPhysics().getDepthData()).maxValue(),
					"Input Value ", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void updateDesign() {
		updateTarget();
		// The station spacing field is cleared before dp.update recomputes the design from the
		// refreshed targets.
		dp.getStationSpacingFld().setText("");
		dp.update();
	}

	public int getSelectedIndex() {
		return tabbedPane.getSelectedIndex();
	}

	public int getTabRunCount() {
		return tabbedPane.getTabRunCount();
	}

	public int getTabCount() {
		return tabbedPane.getTabCount();
	}

	public void setSelectedIndex(int idx) {
		// A request for an index at or past the tab count, or for a disabled tab, is dropped. For
		// example, moving from Input (1) to Mute (2) before a load leaves Input selected.
		if (idx < tabbedPane.getTabCount() && tabbedPane.getSelectedIndex() > -1) {
			if (tabbedPane.isEnabledAt(idx)) {
				tabbedPane.setSelectedIndex(idx);
			}
		}
	}

	public void resetFrozenDesigns() {
		dp.resetFrozenDesigns();
	}

}
