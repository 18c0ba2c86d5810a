/*
 * Chart that paints an image behind its plot area, stretched to fill the plot rectangle. The inner
 * chart area installs itself on the chart when constructed. It rebuilds the shared bgImage from
 * watermark on every resize. It draws bgImage before the chart's own painting, so the data lies on
 * top. The first paintChart callback also builds bgImage, since makeBackground gives null while
 * the plot rectangle is still empty. Two constructors take the image from an ImageIcon or from a
 * file name, and main shows a demo window.
 */
package nl.jalmeto.sdw.interaction;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEvent;
import com.klg.jclass.chart.JCChartListener;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.ReplicateScaleFilter;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import nl.jalmeto.sdw.images.SeisImages;

public class WatermarkPlotArea extends JCChart implements JCChartListener {
  class MyChartArea extends JCChartArea implements ComponentListener {
    public Image makeBackground() {
      Image bgImage = null;
      // No image while there is no watermark or the plot rectangle has zero width or height;
      // paintComponent then draws no background.
      if ((WatermarkPlotArea.this.watermark != null) && (getPlotRect().width != 0)
          && (getPlotRect().height != 0)) {
        bgImage = scaleImage(WatermarkPlotArea.this.watermark, getPlotRect());
      }
      return bgImage;
    }

    @Override
    public void paintComponent(Graphics gc) {
      // The background is drawn first so the chart content painted by super lands on top of it.
      if (WatermarkPlotArea.this.bgImage != null) {
        int x = getPlotRect().x;
        int y = getPlotRect().y;
        // Fills the plot rectangle with the image made in scaleImage.
        gc.drawImage(WatermarkPlotArea.this.bgImage, x, y, this);
      }
      super.paintComponent(gc);
    }

    @Override
    public void componentResized(ComponentEvent e) {
      // Rescale on every resize so the image keeps matching the plot rectangle.
      WatermarkPlotArea.this.bgImage = makeBackground();
    }

    @Override
    public void componentMoved(ComponentEvent event) {
    }

    @Override
    public void componentShown(ComponentEvent event) {
    }

    @Override
    public void componentHidden(ComponentEvent event) {
    }

    /**
     * Waits until the watermark has loaded, then builds a copy stretched to exactly rect's size by
     * pixel replication and waits for that too, so it can be drawn at once. For example, a 100x50
     * source and a 400x300 plot rectangle give a 400x300 image. If interrupted, the trace is
     * printed and the result may be null or not fully loaded.
     */
    public Image scaleImage(Image source, Rectangle rect) {
      Image scaledImage = null;
      MediaTracker media = new MediaTracker(this);
      media.addImage(WatermarkPlotArea.this.watermark, 0);
      try {
        media.waitForID(0);
        // The size of the rectangle.
        ImageFilter replicate = new ReplicateScaleFilter(rect.width, rect.height);
        ImageProducer prod = new FilteredImageSource(source.getSource(), replicate);
        scaledImage = createImage(prod);
        media.addImage(scaledImage, 1);
        media.waitForID(1);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      return scaledImage;
    }

    public MyChartArea(JCChart chart) {
      // These calls register this area on the chart and hook its own resize events, so callers
      // need not keep the new instance.
      chart.setChartArea(this);
      setParentOnAxes(chart);
      addComponentListener(this);
    }
  }

  /**
   * Unscaled source image from which every background is derived.
   */
  protected Image watermark;

  /**
   * Shared with the inner area: componentResized and the first paintChart set it, and
   * paintComponent reads it.
   */
  protected Image bgImage;

  private ImageIcon imageIcon;

  private String fName;

  
  
  public WatermarkPlotArea(ImageIcon imageIcon) {
    this.imageIcon = imageIcon;

    new MyChartArea(this);

    // Scale factors of 1 keep the icon's own size, so getScaledInstance yields a smoothed copy of
    // equal dimensions, e.g. 120x80 stays 120x80.
    double scalex = 1.0;
    double scaley = 1.0;

    int newWidth = (int) (scalex * imageIcon.getIconWidth());
    int newHeight = (int) (scaley * imageIcon.getIconHeight());
    this.watermark = imageIcon.getImage().getScaledInstance(newWidth, newHeight,
        Image.SCALE_SMOOTH);

    getDataView(0).setParent(this);
    setPreferredSize(new Dimension(300, 300));
    this.addChartListener(this);
  }

    public WatermarkPlotArea(String fname) {
  	  this.fName = fname;
  	  
    new MyChartArea(this);

    getDataView(0).setParent(this);
    // Toolkit loads the file lazily; the MediaTracker wait in scaleImage makes sure it has loaded
    // before scaling.
    this.watermark = this.getLogo(fName);
    setPreferredSize(new Dimension(300, 300));
    this.addChartListener(this);
  }
  

    
    
    private Image getLogo(String name) {
    	    Image i = null;

    	    if (i == null) {
    	      i = Toolkit.getDefaultToolkit().getImage(name);
    	    }
    	    return i;
    }  


  public void changeChart(JCChartEvent event) {
  }

  /**
   * Runs once, after the first paint has laid out the plot rectangle, then repaints to show the
   * new background.
   */
  public void paintChart(JCChart chart) {
    if (this.firstTime) {
      this.bgImage = ((MyChartArea) getChartArea()).makeBackground();
      repaint();
      this.firstTime = false;
    }
  }

  /**
   * Cleared once the first paintChart has built the background.
   */
  boolean firstTime = true;

  /**
   * Demo that shows the chart with an empty data source over a watermark image in a 400 by 400
   * panel.
   */
  public static void main(String[] args) {
    JCExitFrame f = new JCExitFrame("Chart with background image");
    File fl = new File("p:/nl.jalmeto.sdw/dev/classes/tnologo100.gif");
    if (fl.exists()) {
    	System.out.println("bestaat");
    }
    
    ImageIcon ii = SeisImages.getImageIcon("TNOBig");
    WatermarkPlotArea chart = new WatermarkPlotArea(ii);
    ChartDataModel cdm = new JCDefaultDataSource();
    chart.getDataView(0).setDataSource(cdm);
    chart.getDataView(0).setChartType(9);
    chart.getChartArea().setOpaque(false);
    chart.getLegend().setVisible(true);
    chart.setAllowUserChanges(true);
    chart.setTrigger(0, new EventTrigger(4, 6));

    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1, 1));
    panel.setPreferredSize(new Dimension(400, 400));
    panel.add(chart);

    f.getContentPane().add(panel);
    f.pack();
    f.center();
    f.setVisible(true);
  }

}
