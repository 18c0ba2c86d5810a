package nl.jalmeto.sdw.util;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files ending in one of the given extensions.
 */
public class SeisFilter extends FileFilter {
	private String[] extensions;

	/**
	 * Extensions without the dot, for example { "csv" }.
	 */
	public SeisFilter(String[] extensions) {
		this.extensions = extensions;
	}

	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		// Case-sensitive, like the extension check in DesignTabbedPane.doSave.
		for (int i = 0; i < extensions.length; i++) {
			if (f.getName().endsWith("." + extensions[i])) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return "*." + String.join(", *.", extensions);
	}
}
