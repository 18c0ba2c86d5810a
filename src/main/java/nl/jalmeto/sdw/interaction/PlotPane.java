/*
 * Builds a panel that shows a text area with a fixed disclaimer, a centred label with the caller's
 * text, and a chart whose data is read from a file. init creates the text components and lays them
 * out. It then creates the chart, lets makeChart load and label it, and places it below them.
 */
package nl.jalmeto.sdw.interaction;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.data.JCFileDataSource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PlotPane extends BasicPane{
    
    public PlotPane(String text) {
        init(text);
    }

    private void init(String text){
        //initialise UI
        initUI(text);
        setLayout(new BorderLayout());
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        // content panel holding all components in a grid bag layout
        JPanel contentPanel = new JPanel(gridbag);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        // set constraints
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 10;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPanel.add(disclaimerTxt, gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 10;
        gbc.gridheight= 2;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPanel.add(infoTxt, gbc);

        // The chart must exist before makeChart runs, because makeChart configures it.
        chart = new JCChart();
        makeChart();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 10;
        gbc.gridheight = 6;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPanel.add(chart, gbc);

        add(contentPanel, BorderLayout.CENTER);
    }

    private void makeChart() {
        // If the data source cannot be built, source stays null, and the chart is placed with no
        // data, header, footer or legend settings.
        JCFileDataSource source = null;
        try {
            String fname = "p:/nl.jalmeto.sdw/const/data.dat";
            source = new JCFileDataSource(fname);
        } catch (Exception e) {
            try {
                System.out.println(
                        "Ignore warnings -- file successfully retrived as URL");
            } catch (Exception e2) {
                e2.printStackTrace(System.out);
            }
        }
        if (source != null) {
            chart.getDataView(0).setDataSource(source);
            chart.getHeader().setVisible(true);
            ((JLabel) chart.getHeader()).setText("Graph title");
            chart.getFooter().setVisible(true);
            ((JLabel) chart.getFooter()).setText("2001 test results");
            chart.getLegend().setVisible(true);
        }

    }

    private void initUI(String text){
        // make text field
        infoTxt = new JLabel(text);
        infoTxt.setHorizontalAlignment(JLabel.CENTER);
        // Shows the static disclaimer text.
        disclaimerTxt = new JTextArea(disclaimer);
    }

    private static String disclaimer = "hallo";
    private JTextArea remarkTxt;
    private JScrollPane scrollPane;
    private JLabel infoTxt;
    private JTextArea disclaimerTxt;

    /**
     * Protected, so subclasses can reach the chart.
     */
    protected JCChart chart;


}
