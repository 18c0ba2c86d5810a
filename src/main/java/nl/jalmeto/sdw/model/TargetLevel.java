/*
 * Computes a column of seismic survey-design values for one chosen target depth, using depth,
 * time, velocity, speed, mute and AVO-offset containers taken from a Physics object. Callers
 * construct it, call setDefaults and setContainers, then levelCalculations. That method finds
 * where the depth falls in the depth samples and runs the calculations in a fixed order, because
 * later steps read fields that earlier ones set. fillColumn appends the results in the same order
 * as the names in targetItems, so getLevel and getItems match index for index. The three
 * ray-tracing containers are shared scratch space, cleared and refilled on every trace.
 */
package nl.jalmeto.sdw.model;

import java.util.ArrayList;
import java.util.List;

public class TargetLevel {

    /**
     * Output column for the current depth; it is cleared and refilled by levelCalculations and
     * stays empty when the depth index is 0.
     */
    private FloatContainer level;
    // tijdelijke levels
    private FloatContainer rayAngle;
    private FloatContainer horOffset;
    private FloatContainer rayTracedOffset;
    /**
     * Per-interval vertical resolution, one entry for each velocity sample from index 1 on.
     */
    private FloatContainer resolution;
    // tijdelijke physics intercepts
    private FloatContainer phyDepth;
    private FloatContainer phySpeed;
    private FloatContainer phyVelocity;
    private FloatContainer phyTime;
    private FloatContainer phyThickness;
    private FloatContainer phyMute;
    private FloatContainer phyMuteSimple;
    private FloatContainer phyMuteComplex;
    private FloatContainer phyAvo;

    private float stretchLimit;
    /**
     * Multiplier in every vertical-resolution and frequency formula below.
     */
    private float rayleigh_criterion;
    // uitvoerwaardes target level
    private float twoWayTime;
    private float verticalResolution;
    private float stationSpacing;
    private float stationSpacing2; // alias free desired signal
    private float stationSpacing3; // ground roll
    private float stationSpacing4; // noise 
    private float offsetMute;
    private float newMute;
    private float maxOffsetAvo;
    private float LMOS;
    private float lineInterval;
    /**
     * Horizontal distance traced at maxDip; fillColumn also adds it to zoi for the last output
     * item.
     */
    private float raytraced; // van gekozen diepte
    /**
     * Horizontal distance traced at maxAVO, doubled for the symmetric down-and-up path.
     */
    private float raytracedAVO;
    // gecorrigeerde item velden
    private float depth;
    private float fold;
    private float angle;
    private float freq;
    private float freqDom;
    private float maxAVO;
    private float maxDip;
    private float lengthWavelet;
    /**
     * When true, the velocity at idx is used instead of the interval below it at idx+1.
     */
    private boolean exactMatch;
    private float zoi; // radius ZOI
    // flags
    private boolean isMaxFreq;
    private float vGroundRoll;
    private float minAppVel;
    private float maxFreqNoise;
    /**
     * Picks the variant returned by getStationSpacing: 1, 2 or 3 pick the alternatives, any other
     * value picks stationSpacing.
     */
    private int stationSpacingIndex;
    private List<String> targetItems;

    public TargetLevel(float stretchLimit, float rayleigh_criterion) {
        this.stretchLimit = stretchLimit;
        this.rayleigh_criterion = rayleigh_criterion;
        // The list grows past its initial capacity as init adds 14 names.
        targetItems = new ArrayList<String>(11);
        init();
    }

    public FloatContainer getPhyDepth() {
        return phyDepth;
    }

    public FloatContainer getPhySpeed() {
        return phySpeed;
    }

    public FloatContainer getPhyVelocity() {
        return phyVelocity;
    }

    public FloatContainer getPhyTime() {
        return phyTime;
    }

    public FloatContainer getPhyThickness() {
        return phyThickness;
    }

    public FloatContainer getPhyMuteSimple() {
        return phyMuteSimple;
    }

    public FloatContainer getPhyMuteComplex() {
        return phyMuteComplex;
    }

    public FloatContainer getPhyAvo() {
        return phyAvo;
    }
    
