/*
 * Derives a survey layout for one design variant from three target levels, and computes the fold
 * figures and the table of design values. Recommended values (the getRec methods) come from the
 * minimum over the levels. The actual spacings, intervals and offsets snap these to whole
 * multiples of the station spacing, with small per-design offsets, unless the user has set them in
 * the nullable Float fields. Getters update shared state: getSourceLine and getReceiverLine set
 * nr, ns and the interval fields, which the offset getters then read, so calculateFold calls them
 * in that order. fillColumn then packs 17 values in the order of the getItems labels.
 */
package nl.jalmeto.sdw.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Calculates the values shown in the design calculations window for one <code>DesignLevel</code>.
 * 
 */
public class DesignLevel {

  private List<String> designItems; // ArrayList with designs
  private TargetLevel minLevel; // Shallow Target level
  private TargetLevel midLevel; // Intermediate Target level
  private TargetLevel maxLevel; // Deep Target level
  private Physics physics; // All physics
  /**
   * Per-sample area pieces of the mute circle, filled in calculateFold: full quarter circle,
   * quarter circle clipped at the smaller offset, and clipped at both offsets.
   */
  private FloatContainer f1;
  private FloatContainer f2;
  private FloatContainer f3;
  private FloatContainer foldAverage;
  private FloatContainer designValues;
  private FloatContainer depth; // Interpolated depth data
  private Float stationSpacing; // User-set station spacing, null when derived
  private Float sourceLineInterval; // Auto-filled source line interval
  private Float receiverLineInterval; // Auto-filled receiver line interval
  private Float maxInlineOffset; // Auto-filled max inline offset
  private Float maxCrosslineOffset; // Auto-filled max crossline offset
  private float minAverageFold; // The fold at min depth
  private float midAverageFold; // The fold at mid depth
  private float maxAverageFold; // The fold at max depth
  /**
   * Both spread lengths are refreshed by getSMOS just before it reads them.
   */
  private float receiverSpreadLength;
  private float shotSpreadLength;
  private int design; // The index of the current design
  private int nr; // Source line interval in station spacings
  private int ns; // Receiver line interval in station spacings
  private int inlineFold; // The fold in inline direction
  private int crosslineFold; // The fold in crossline direction
  private float endFoldAverage; // The fold at the last interpolated depth

  /**
   * The interpolated depth container is fetched once here; calculateFold's mute samples are read from
   * physics on every call.
   */
  public DesignLevel(TargetLevel minLevel, TargetLevel midLevel, TargetLevel maxLevel, Physics physics, int design) {
    this.minLevel = minLevel;
    this.midLevel = midLevel;
    this.maxLevel = maxLevel;
    this.physics = physics;
    this.depth = physics.getDepthInterpolatedData();
    this.design = design;
    init();
  }

  /**
   * Smallest of three values, used to take the most demanding of the three target levels.
   */
  private float min(float x1, float x2, float x3) {
    float x;
    if (x1 < x2) {
      x = x1;
    } else {
      x = x2;
    }
    if (x > x3) {
      x = x3;
    }
    return x;
  }

  private float max(float x1, float x2, float x3) {
    float x;
    if (x1 > x2) {
      x = x1;
    } else {
      x = x2;
    }
    if (x < x3) {
      x = x3;
    }
    return x;
  }

  /**
   * Initiates the array lists and defines the design table
   */
  private void init() {
    f1 = new FloatContainer();
    f2 = new FloatContainer();
    f3 = new FloatContainer();
    foldAverage = new FloatContainer();
    designValues = new FloatContainer();
    designItems = new ArrayList<String>(17);
    designItems.add("Station spacing"); // 0
    designItems.add("Source line interval"); // 1
    designItems.add("Receiver line interval"); // 2
    designItems.add("Maximum inline offset"); // 3
    designItems.add("Maximum crossline offset"); // 4
    designItems.add("Fold"); // 5
    designItems.add("Number of receiver lines"); // 6
    designItems.add("Active channels per line"); // 7
    designItems.add("Source density"); // 8
    designItems.add("Largest minimum offset"); // 9
    designItems.add("Smallest maximum offset"); // 10
    designItems.add("Largest maximum offset"); // 11
    designItems.add("Fold at min depth"); // 12
    designItems.add("Fold at mid depth"); // 13
    designItems.add("Fold at max depth"); // 14
    designItems.add("Inline distance to full fold"); // 15
    designItems.add("Crossline distance to full fold"); // 16
  }

