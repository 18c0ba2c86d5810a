package nl.jalmeto.sdw.file;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes a text file line by line, as DesignTabbedPane does for the designs CSV.
 */
public class DataWriter {
	private BufferedWriter out;

	/**
	 * Creates the file, or empties it when it exists.
	 */
	public DataWriter(File file) throws IOException {
		out = new BufferedWriter(new FileWriter(file));
	}

	/**
	 * Writes the text as one line.
	 */
	public void write(String line) throws IOException {
		out.write(line);
		out.newLine();
	}

	public void close() throws IOException {
		out.close();
	}
}