    private void init() {
        isMaxFreq = true;
        rayAngle = new FloatContainer();
        horOffset = new FloatContainer();
        rayTracedOffset = new FloatContainer();
        level = new FloatContainer();
        resolution = new FloatContainer();
        // itemnamen, in de volgorde van fillColumn
        targetItems.add("Two-way travel time");
        targetItems.add("Vertical resolution");
        targetItems.add("Maximum frequency");
        targetItems.add("Station sp. alias-free targets");
        targetItems.add("Station sp. alias-free desired signal");
        targetItems.add("Station sp. adequate sampling int");
        targetItems.add("Station sp. alias-free noise");
        targetItems.add("Predicted LMOS");
        targetItems.add("Maximum line int.");
        targetItems.add("Mute offset");
        targetItems.add("Max. offset for AVO");
        targetItems.add("Migration distance");
        targetItems.add("Radius ZOI");
        targetItems.add("Migration apron");
    }

    /**
     * Besides storing inputs, derives freqDom as half of freq and the wavelet length as 1.7 /
     * freqDom, e.g. freq 60 gives freqDom 30 and lengthWavelet about 0.0567, compared with
     * travel-time differences in seconds in calculateZOI.
     */
    public void setDefaults(float depth, float fold, float angle, float freq, float vertRes, float maxAVO, float maxDip, float vgroundRoll, float minAppVel, float maxFreqNoise) {
        this.depth = depth;
        this.fold = fold;
        this.angle = angle;
        this.freq = freq;
        this.freqDom = freq / 2f;
        this.lengthWavelet = 1.7f / freqDom;
        verticalResolution = vertRes;
        this.maxAVO = maxAVO;
        this.maxDip = maxDip;
        vGroundRoll = vgroundRoll;
        this.minAppVel = minAppVel;
        this.maxFreqNoise = maxFreqNoise;
    }

    public boolean isMaxFreq() {
        return isMaxFreq;
    }

    /**
     * Makes freq the input, so verticalResolution(int) derives the vertical resolution.
     */
    public void maxFreq() {
        isMaxFreq = true;
    }

    /**
     * Makes verticalResolution the input, so verticalResolution(int) overwrites freq.
     */
    public void vertRes() {
        isMaxFreq = false;
    }

    /**
     * Must run before levelCalculations, which reads each of these containers.
     */
    public void setContainers(Physics physics) {
        phyDepth = physics.getDepthInterpolatedData();
        phyTime = physics.getTimeInterpolatedData();
        phyVelocity = physics.getVelocityIntervalInterpolatedData();
        phySpeed = physics.getSpeedInterpolatedData();
        phyThickness = physics.getThicknessInterpolatedData();
        phyMute = physics.getMuteInterpolatedData();
        phyAvo = physics.getAvoOffsetInterpolatedData();
        phyMuteSimple = physics.getSimpleMuteInterpolatedData();
        phyMuteComplex = physics.getComplexMuteInterpolatedData();
    }

    public float getTwoWayTime() {
        return twoWayTime;
    }

    public void setStretch(float f) {
        stretchLimit = f;
    }

    public float getStretch() {
        return stretchLimit;
    }

    public void setDepth(float f) {
        depth = f;
    }

    public float getDepth() {
        return depth;
    }

    public void setFold(float f) {
        fold = f;
    }

    public float getFold() {
        return fold;
    }