  public float getSourceLine() {
    float result;
    // Once set, the interval is rebuilt from nr instead of from the stored value, so nr decides
    // it. nr comes from the else branch, or from setNR.
    if (sourceLineInterval != null) {
      result = getNR() * getStationSpacing();
      sourceLineInterval = new Float(result);
    } else {
      int p = 0;
      switch (design) {
      case 0:
        p = 0;
        break;
      case 1:
        p = 1;
        break;
      case 2:
        p = 1;
        break;
      case 3:
        p = 0;
        break;
      default:
        p = 0;
      }
      // Rounds the recommended interval to the nearest station multiple, using a quarter-spacing
      // bias before truncation. With 310 and spacing 50: (310+12.5)/50 = 6.45, so t = 6. Design 1
      // or 2 then gives nr 7 and 350; design 0 or 3 gives 300.
      int t = (int) ((getRecSourceLine() + getStationSpacing() / 4.0f) / getStationSpacing());
      nr = t + p;
      result = nr * getStationSpacing();
      sourceLineInterval = new Float(result);
    }
    return result;
  }

  public int getNR() {
    return nr;
  }

  public void setNR(int nr) {
    this.nr = nr;
  }

  public float getReceiverLine() {
    float result;
    if (receiverLineInterval != null) {
      result = (getNS()) * getStationSpacing();
      receiverLineInterval = new Float(result);
    } else {
      int p = 0;
      switch (design) {
      case 0:
        p = 0;
        break;
      case 1:
        p = 0;
        break;
      case 2:
        p = -1;
        break;
      case 3:
        p = -1;
        break;
      default:
        p = 0;
      }
      // Same rounding as getSourceLine. With 310 and spacing 50, t = 6; designs 2 and 3 subtract
      // one, giving ns 5 and 250, and designs 0 and 1 give 300.
      int t = (int) ((getRecSourceLine() + getStationSpacing() / 4.0f) / getStationSpacing());
      ns = t + p;
      result = ns * getStationSpacing();
      receiverLineInterval = new Float(result);
    }
    return result;
  }

  public int getNS() {
    return ns;
  }

  public void setNS(int ns) {
    this.ns = ns;
  }

  public float getRecSourceLine() {
    float result = min(minLevel.getLineInterval(), midLevel.getLineInterval(), maxLevel.getLineInterval());
    return result;
  }

  public float getRecMaxInlineOffset() {
    // The rounded square root of the deep fold scales the line interval, and the result is capped
    // by the deep mute. Fold 30, interval 300 and mute 2000 give 5 × 300 = 1500 against 2000/√2 =
    // 1414.2. The larger value, 1500, is kept because it is below 2000.
    float mI = (float) Math.rint(Math.sqrt(maxLevel.getFold()));
    float xMuteDeep = maxLevel.getOffsetMute();
    float offsetTemp1 = mI * getRecSourceLine();
    float offsetTemp2 = (float) (xMuteDeep / Math.sqrt(2));
    float maxOffsetTemp = Math.max(offsetTemp1, offsetTemp2);
    float result = Math.min(xMuteDeep, maxOffsetTemp);
    return result;
  }

  public float getRecMaxCrosslineOffset() {
    float mI = (float) Math.rint(Math.sqrt(maxLevel.getFold()));
    float xMuteDeep = maxLevel.getOffsetMute();
    float offsetTemp1 = mI * getRecReceiverLine();
    float offsetTemp2 = (float) (xMuteDeep / Math.sqrt(2));
    float maxOffsetTemp = Math.max(offsetTemp1, offsetTemp2);
    float result = Math.min(xMuteDeep, maxOffsetTemp);
    return result;
  }

