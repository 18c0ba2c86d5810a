/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.util.swing;

import javax.swing.JFrame;

/** A frame whose closing ends the program. */
public class JCExitFrame extends JFrame {
	public JCExitFrame(String title) {
		super(title);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	/** Centres the frame on the screen. */
	public void center() {
		setLocationRelativeTo(null);
	}
}
