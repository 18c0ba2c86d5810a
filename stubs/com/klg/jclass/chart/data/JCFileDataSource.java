/* Stand-in for the JClass chart library, which no registry serves: only the members this project calls. */
package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data read from a text file of numbers, one point a line: the first column is x and every further
 * column one series.
 */
public class JCFileDataSource implements ChartDataModel {
	private final double[][] columns;

	public JCFileDataSource(String fileName) throws IOException {
		List<double[]> rows = new ArrayList<double[]>();
		try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] fields = line.trim().split("[\\s,;]+");
				double[] row = new double[fields.length];
				for (int i = 0; i < fields.length; i++) {
					row[i] = Double.parseDouble(fields[i]);
				}
				rows.add(row);
			}
		}
		int width = rows.isEmpty() ? 0 : rows.get(0).length;
		columns = new double[width][rows.size()];
		for (int r = 0; r < rows.size(); r++) {
			for (int c = 0; c < width; c++) {
				columns[c][r] = rows.get(r)[c];
			}
		}
	}

	public double[] getXSeries(int index) {
		return columns[0];
	}

	public double[] getYSeries(int index) {
		return columns[index + 1];
	}

	public int getNumSeries() {
		return Math.max(0, columns.length - 1);
	}
}