  public float getMaxInlineOffset() {
    int p = 0;
    int t = 0;
    float result;
    if (maxInlineOffset != null) {
      result = getInlineFold() * getSourceLine();
      maxInlineOffset = new Float(result);
    } else {
      switch (design) {
      case 0:
        p = 0;
        // Reads the sourceLineInterval field directly, so getSourceLine must have run first or
        // unboxing null throws. With 1500 and 300: (1500+75)/300 = 5.25, giving inlineFold 5 and
        // 1500.
        t = (int) ((getRecMaxInlineOffset() + sourceLineInterval / 4.0f) / sourceLineInterval);
        break;
      case 1:
        p = -1;
        // Designs 1 and 2 divide by the interval less one station and then subtract one. With 350
        // and 50, t = 5, so inlineFold is 4 and the offset is 4 × 350 = 1400.
        t = (int) ((getRecMaxInlineOffset() + (sourceLineInterval - getStationSpacing()) / 4.0f) / (sourceLineInterval - getStationSpacing()));
        break;
      case 2:
        p = -1;
        t = (int) ((getRecMaxInlineOffset() + (sourceLineInterval - getStationSpacing()) / 4.0f) / (sourceLineInterval - getStationSpacing()));
        break;
      case 3:
        p = 0;
        t = (int) ((getRecMaxInlineOffset() + sourceLineInterval / 4.0f) / sourceLineInterval);
        break;
      default:
        p = 0;
        t = (int) ((getRecMaxInlineOffset() + sourceLineInterval / 4.0f) / sourceLineInterval);
      }
      inlineFold = t + p;
      result = inlineFold * sourceLineInterval;
      maxInlineOffset = new Float(result);
    }
    return result;
  }

  public float getMaxCrosslineOffset() {
    int p = 0;
    int t = 0;
    float result;
    if (maxCrosslineOffset != null) {
      result = getCrosslineFold() * getReceiverLine();
      maxCrosslineOffset = new Float(result);
    } else {
      switch (design) {
      case 0:
        p = 0;
        // Needs receiverLineInterval from getReceiverLine; with 1000 and 250, (1000+62.5)/250
        // gives crosslineFold 4 and 1000.
        t = (int) ((getRecMaxCrosslineOffset() + receiverLineInterval / 4.0f) / receiverLineInterval);
        break;
      case 1:
        p = 0;
        t = (int) ((getRecMaxCrosslineOffset() + receiverLineInterval / 4.0f) / receiverLineInterval);
        break;
      case 2:
        p = 1;
        // Designs 2 and 3 divide by the interval plus one station and then add one to the fold.
        t = (int) ((getRecMaxCrosslineOffset() + (receiverLineInterval + getStationSpacing()) / 4.0f) / (receiverLineInterval + getStationSpacing()));
        break;
      case 3:
        p = 1;
        t = (int) ((getRecMaxCrosslineOffset() + (receiverLineInterval + getStationSpacing()) / 4.0f) / (receiverLineInterval + getStationSpacing()));
        break;
      default:
        p = 0;
        t = (int) ((getRecMaxCrosslineOffset() + receiverLineInterval / 4.0f) / receiverLineInterval);
      }
      crosslineFold = t + p;
      result = crosslineFold * receiverLineInterval;
      maxCrosslineOffset = new Float(result);
    }
    return result;
  }

  public int getInlineFold() {
    return inlineFold;
  }

  public int getCrosslineFold() {
    return crosslineFold;
  }

  public void setCrosslineFold(int fold) {
    crosslineFold = fold;
  }

  public void setInlineFold(int fold) {
    inlineFold = fold;
  }

  public float getRecStationSpacing() {
    float result = min(minLevel.getStationSpacing(), midLevel.getStationSpacing(), maxLevel.getStationSpacing());
    return result;
  }