    public void setAngle(float f) {
        angle = f;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Only freq changes here; freqDom and lengthWavelet keep their values from setDefaults or
     * setFreqDom.
     */
    public void setFreq(float f) {
        freq = f;
    }

    public float getFreq() {
        return freq;
    }

    public FloatContainer getLevel() {
        return level;
    }

    public FloatContainer getRayTracedOffset() {
        return rayTracedOffset;
    }

    public void levelCalculations() {
        // Both containers are appended to later, so they are cleared first to avoid stacking
        // results from earlier runs.
        level.clear();
        resolution.clear();
        exactMatch = false;
        // A depth within 1e-6 of a sample counts as exact; otherwise the index of the sample above
        // the depth is used, with the interval below it at idx+1.
        int idx = phyDepth.findDepthIndexClosestTo(depth);
        if (Math.abs(phyDepth.get(idx) - depth) < 1e-6) { // een exacte match
            exactMatch = true;
        } else {
            idx = phyDepth.findIndexAboveValue(depth); // index boven de gekozen diepte
        }
        // Index 0 is skipped, leaving level empty. Order matters: verticalResolution may overwrite
        // freq before stationSpacing and resolution use it, lineInterval must precede LMOS, and
        // twoWayTime must precede the ZOI trace that reads it.
        if (idx > 0) {
            twoWayTime(idx);
            verticalResolution(idx);
            stationSpacing(idx);
            lineInterval(depth);
            LMOS();
            rayTraced(idx, maxAVO, false);
            rayTraced(idx, maxDip, true);
            rayTraced(idx); // ZOI radius
            resolution();
            maxOffsetAvo(depth);
            newMute(depth);
            fillColumn();
        }
    }

    /**
     * Uses the nearest depth sample, not the index chosen in levelCalculations.
     */
    private void newMute(float depth) {
        int idx = phyDepth.findDepthIndexClosestTo(depth);
        newMute = phyMute.get(idx);
    }

    private void maxOffsetAvo(float depth) {
        int idx = phyDepth.findDepthIndexClosestTo(depth);
        maxOffsetAvo = phyAvo.get(idx);
    }

    /**
     * Adds the two-way time through the part of the interval above the target, in ms. E.g. t 1000,
     * d 1000, depth 1100, v 2000 gives 1000 + 2*100/2000*1000 = 1100.
     */
    public void twoWayTime(int idx) {
        float t = phyTime.get(idx);
        float d = phyDepth.get(idx);
        float v = phyVelocity.get(idx + 1);
        if (exactMatch) {
            v = phyVelocity.get(idx);
        }
        twoWayTime = t + 2f * (depth - d) / v * 1000.0f;
    }

    public void resolution() {
        // Starts at 1, so the first velocity sample gives no entry. E.g. v 2000, criterion 1, freq
        // 50 gives 2000 / 100 = 20.
        for (int i = 1; i < phyVelocity.getSize(); i++) {
            resolution.add(new Float((phyVelocity.get(i) * rayleigh_criterion) / (2.0f * freq)));
        }
    }

    public void setVerticalResolution(float f) {
        verticalResolution = f;
    }

    public float getVerticalResolution() {
        return verticalResolution;
    }

    public void verticalResolution(int idx) {
        float v = phyVelocity.get(idx + 1);
        if (exactMatch) {
            v = phyVelocity.get(idx);
        }
        if (isMaxFreq) {
            // E.g. criterion 1, v 2000, freq 50 gives 20.
            verticalResolution = (rayleigh_criterion * v) / (2.0f * freq);
        } else {
            // Inverse form: a resolution of 20 with the same numbers gives freq 50. This
            // overwritten freq feeds the later steps and fillColumn.
            freq = (rayleigh_criterion * v) / (2.0f * verticalResolution);
        }
    }

    public void stationSpacing(int idx) {
        float pv = phyVelocity.get(idx + 1);
        if (exactMatch) {
            pv = phyVelocity.get(idx);
        }
        // Target spacing v / (2 f sin(max(angle, maxDip))). E.g. v 2000, f 50, 30 degrees gives
        // 2000 / (100*0.5) = 40; when both angles are 0 the float division yields infinity.
        stationSpacing = pv / (float) (2.0f * freq * Math.sin((Math.PI / 180.0f) * Math.max(angle, maxDip)));
        // Same formula with the smallest velocity over the whole container instead of the local
        // one.
        stationSpacing2 = phyVelocity.minValue() / (float) (2.0f * freq * Math.sin((Math.PI / 180) * Math.max(angle, maxDip)));
        // Ground-roll spacing from the noise frequency and both slow velocities; it does not
        // depend on depth.
        stationSpacing3 = 1.0f / (maxFreqNoise * ((1.0f / vGroundRoll) + (1.0f / minAppVel)));
        stationSpacing4 = vGroundRoll / (2.0f * maxFreqNoise);
    }

    /**
     * Linearly interpolates the RMS speed at twoWayTime between samples idx and idx+1 in time.
     */
    public float VRMSLineair(int idx) {
        float t = phyTime.get(idx);
        float s = phySpeed.get(idx);
        float t1, s1;
        if (idx > phyTime.getSize()) {
            t1 = phyTime.get(idx + 1) + 1.f;
            s1 = phySpeed.get(idx + 1) + 1.f;
        } else {
            t1 = phyTime.get(idx + 1);
            s1 = phySpeed.get(idx + 1);
        }
        float result = s + (twoWayTime - t) * (s1 - s) / (t1 - t);
        return result;
    }

    public float VRMSInterpolate(int idx) {
        double t = phyTime.get(idx);
        double d = phyDepth.get(idx);
        double vrms = phySpeed.get(idx);
        double s1;
        // Both branches read idx+1; the chosen interval velocity extends the RMS speed over the
        // extra depth below sample idx.
        if (idx > phyTime.getSize()) {
            s1 = phyVelocity.get(idx + 1) + 1.f;
            if (exactMatch) {
                s1 = phyVelocity.get(idx) + 1.f;
            }
        } else {
            s1 = phyVelocity.get(idx + 1);
            if (exactMatch) {
                s1 = phyVelocity.get(idx);
            }
        }
        // Time-weighted mean of squared velocity: the RMS speed squared times its time in seconds,
        // plus the interval term, divided by twoWayTime converted to seconds.
        double result1 = (2.0 * s1 * (depth - d) + Math.pow(vrms, 2.0) * (t / 1000.0)) / (twoWayTime) * 1000.0;
        double result = Math.sqrt(result1);
        return (float) result;
    }

    private void offsetMute(int idx) {
        // Reads the mute at the given index directly, without a depth lookup.
        offsetMute = phyMute.get(idx);
    }

    public void LMOS() {
        // Diagonal of a square cell, sqrt(2) times the line interval, e.g. 100 gives about 141.4.
        LMOS = (float) Math.sqrt((float) Math.pow(lineInterval, 2.0) + (float) Math.pow(lineInterval, 2.0));
    }

    /**
     * Also sets offsetMute, which getOffsetMute returns.
     */
    public void lineInterval(float depth) {
        int idx = phyDepth.findDepthIndexClosestTo(depth);
        offsetMute = phyMute.get(idx);
        if (fold <= 4) {
            // E.g. mute 2000 and fold 2 give 2000 / 2 = 1000; for fold 16 the branch below gives
            // 2000 * sqrt(pi/16) / 2, about 443.
            lineInterval = offsetMute / (float) Math.sqrt(2 * fold);
        } else {
            lineInterval = offsetMute * (float) Math.sqrt(3.141593f / fold) / 2.0f;
        }
    }

    public float getRayParameter(int idx, float hoek) {
        float v = phyVelocity.get(idx + 1);
        if (exactMatch) {
            v = phyVelocity.get(idx);
        }
        // Ray parameter sin(angle) / v. E.g. 30 degrees and v 2000 give 0.00025.
        float result = (float) Math.sin((Math.PI / 180.0) * hoek) / v;
        return result;
    }

    private void setRayAngle(float ray) {
        // Snell's law gives asin(p * v) for each layer; Math.asin returns NaN when p * v exceeds
        // 1.
        for (int i = 0; i < phyVelocity.getSize(); i++) {
            float f = ray * phyVelocity.get(i);
            rayAngle.add(new Float(Math.asin(f)));
        }
    }

    private void setHorOffset() {
        // Entry 0 is the surface. Entry i is the thickness between depths i-1 and i times tan of
        // angle i, so velocity i belongs to that interval.
        horOffset.add(new Float(0.0f));
        for (int i = 1; i < phyVelocity.getSize(); i++) {
            float p1 = phyDepth.get(i);
            float p2 = phyDepth.get(i - 1);
            float a = (float) Math.tan(rayAngle.get(i));
            Float result = new Float((p1 - p2) * a);
            horOffset.add(result);
        }
    }

    private void rayTracedOffset() {
        // Running sum, so entry i is the horizontal distance the ray has covered on reaching depth
        // sample i.
        rayTracedOffset.add(new Float(horOffset.get(0)));
        for (int i = 1; i < horOffset.getSize(); i++) {
            float o1 = horOffset.get(i);
            float o2 = rayTracedOffset.get(i - 1);
            rayTracedOffset.add(o1 + o2);
        }
    }

    // lineair interpoleren
    public float targetRayParameter(int idx) {
        // E.g. r 100 at d 1000 and r1 150 at d1 1200, with depth 1100, give 125.
        float result = 0f;
        float r = rayTracedOffset.get(idx);
        float d = phyDepth.get(idx);
        float r1, d1;
        if (idx > phyDepth.getSize()) {
            r1 = rayTracedOffset.get(idx + 1) + 1f;
            d1 = phyDepth.get(idx + 1) + 1f;
        } else {
            r1 = rayTracedOffset.get(idx + 1);
            d1 = phyDepth.get(idx + 1);
        }
        result = r + (depth - d) * (r1 - r) / (d1 - d);
        return result;
    }

    public void rayTraced(int idx, float hoek, boolean type) {
        // The helpers below append, so the shared scratch containers are emptied before each
        // trace.
        rayAngle.clear();
        horOffset.clear();
        rayTracedOffset.clear();
        // enkel ray parameter afhankelijke waardes bepalen. horOffset is een tussenparameter
        float ray = getRayParameter(idx, hoek);
        setRayAngle(ray);
        setHorOffset();
        rayTracedOffset();
        // A false type stores the AVO result, a true type the migration distance.
        if (!type) {
            raytracedAVO = targetRayParameter(idx) * 2.0f;
        } else {
            raytraced = targetRayParameter(idx);
        }
    }

    // ray tracing met de ray parameter uit calculateZOI
    public void rayTraced(int idx) {
        // Reads twoWayTime through calculateZOI, so it must run after twoWayTime(int).
        rayAngle.clear();
        horOffset.clear();
        rayTracedOffset.clear();
        // enkel ray parameter afhankelijke waardes bepalen. horOffset is een tussenparameter
        float ray = calculateZOI(idx);
        setRayAngle(ray);
        setHorOffset();
        rayTracedOffset();
        zoi = targetRayParameter(idx);
    }

    private void fillColumn() {
        // The order matches targetItems index for index; the last value is migration distance plus
        // ZOI radius.
        level.add(new Float(twoWayTime));
        level.add(new Float(verticalResolution));
        level.add(new Float(freq));
        level.add(new Float(stationSpacing));
        level.add(new Float(stationSpacing2));
        level.add(new Float(stationSpacing3));
        level.add(new Float(stationSpacing4));
        level.add(new Float(LMOS));
        level.add(new Float(lineInterval));
        level.add(new Float(newMute));
        level.add(new Float(maxOffsetAvo));
        level.add(new Float(raytraced));
        level.add(new Float(zoi));
        level.add(new Float(raytraced+zoi));
    }

    /**
     * Scalar results keep their values; only the containers are emptied.
     */
    public void empty() {
        level.clear();
        rayAngle.clear();
        horOffset.clear();
        rayTracedOffset.clear();
        resolution.clear();
    }

    public List<String> getItems() {
        return targetItems;
    }

    public float getLineInterval() {
        return lineInterval;
    }

    public float getStationSpacing() {
        // An index of 0, or any value other than 1 to 3, falls through to stationSpacing.
        switch (stationSpacingIndex) {
            case 1: {
                return stationSpacing2;
            }
            case 2: {
                return stationSpacing3;
            }
            case 3: {
                return stationSpacing4;
            }
            default: {
                return stationSpacing;
            }
        }
    }

    public float getRaytraced() {
        return raytraced;
    }

    public float getOffsetMute() {
        return offsetMute;
    }
    
    public float getNewMute() {
        return newMute;
    }

    public float getMaxOffsetAvo() {
        return maxOffsetAvo;
    }

    public float getLMOS() {
        return LMOS;
    }

    public FloatContainer getResolution() {
        return resolution;
    }

    public float getmaxAVO() {
        return maxAVO;
    }

    public float getMaxDip() {
        return maxDip;
    }

    public void setMaxAVO(float f) {
        maxAVO = f;
    }

    public void setMaxDip(float f) {
        maxDip = f;
    }

    /**
     * Keeps lengthWavelet in step with freqDom, as setDefaults does.
     */
    public void setFreqDom(float f) {
        freqDom = f;
        lengthWavelet = 1.7f / freqDom;
    }

    public float getFreqDom() {
        return freqDom;
    }

    public float getvGroundRoll() {
        return vGroundRoll;
    }

    public void setvGroundRoll(float vGroundRoll) {
        this.vGroundRoll = vGroundRoll;
    }

    public float getMinAppVel() {
        return minAppVel;
    }

    public void setMinAppVel(float minAppVel) {
        this.minAppVel = minAppVel;
    }

    public float getMaxFreqNoise() {
        return maxFreqNoise;
    }

    public void setMaxFreqNoise(float maxFreqNoise) {
        this.maxFreqNoise = maxFreqNoise;
    }

    public int getStationSpacingIndex() {
        return stationSpacingIndex;
    }

    public void setStationSpacingIndex(int stationSpacingIndex) {
        this.stationSpacingIndex = stationSpacingIndex;
    }


    // bepaalt iteratief de ray parameter waarbij het tijdsverschil gelijk is aan de lengte van de wavelet
    public float calculateZOI(int idx) {
        // Newton iteration on the ray parameter p. A ray with parameter p needs time sum 2 dz / (v
        // sqrt(1 - v^2 p^2)) through layers 1..idx plus the partial layer down to depth, and
        // deltaT is that time minus the vertical two-way time.
        float dn = 0f, dmin1 = 0f;
        float v = phyVelocity.get(idx + 1);
        if (exactMatch) {
            v = phyVelocity.get(idx);
        }
        // The starting guess is the ray parameter of the maximum dip at the target interval
        // velocity.
        float p0 = (float) Math.sin((Math.PI / 180.0f) * maxDip) / v;
        float result = 0.0f;
        for (int i = 1; i <= idx; i++) {
            v = phyVelocity.get(i);
            dn = phyDepth.get(i);
            dmin1 = phyDepth.get(i - 1);
            result = (float) (result + 2.0 * ((dn - dmin1) / (v * Math.sqrt(1 - Math.pow(v, 2) * Math.pow(p0, 2)))));
        }
        v = phyVelocity.get(idx + 1);
        if (exactMatch) {
            v = phyVelocity.get(idx);
        }
        double result1 = 2.0 * ((depth - phyDepth.get(idx)) / (v * Math.sqrt((1 - Math.pow(v, 2) * Math.pow(p0, 2)))));
        // twoWayTime is in ms, so it is converted to seconds to match the sums.
        float tn = getTwoWayTime() / 1000.0f;
        float deltaT = result - tn + (float) result1;
        float deltaTd = 0f;
        // Stops when deltaT is within 0.5 ms of the wavelet length.
        while (Math.abs((deltaT - lengthWavelet) * 1000.0f) > 0.5f) {
            deltaTd = 0f;
            // The derivative of the travel time with respect to p: each layer adds 2 dz p v / (1 -
            // v^2 p^2)^1.5.
            for (int j = 1; j <= idx; j++) {
                v = phyVelocity.get(j);
                dn = phyDepth.get(j);
                dmin1 = phyDepth.get(j - 1);
                double t = (1 - Math.pow(v, 2) * Math.pow(p0, 2)) * (Math.sqrt(1 - Math.pow(v, 2) * Math.pow(p0, 2)));
                deltaTd = deltaTd + (2.0f * (dn - dmin1) * p0 * v / (float) t);
            }
            v = phyVelocity.get(idx + 1);
            if (exactMatch) {
                v = phyVelocity.get(idx);
            }
            result1 = 2.0 * ((depth - phyDepth.get(idx)) * p0 * v / ((1 - Math.pow(v, 2) * Math.pow(p0, 2)) * Math.sqrt((1 - Math.pow(v, 2) * Math.pow(p0, 2)))));
            // Newton step: p moves by the remaining time gap divided by the slope.
            p0 = p0 + (float) ((lengthWavelet - deltaT) / (deltaTd + result1));
            result = 0.0f;
            // Travel time and deltaT are recomputed with the new p for the next convergence test.
            for (int k = 1; k <= idx; k++) {
                v = phyVelocity.get(k);
                dn = phyDepth.get(k);
                dmin1 = phyDepth.get(k - 1);
                result = (float) (result + 2.0 * ((dn - dmin1) / (v * Math.sqrt(1 - Math.pow(v, 2) * Math.pow(p0, 2)))));
            }
            v = phyVelocity.get(idx + 1);
            if (exactMatch) {
                v = phyVelocity.get(idx);
            }
            double t2 = 1 - Math.pow(v, 2) * Math.pow(p0, 2);
            double t1 = v * (Math.sqrt(t2));
            result1 = 2.0 * ((depth - phyDepth.get(idx)) / t1);
            tn = getTwoWayTime() / 1000.0f;
            deltaT = result - tn + (float) result1;
        }
        return p0;
    }

}
