/*
 * Captures what Physics.main prints for the shipped files by swapping System.out, restoring it in
 * a finally block. It then checks the two count headers, the column titles, and that the last
 * printed line starts with 4000.0.
 */
package nl.jalmeto.sdw.model;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class PhysicsCheckTest {
	@Test
	void checkPrintsTheProfileOfTheShippedFiles() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Physics.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text.startsWith("Computed depth (13 values)."), text);
		assertTrue(text.contains("Computed v interval(13 values)."));
		assertTrue(text.contains("time\tvrms\tdepth\tmute\tnewmute"));
		String[] lines = text.trim().split("\n");
		assertTrue(lines[lines.length - 1].startsWith("4000.0"), lines[lines.length - 1]);
	}
}