  public float getRecReceiverLine() {
    float result = min(minLevel.getLineInterval(), midLevel.getLineInterval(), maxLevel.getLineInterval());
    return result;
  }

  public float getStationSpacing() {
    float result = -1.0f;
    if (stationSpacing != null) {
      result = stationSpacing.floatValue();
    } else {
      // Whole units below the smallest level spacing: 25.7, 30 and 28 give 25.
      result = (float) Math.floor(getRecStationSpacing());
    }
    return result;
  }

  public void setStationSpacing(float spacing) {
    stationSpacing = new Float(spacing);
  }

  private float calLineInterval(float newLineInterval) {
    // Snaps to the nearest station multiple, and never to zero. With spacing 50, 310 becomes 300,
    // while 10 gives t = 0 and so returns 50.
    int t = (int) ((newLineInterval + getStationSpacing() / 4.0f) / getStationSpacing());
    float result = t * getStationSpacing();
    if (result == 0.0f) {
      result = getStationSpacing();
    }
    return result;
  }

  public void setSourceLineInterval(float interval) {
    sourceLineInterval = new Float(calLineInterval(interval));
  }

  public void setReceiverLineInterval(float interval) {
    receiverLineInterval = new Float(calLineInterval(interval));
  }

  public void setMaxInlineOffset(float offset) {
    // Truncates down to a whole number of source line intervals: 1000 with 300 gives 3 × 300 =
    // 900, and anything under one interval becomes one interval.
    float result = (int) (offset / getSourceLine()) * getSourceLine();
    if (result == 0.0f) {
      result = getSourceLine();
    }
    maxInlineOffset = new Float(result);
  }

  public void setMaxCrosslineOffset(float offset) {
    // Same truncation against the receiver line interval.
    float result = (int) (offset / getReceiverLine()) * getReceiverLine();
    if (result == 0.0f) {
      result = getReceiverLine();
    }
    maxCrosslineOffset = new Float(result);
  }

  /**
   * With firstUpdate, all derived intervals and offsets are dropped so the next calculateFold rederives
   * them; the station spacing is dropped too only when it changed. The curve containers are always
   * cleared because calculateFold appends by index.
   */
  public void empty(boolean firstUpdate, boolean stationChanged) {
    if (firstUpdate) {
      if (stationChanged) {
        stationSpacing = null;
      }
      sourceLineInterval = null;
      receiverLineInterval = null;
      maxInlineOffset = null;
      maxCrosslineOffset = null;
    }
    f1.clear();
    f2.clear();
    f3.clear();
    foldAverage.clear();
  }

  public List<String> getItems() {
    return designItems;
  }

  public void calculateFold(boolean firstUpdate, boolean stationChanged) {
    empty(firstUpdate, stationChanged);
    float sl = getSourceLine();
    float rl = getReceiverLine();
    float mIO = getMaxInlineOffset();
    float mCO = getMaxCrosslineOffset();
    // a and b are the shorter and longer half-extents of the offset rectangle that the circle
    // areas are clipped against.
    float a = Math.min(mIO, mCO);
    float b = Math.max(mIO, mCO);
    // The mute data must have as many samples as depth for calculateFoldForLevel to line up,
    // because foldAverage gets one entry per mute sample.
    for (int i = 0; i < physics.getMuteInterpolatedData().getSize(); i++) {
      double r = physics.getMuteInterpolatedData().get(i).doubleValue();
      // π/4 · r², the quarter circle of mute radius r.
      double dd = 0.78539816339744830492065872844291 * Math.pow(r, 2.0);
      f1.add(new Float(dd));
      dd = 0.5 * Math.pow(r, 2.0) * Math.asin(a / r) + 0.5 * a * Math.sqrt(Math.pow(r, 2.0) - Math.pow(a, 2.0));
      f2.add(new Float(dd));
      dd = f2.get(i).doubleValue() - 0.5 * Math.pow(r, 2.0) * Math.acos(b / r) + 0.5 * b * Math.sqrt(Math.pow(r, 2.0) - Math.pow(b, 2.0));
      f3.add(new Float(dd));
      float temp;
      // Picks the area piece that holds for r's range; past the diagonal √(a²+b²), the circle
      // covers the whole a·b rectangle.
      if (r < a) {
        temp = f1.get(i).floatValue();
      } else if (r < b) {
        temp = f2.get(i).floatValue();
      } else if (r < Math.sqrt(Math.pow(a, 2.0) + Math.pow(b, 2.0))) {
        temp = f3.get(i).floatValue();
      } else {
        temp = a * b;
      }
      // Covered area over rectangle area, scaled by the nominal fold. Where r reaches the diagonal
      // this equals fold(); with r < a it is π r²/(4ab) times that fold.
      foldAverage.add(new Float(temp * (mIO / sl) * (mCO / rl) / (a * b)));
    }
    // Reads the last sample, so the mute data must not be empty.
    endFoldAverage = foldAverage.get(foldAverage.getSize() - 1);
    minAverageFold = (float) getFoldForLevel(minLevel.getOffsetMute());
    midAverageFold = (float) getFoldForLevel(midLevel.getOffsetMute());
    maxAverageFold = (float) getFoldForLevel(maxLevel.getOffsetMute());
  }

  /**
   * Same area model as calculateFold, evaluated at a single mute offset.
   */
  private double getFoldForLevel(float offsetMute) {
    double a = Math.min(getMaxInlineOffset(), getMaxCrosslineOffset());
    double b = Math.max(getMaxInlineOffset(), getMaxCrosslineOffset());
    double r = offsetMute;
    double d1 = 0.78539816339744830492065872844291 * Math.pow(r, 2.0);
    double d2 = 0.5 * Math.pow(r, 2.0) * Math.asin(a / r) + 0.5 * a * Math.sqrt(Math.pow(r, 2.0) - Math.pow(a, 2.0));
    double d3 = d2 - 0.5 * Math.pow(r, 2.0) * Math.acos(b / r) + 0.5 * b * Math.sqrt(Math.pow(r, 2.0) - Math.pow(b, 2.0));
    double temp;
    if (r < a) {
      temp = d1;
    } else if (r < b) {
      temp = d2;
    } else if (r < Math.sqrt(Math.pow(a, 2.0) + Math.pow(b, 2.0))) {
      temp = d3;
    } else {
      temp = a * b;
    }

    // The offset getters are called again here; as they also write the offset fields, the fields
    // keep the values already set.
    double result = temp * (getMaxInlineOffset() / getSourceLine()) * (getMaxCrosslineOffset() / getReceiverLine()) / (a * b);

    return result;
  }

  private float nReceiverLines() {
    // Two sides of receiver lines: crossline offset 1000 over interval 250 gives 8.
    return 2.0f * (getMaxCrosslineOffset() / getReceiverLine());
  }

  private float lengthReceiverLines() {
    return 2.0f * getMaxInlineOffset();
  }

  private float nActiveChannel() {
    // Spread length over spacing: 2 × 1500 / 50 gives 60 channels.
    return lengthReceiverLines() / getStationSpacing();
  }

  private float sourceDensity() {
    // Sources per million area units: spacing 50 and source interval 300 give 1e6/15000 ≈ 66.7.
    return 1000000.0f / (getStationSpacing() * getSourceLine());
  }

  private float lMaxOS() {
    // Diagonal of the inline and crossline maximum offsets.
    return (float) Math.sqrt((float) Math.pow(getMaxInlineOffset(), 2.0) + (float) Math.pow(getMaxCrosslineOffset(), 2.0));
  }

  public FloatContainer getFoldData() {
    return foldAverage;
  }

  public float calculateFoldForLevel(TargetLevel tl) {
    float result = 0.0f;
    int idx = depth.findIndexAboveValue(tl.getDepth());
    if (idx + 1 < foldAverage.getSize()) {
      // Linear interpolation between depth samples idx and idx+1. Folds 40 at 1000 and 60 at 2000
      // give 50 at 1500. Returns 0 when idx is the last sample.
      result = ((foldAverage.get(idx + 1) - foldAverage.get(idx)) / (depth.get(idx + 1) - depth.get(idx))) * (tl.getDepth() - depth.get(idx)) + foldAverage.get(idx);
    }
    return result;
  }

  public float fold() {
    float result = (getMaxInlineOffset() * getMaxCrosslineOffset()) / (getSourceLine() * getReceiverLine());
    return result;
  }

  // Distance inline to full fold
  public float inlineFullFold() {
    // Half of what the offset exceeds one line: (1500 − 300)/2 = 600.
    float result = (getMaxInlineOffset() - getSourceLine()) / 2.0f;
    return result;
  }

  // Distance crossline to full fold
  public float crosslineFullFold() {
    float result = (getMaxCrosslineOffset() - getReceiverLine()) / 2.0f;
    return result;
  }

  public float getMinAverageFold() {
    return minAverageFold;
  }

  public float getMidAverageFold() {
    return midAverageFold;
  }

  public float getMaxAverageFold() {
    return maxAverageFold;
  }

  // Largest minimum offset
  public float getLMOS() {
    // Diagonal of one source interval and one receiver interval: 300 and 250 give √152500 ≈ 390.5.
    float result = (float) Math.sqrt((float) Math.pow(getReceiverLine(), 2.0) + (float) Math.pow(getSourceLine(), 2.0));
    return result;
  }

  // Receiver spread length
  private void setReceiverSpreadLength() {
    receiverSpreadLength = 2.0f * getMaxInlineOffset();
  }

  private float getReceiverSpreadLength() {
    return receiverSpreadLength;
  }

  // Shot spread length
  private void setShotSpreadLength() {
    shotSpreadLength = 2.0f * getMaxCrosslineOffset();
  }

  private float getShotSpreadLength() {
    return shotSpreadLength;
  }

  // Smallest maximum offset
  public float getSMOS() {
    setReceiverSpreadLength();
    setShotSpreadLength();
    float result = 0.5f
        * (float) Math.sqrt((float) Math.pow(getReceiverSpreadLength(), 2.0)
            * (float) Math.pow(1.0f - 2.0f * getSourceLine() / getReceiverSpreadLength(), 2.0) + (float) Math.pow(getShotSpreadLength(), 2.0)
            * (float) Math.pow(1.0f - 2.0f * getReceiverLine() / getShotSpreadLength(), 2.0));
    return result;
  }

  /**
   * Value order must match the designItems indices in init(). Items 12–14 come from the last
   * calculateFold, so that must run first.
   */
  public void fillColumn() {
    designValues.clear();
    // Each getter call re-derives its value from the current nr, ns and fold counts, so the column
    // shows the state left by the last calculateFold or setter.
    designValues.add(new Float(getStationSpacing())); // 0
    designValues.add(new Float(getSourceLine())); // 1
    designValues.add(new Float(getReceiverLine())); // 2
    designValues.add(new Float(getMaxInlineOffset())); // 3
    designValues.add(new Float(getMaxCrosslineOffset())); // 4
    designValues.add(new Float(fold())); // 5
    designValues.add(new Float(nReceiverLines())); // 6
    designValues.add(new Float(nActiveChannel())); // 7
    designValues.add(new Float(sourceDensity())); // 8
    designValues.add(new Float(getLMOS())); // 9
    designValues.add(new Float(getSMOS())); // 10
    designValues.add(new Float(lMaxOS())); // 11
    designValues.add(new Float(minAverageFold)); // 12
    designValues.add(new Float(midAverageFold)); // 13
    designValues.add(new Float(maxAverageFold)); // 14
    designValues.add(new Float(inlineFullFold())); // 15
    designValues.add(new Float(crosslineFullFold())); // 16
  }

  public FloatContainer getValues() {
    return designValues;
  }
}
