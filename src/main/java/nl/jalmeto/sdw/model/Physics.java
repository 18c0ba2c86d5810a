package nl.jalmeto.sdw.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Properties;

import nl.jalmeto.sdw.util.Constants;
import nl.jalmeto.sdw.util.ProgressListener;

/**
 * Physics holds all the data derived from the files relating to time,
 * velocity, depth, and provides compute methods for certain derived values
 * It could do with renaming as it is a "holder" or set of conventions in a
 * sense, rather like a header file.
 */
public class Physics {

	private Properties systemProps;
	
	/* The Data Containers  regular and interpolated */
	private FloatContainer time; 
	
	private FloatContainer speed; 
	
	private FloatContainer depth;
	
	private FloatContainer thickness;
	
	private FloatContainer velocity_interval; 
	
	private FloatContainer simpleMute; 
	
	private FloatContainer timeInterpolated; 
	
	private FloatContainer speedInterpolated; 
	
	private FloatContainer depthInterpolated; 
	
	private FloatContainer thicknessInterpolated; 
	
	private FloatContainer velocity_intervalInterpolated;
	
	private FloatContainer simpleMuteInterpolated;
	
	private FloatContainer complexMuteInterpolated;
	
	private FloatContainer avoOffsetInterpolated;
	
	private float stretchLimit;	
		
	private float avoAngle;
	
	private float rayleigh_criterion;
	
		
	public Physics(Properties systemProps) {
		this.systemProps = systemProps;
		init();
	}

	
	/**
	 * All containers start empty. The three properties must be present and parse as floats,
	 * otherwise Float.valueOf throws NullPointerException or NumberFormatException and
	 * construction fails.
	 */
	private void init() {

		time = new FloatContainer(); 
		
		speed = new FloatContainer(); 
		
		depth = new FloatContainer(); 

		thickness = new FloatContainer();
		
		simpleMute = new FloatContainer();

		velocity_interval = new FloatContainer(); 		
		
		timeInterpolated = new FloatContainer(); 
		
		speedInterpolated = new FloatContainer(); 
		
		depthInterpolated = new FloatContainer(); 

		thicknessInterpolated = new FloatContainer();

		simpleMuteInterpolated = new FloatContainer();

		complexMuteInterpolated = new FloatContainer();
		
		velocity_intervalInterpolated = new FloatContainer();  	
		
		avoOffsetInterpolated = new FloatContainer();
		
		/** The StretchLimit is read from the system properties */
		stretchLimit = Float.valueOf(systemProps.getProperty("stretch_factor")).floatValue();

		avoAngle = Float.valueOf(systemProps.getProperty("max_avo_angle")).floatValue();

		rayleigh_criterion = Float.valueOf(systemProps.getProperty("rayleigh_criterion")).floatValue();
	}

	/*
	 * 
	 * @param a <code>float</code> the stretch multiple to limit to */
	public void setStretch(float f) {
		stretchLimit = f;
	}
	
	/*
	 * 
	 * @param a <code>float</code> the angle the max AVO to go to */
	public void setAvo(float f) {
		avoAngle = f;
	}
	
	
	
	/*
	 * 
	 * @return a <code>float<code> the stretch limiting multiple of the dominant period */
	public float getStretch() {
		return stretchLimit;
	}

	/*
	 * 
	 * @return a <code>float<code> the stretch limiting angle in degrees */
	public float getStretchAngle() {
		// This is the inverse cosine of 1/stretch. A stretch of 1.1547 (2/sqrt(3)) gives
		// acos(0.866) = 30 degrees; a stretch below 1 gives NaN.
		return (float) Math.toDegrees(Math.acos(1.0f/getStretch()));
	}

	
	/*
	 * 
	 * @return a <code>float<code> the AVO limiting angle in degrees */
	public float getAvoAngle() {
		return avoAngle;
	}
	
	/* 
	 * @return a <code>float<code> the Rayleigh criterion factor */
	public float getRayleigh(){
		return rayleigh_criterion;
	}
	
	/** 
	 * <p>Reads the 2 columns of data in the file passed as parameter and places the data unresolved
	 * in these containers.</p>
	 *   
	 * @param a <code>String</code> the filename relative to the project
	 * @param a <code>FloatContainer</code> to hold column 1
	 * @param a <code>FloatContainer</code> to hold column 2 */
	public void loadFile(String filename, FloatContainer column1, FloatContainer column2) {
        
		BufferedReader in = null;
        
        // A missing file throws FileNotFoundException, which is caught and printed. in then stays
        // null, so the close in finally throws as well and is printed, leaving both containers
        // unchanged.
        try {

            in = new BufferedReader(new FileReader(filename));
            StreamTokenizer st = new StreamTokenizer(in);
            
            // Numbers are read in pairs from the token stream, so line breaks do not matter.
            // Values are appended to what the containers already hold.
            for( ; ; ) {
                int type = st.nextToken();
                if (type == StreamTokenizer.TT_EOF)
                    break;
                if (type == StreamTokenizer.TT_NUMBER) {
                    column1.add( (float) st.nval);
                    type = st.nextToken();
                    if (type != StreamTokenizer.TT_EOF) {
                        if (type == StreamTokenizer.TT_NUMBER)
                        	column2.add( (float) st.nval);
                    }	
                }
            }
           
        } catch (IOException ioe) {
            ioe.printStackTrace();

        } finally {
        	
            try {
                in.close();
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        
        }
        
	}

	/*
	 * 
	 * Uses given filename to populate the physics objects
	 * @param filename <code>String</code> the relative file name of the
	 * velocity file
	 * @param mode <code>String</code> the type of file */
	public void initialRead(String filename, String mode, ProgressListener monitor){
		
		/** Some progress feedback required */
		if (monitor!= null)	monitor.setMaximum(3);
	
		/*
		 * The mode decides which two columns are loaded and which values are derived */ 
		if (mode.equals(Constants.VEL_RMS_TIME)) 			{
			// Each mode loads two columns and derives the rest. An unknown mode loads nothing, but
			// interpolate still runs on whatever is already held.
			loadFile(filename, time, speed);
			calculateVEL_RMS_TIME(monitor);
			
		} else if (mode.equals(Constants.VEL_INT_TIME) ) 			{
			loadFile(filename, time, velocity_interval);		
			calculateVEL_INT_TIME(monitor);
			
		} else if (mode.equals(Constants.VEL_INT_DEPTH) ) 		 {
			loadFile(filename, depth, velocity_interval);		
			calculateVEL_INT_DEPTH(monitor);
			
		} 
		
		/** Fill in the interpolated array values */
		interpolate(); 
			
	}
	
	private void calculateSpeed(){

		float sum = 0.0f, result=0.0f;
		
			speed.add(velocity_interval.get(0));
		
		for (int i = 1; i < time.getSize(); i++) {
						
			// RMS velocity from interval velocities is sqrt(sum of v²·Δt / t(i)). With t 0, 1000,
			// 2000 and v 1500, 2000, 3000 this gives 1500, 2000, 2549.5. Times after the first
			// must be non-zero, or the division yields Infinity or NaN.
			sum += ((float) Math.pow(velocity_interval.get(i).floatValue(),2.0) *
					(time.get(i) - time.get(i-1)));

			result = (float) Math.sqrt(sum/time.get(i));
			
			speed.add(new Float(result));		
		}		
	}

	private void calculateSpeedInterpolated(){
		
		float sum = 0.0f, result=0.0f;
		
		// The first RMS value is taken as the first interval velocity, and the sum starts at index
		// 1.
		speedInterpolated.add(velocity_intervalInterpolated.get(0));
		
		for (int i = 1; i < timeInterpolated.getSize(); i++) {
						
			sum += ((float) Math.pow(velocity_intervalInterpolated.get(i).floatValue(),2.0) *
					(timeInterpolated.get(i) - timeInterpolated.get(i-1)));

			result = (float) Math.sqrt(sum/timeInterpolated.get(i));
			
			speedInterpolated.add(new Float(result));		
		}		
	}

	
	/** 
	 * Fired when time and RMS velocity are loaded from the file
	 * 
	 * @param a <code>ProgressListener</code> */
	private void calculateVEL_RMS_TIME(ProgressListener monitor){
		
		// Order matters here: depth needs interval velocity, and thickness needs depth.
		calculateVelocityInterval();			
		calculateDepth();
		calculateThickness();
 	}
	
	/** 
	 * Fired when time and interval velocity are loaded from the file 
	 * 
	 * @param a <code>ProgressListener</code> */
	private void calculateVEL_INT_TIME(ProgressListener monitor){
		
		calculateSpeed();						
		calculateDepth();
		calculateThickness();
	}
	
	/** Fired when depth and velocity interval are loaded from the file 
	 * 
	 * @param a <code>ProgressListener</code> */
	private void calculateVEL_INT_DEPTH(ProgressListener monitor){
		
		// calculateSpeed reads time, so time must be built first.
		calculateTime();
		calculateSpeed();
		calculateThickness();
	}
	
	/** 
	 * <p>Fired when depth and velocity interval have been been resolved for calculating the 
	 * new interpolated values and depth thickness must be recalculated for the new data points
	 * in order to recalculate new mutes etc</p> */
	private void calculateVEL_INT_DEPTHInterpolated(ProgressListener monitor){
		
		// This keeps the same order as the raw case, because speed and thickness read the
		// interpolated time.
		calculateTimeInterpolated();
		calculateSpeedInterpolated();
		calculateThicknessInterpolated();
	}
	
	/* 
	 * 
	 * Thickness calculated from depth differences */
	 private void calculateThickness(){
		
		float d, d1 , result = 0.0f;
		
			// The first thickness is always 0; thickness i is depth i minus depth i−1.
			thickness.add(new Float(result)); 
		
		// The loop runs over time but reads depth, so both must have the same length, as the
		// derivation steps give them.
		for (int i = 1; i < time.getSize(); i++) {

			d =  depth.get(i);
			d1 = depth.get(i-1);
			result = d - d1;
			
			thickness.add(new Float(result));		
		}		
	}
	
	/* 
	 * 
	 * Thickness calculated from depth interpolated differences */
	 private void calculateThicknessInterpolated(){
		
		float d, d1 ,result = 0.0f;
		
		thicknessInterpolated.add(new Float(result)); 
		
		for (int i = 1; i < timeInterpolated.getSize(); i++) {

			d =  depthInterpolated.get(i);
			d1 = depthInterpolated.get(i-1);
			result = d - d1;
					
			thicknessInterpolated.add(new Float(result));		
		}		
	}

	/* 
	 * 
	 * Time calculated from depth cumulative differences */
	private void calculateTime(){
		
		float result=0.0f;
		
			time.add(new Float(0.0)); 
		
		for (int i = 1; i < depth.getSize(); i++) {

			// This inverts calculateDepth: 1000 of depth at a velocity of 2000 adds 1000 to the time.
			result = time.get(i-1) + ( (depth.get(i) -
						depth.get(i-1))*2000 / velocity_interval.get(i));
			
			time.add(new Float(result));		
		}		
	}

	
	private void calculateTimeInterpolated() {
		
		float result=0.0f;
	
		timeInterpolated.add(new Float(0.0));
		
		for (int i = 1; i < depthInterpolated.getSize(); i++) {
			
			result = timeInterpolated.get(i-1) + ( (depthInterpolated.get(i) -
					depthInterpolated.get(i-1))*2000 / velocity_intervalInterpolated.get(i));
			
			timeInterpolated.add(new Float(result));		
		}
	}
	
	/* 
	 * 
	 * Depth calculated from time and velocity gradient values */
	private void calculateDepth(){
		
		float t1, t2, v, d1, result=0.0f;
		
		depth.add(new Float(0.0f));
			
		for (int i = 1; i < time.getSize(); i++) {			

			t1 = time.get(i-1);
			t2 = time.get(i);
			v = velocity_interval.get(i);
			d1 = depth.get(i-1);
			// The divisor 2000 turns the millisecond difference into seconds and halves it, so a
			// velocity of 2000 over 1000 ms adds 1000.
			result = d1 + v*(t2-t1)/2000;
			
			depth.add(new Float(result));	
		}		
	}

	/* 
	 * 
	 * Now want theoretical velocity values by differencing the speed
	 * values from the points below */
	private void calculateVelocityInterval(){

		float t, t1, s, s1, result=0.0f;
		
			velocity_interval.add(speed.get(0));  		// Don't get any deeper in it for the first bit !
		
		for (int i = 1; i < time.getSize(); i++) {
						
			t = time.get(i);
			t1 = time.get(i-1);
			s = speed.get(i);
			s1 = speed.get(i-1);
			
			// This inverts the RMS sum. With t 1000 to 2000 and RMS 2000 to 2549.5, (6.5e6·2000 −
			// 4e6·1000)/1000 = 9e6, so 3000. A steep enough fall in RMS makes the radicand
			// negative and the result NaN.
			result = (float) Math.sqrt( (Math.pow(s,2.0)* t - Math.pow(s1,2.0)* t1) / (t-t1));
			velocity_interval.add(new Float(result));		
		}
	}
	
	/* Calculate a simple mute offset */
	public void calculateMuteOffset(float stretchLim){
				
		float t, s, result=0.0f;

		if (simpleMute.getSize() > 1) simpleMute.clear();
		
		simpleMute.add(new Float(0.0));
		
		for (int i = 1; i < time.getSize(); i++) {			
				
			t =  time.get(i);
			s =  speed.get(i);
					
			// The offset is t/1000 · Vrms · sqrt(stretch² − 1). With a stretch of 2/sqrt(3) the
			// root is 0.577, so 1000 ms at 2000 gives 1154.7. A stretch below 1 gives NaN. This
			// uses the stretch parameter, while the interpolated version uses the field.
			result = (t/1000.f) * s * (float)Math.sqrt(Math.pow(stretchLim,2.0)-1.0);					
			simpleMute.add(new Float(result));		
		}
	}

	/* Calculate a simple mute offset from the interpolated values */
	public void calculateMuteOffsetInterpolated(){
				
		float t, s, result=0.0f;

		if (simpleMuteInterpolated.getSize() > 1) simpleMuteInterpolated.clear();
		
		simpleMuteInterpolated.add(new Float(0.0));
		
		for (int i = 1; i < timeInterpolated.getSize(); i++) {			
				
			t =  timeInterpolated.get(i);
			s =  speedInterpolated.get(i);
					
			result = (t/1000.f) * s * (float)Math.sqrt(Math.pow(stretchLimit,2.0)-1.0);					
			simpleMuteInterpolated.add(new Float(result));		
		}
	}

	/* Calculate a complex mute offset from the interpolated values;
	 * a negative psi keeps the previous offset */
	public void calculateComplexMuteOffsetInterpolated(){

		float t, s, t1, s1, psi, result=0.0f, previous = 0.0f;

		if (complexMuteInterpolated.getSize() > 1) complexMuteInterpolated.clear();
		
		complexMuteInterpolated.add(new Float(0.0));
		
		for (int i = 1; i < timeInterpolated.getSize(); i++) {			
				
			t =  timeInterpolated.get(i)/1000.0f;
			s =  speedInterpolated.get(i);

			t1 = timeInterpolated.get(i-1)/1000.0f;
			s1 = speedInterpolated.get(i-1);
			
			// psi is the relative rate of RMS change, (t/s)·ds/dt, with t in seconds. Near zero
			// the simple mute formula is used; a negative value repeats the previous offset.
			psi = (t/s) * ((s - s1)/(t - t1));
			
			if (isZero(psi)) {
								
				result = s * t * (float)Math.sqrt(Math.pow(stretchLimit,2.0)-1.0);					
			}	else if(psi < 0.0f)	{
				
				result =	 previous;			
			} else {
				
				result = s * t *  (float) Math.sqrt(1.0f/psi + (1.0/(2.0*Math.pow(psi,2.0)*Math.pow(stretchLimit,2.0))*
						(1 - Math.sqrt ( 1.0 + 4.0*Math.pow(stretchLimit,2.0)*(Math.pow(psi,2.0)+psi)))));
			}
			
			complexMuteInterpolated.add(new Float(result));
			previous = result;
		}
	}

	/** 
	 * Checks for 'zero' division
	 * 
	 * @param 	the float value  
	 * @return 	<code>true</code> if the value passed is close enough to zero */
	private boolean isZero(float f){		
		
		if (Math.abs(f) < 1e-08) {
			return true;
		}
		return false;
	}
	
	/* Simple AVO offset, the critical angle imposes a limit on the
	 * offset reached. 
	 * AVO offset will be calculated using interpolated vars. */
	public void calculateAvoOffsetInterpolated(){

		if (avoOffsetInterpolated.size()>1){
			avoOffsetInterpolated.clear();
		}
		
		avoOffsetInterpolated.add(0.0f);	
		
		for (int i=1;i<timeInterpolated.size();i++){
			
			// p is the ray parameter for the AVO angle at the velocity of layer i. Each layer j
			// down to i adds 2·h·tan(asin(v·p)); at 30 degrees and 2000, a layer 10 thick adds
			// 11.55.
			float p = (float) Math.sin(Math.toRadians(avoAngle)) /
				velocity_intervalInterpolated.get(i);
			
			float temp=0.0f;
			
			boolean ray=true;
			
			for (int j=1;j<=i && ray;j++){
				
				// A layer with v·p above 1 is past the critical angle, so the sum stops and the
				// offset of the previous sample is reused. Layer i itself gives exactly
				// sin(angle), so only faster layers above it can trigger this.
				if (velocity_intervalInterpolated.get(j)*p > 1.0){					
					ray = false;
					temp=avoOffsetInterpolated.getBase1(avoOffsetInterpolated.size());					
				} else {
					temp = (float) (temp + 2.0f*thicknessInterpolated.get(j) *
						Math.tan(Math.asin(velocity_intervalInterpolated.get(j) * p)));
				}
			}
			
			avoOffsetInterpolated.add(temp);					
		}
	}
	
	/** 
	 * @return 	<code>FloatContainer</code> time as field */
	public FloatContainer getTimeData() {
		return time;
	}

	/** 
	 * @return 	<code>FloatContainer</code> time interpolated as field */
	public FloatContainer getTimeInterpolatedData() {
		return timeInterpolated;
	}

	/** 
	 * @return 	<code>FloatContainer</code> speed as field */
	public FloatContainer getSpeedData() {
		return speed;
	}

	/** 
	 * @return 	<code>FloatContainer</code> speed interpolated as field */
	public FloatContainer getSpeedInterpolatedData() {
		return speedInterpolated;
	}
	
	/** 
	 * @return 	<code>FloatContainer</code> velocity interval as field */
	public FloatContainer getVelocityIntervalData() {
		return velocity_interval;
	}

	/** 
	 * @return <code>FloatContainer</code> velocity interpolated interval as field */
	public FloatContainer getVelocityIntervalInterpolatedData() {
		return velocity_intervalInterpolated;
	}

	/** 
	 * @return <code>FloatContainer</code> depth as field */
	public FloatContainer getDepthData() {
		return depth;
	}

	/** 
	 * @return <code>FloatContainer</code> depth interpolated as field
	 */
	public FloatContainer getDepthInterpolatedData() {
		return depthInterpolated;
	}

	/** 
	 * <p>self explanatory</p> 
	 * @return <code>FloatContainer</code> thickness as field */
	public FloatContainer getThicknessData(){
		return thickness;
	}
	
	/** 
	 * <p>self explanatory</p> 
	 * @return <code>FloatContainer</code> mute interpolated as field */
	public FloatContainer getSimpleMuteInterpolatedData(){
		return simpleMuteInterpolated;
	}

	/** 
	 * <p>self explanatory</p> 
	 * @return <code>FloatContainer</code> avo interpolated as field */
	public FloatContainer getAvoOffsetInterpolatedData(){
		return avoOffsetInterpolated;
	}
	
	/** 
	 * <p>self explanatory</p> 
	 * @return <code>FloatContainer</code> mute interpolated as field */
	public FloatContainer getComplexMuteInterpolatedData(){
		return complexMuteInterpolated;
	}
	
	/** 
	 * <p>self explanatory</p> 
	 * @return <code>FloatContainer</code> thickness interpolated as field */
	public FloatContainer getThicknessInterpolatedData(){
		return thicknessInterpolated;
	}
	
	/** 
	 * <p>returns the complex or the simple mute, depending on useComplexMute</p> 
	 * @return <code>FloatContainer</code> interpolated mute as field */
	public FloatContainer getMuteInterpolatedData() {
		
		// The getters hand out the live containers, not copies, so changes made through them alter
		// this object.
		if(useComplexMute) {
			return complexMuteInterpolated;
		} else {
			return simpleMuteInterpolated;
		}
	}
	
	public boolean isUseComplex() {
		return useComplexMute;
	}
	


	public void setUseComplexMute(boolean useComplexMute) {
		this.useComplexMute = useComplexMute;
	}

	/** Clears out the FloatContainers */
	public void empty() {
		
		time.clear();
		speed.clear();
		thickness.clear(); 
		depth.clear();  
		velocity_interval.clear();
		simpleMute.clear();
		timeInterpolated.clear(); 
		speedInterpolated.clear(); 
		depthInterpolated.clear(); 
		thicknessInterpolated.clear(); 
		velocity_intervalInterpolated.clear();
		simpleMuteInterpolated.clear();
		complexMuteInterpolated.clear();
		avoOffsetInterpolated.clear();		
	}

	/**
	 * <p>controls whether the complex or simple mute is selected for use;
	 * by default the simple mute is used</p> */
	private boolean useComplexMute = false;
	
	
	/* Test method */ 
	public static void main(String[] args) {
		
		Properties p = new Properties();
		File f = new File("system.props");		
		
		if(f.exists()) {
			try (FileInputStream in = new FileInputStream(f)) {
				p.load(in);
				
			} catch (IOException e) {		
				e.printStackTrace();
				System.out.println("Error loading property file for initialize system configuration "
						+ e.getMessage());		
			}
		}
		
		Physics physics = new Physics(p);
		
		physics.initialRead("time_rmsvel.txt",Constants.VEL_RMS_TIME,null);
		
		Double[] depth = physics.depth.toArray();
		Double[] vin = physics.velocity_interval.toArray();
		
		System.out.println("Computed depth ("+depth.length + " values).");
		for (Double d : depth) {
		System.out.print(d+",");
		}
		System.out.println("\nComputed v interval("+vin.length + " values).");
		for (Double d : vin) {
			System.out.print(d+",");
			}
		
		physics.interpolate();
		
		/* 2/sqrt(3) */
		physics.setStretch(1.1547005f);
		
		physics.calculateMuteOffsetInterpolated();
		physics.calculateComplexMuteOffsetInterpolated();
		physics.calculateAvoOffsetInterpolated();
		physics.dump();

	}

	/* 
	 * 
	 * Writes informative data to the System out for Testing only */
	private void dump() {

		System.out.println("Max stretch ="+ stretchLimit);
		System.out.println("time\tvrms\tdepth\tmute\tnewmute");
		for (int i = 0; i < timeInterpolated.size(); i++) {		
			System.out.print(timeInterpolated.get(i));
			System.out.print("\t");
			System.out.print(speedInterpolated.get(i));
			System.out.print("\t");
			System.out.print(depthInterpolated.get(i));
			System.out.print("\t");
			System.out.print(simpleMuteInterpolated.get(i));
			System.out.print("\t");
			System.out.print(complexMuteInterpolated.get(i));
			System.out.print("\t");
			System.out.print(avoOffsetInterpolated.get(i));
			System.out.println();
		}
	}

	/* <p> 
	 * 
	 * The loaded depth and velocity points may be too coarse for the convolution,
	 * so smooth the points prior to producing mute, thickness etc. </p> 
	 * <p>The design here is to work from a known starting point
	 * and increment by 10 m intervals from the last known data point. At the
	 * depth where the data has stopped, add the interval back on to get the depth
	 * of the interval to use.</p> <p>Need to 
	 * produce len(depth)= len(velocity) and len(time)= len(velocity), because that 
	 * is what the computation routines subsequent to here expect.</p> 
	 * 
	 * <p>If the average distance between two points is below 20, the arrays are
	 * copied unchanged.</p>*/

	private void interpolate() {
		
		int numIn = depth.size();
		double maxDepth = depth.maxValue();

		// An average spacing below 20 means the raw data are used as they are. A depth of 1000
		// over 40 samples (25) is resampled; over 60 samples (16.7) it is copied.
		if (maxDepth / numIn < 20.0 ) {
			deepCopy();
			return;
		}
		int step = 10;  
		
		FloatContainer depthOut = new FloatContainer();
		FloatContainer vOut = new FloatContainer();
		
		// The output always starts at depth 0 with the first interval velocity, whatever the first
		// loaded depth is.
		depthOut.add(0f);
		vOut.add(velocity_interval.getBase1(1));
		
		int jn=2;
		for (int i=2;i<=numIn;i++) {
			
			/* Find the no . of interpolated points to put between the points the
			 * loaded depth number, step is 10 m, i.e. a convenient number, return 1 if
			 * no points required */
			int del = (Math.round((depth.getBase1(i) - depth.getBase1(i-1))/step));
			if (del == 0) {
				del = 1;
			} 
			float locStep = (depth.getBase1(i) - depth.getBase1(i-1))/del;
			for (int j = 1;j<=del;j++) {
				
				depthOut.add(depth.getBase1(i-1) + j*locStep);	
				vOut.add(velocity_interval.getBase1(i));
			}
			jn += del;	
		}
		
		/* Need the Containers to contain the same number of points */
		int newTotal=jn-1;
		// These two are replaced by new objects while the other interpolated containers are
		// cleared in place, so a container fetched earlier through a getter may no longer be the
		// one in use.
		velocity_intervalInterpolated = vOut.getFirst(newTotal);
		depthInterpolated=depthOut.getFirst(newTotal);
		
		/* Clear the other Containers, can now make all values */
		timeInterpolated.clear();
		thicknessInterpolated.clear();
		speedInterpolated.clear();
		
		
		calculateVEL_INT_DEPTHInterpolated(null);
	}


	/** 
	 * <p>When the "raw" data is dense enough it is used unchanged: the interpolated
	 * Containers become deep copies, to keep the same form for code elsewhere </p> */
	private void deepCopy() {
		
		// Only these six are replaced; complexMuteInterpolated and avoOffsetInterpolated keep
		// their content until their calculate methods are run again.
		timeInterpolated = deepCopy(time);
		speedInterpolated = deepCopy(speed);
		depthInterpolated = deepCopy(depth); 
		thicknessInterpolated = deepCopy(thickness); 
		simpleMuteInterpolated = deepCopy(simpleMute);
		velocity_intervalInterpolated = deepCopy(velocity_interval);
	}

	private FloatContainer deepCopy(FloatContainer source) {
		
		FloatContainer fc = new FloatContainer();
		for (int i=0;i<source.size();i++) {
			
			fc.add(source.get(i));
		}
		return fc;
	}

	/**
	 * @return a <code>Physics</code> deep copy
	 */
	public Physics copy() {

		// The constructor parses the properties again before the fields are overwritten, so they
		// must still hold valid values.
		Physics p = new Physics(systemProps);
		p.time = deepCopy(time);
		p.speed = deepCopy(speed);
		p.depth = deepCopy(depth);
		p.thickness = deepCopy(thickness);
		p.simpleMute = deepCopy(simpleMute);
		p.velocity_interval = deepCopy(velocity_interval); 		
		p.timeInterpolated = deepCopy(timeInterpolated); 
		p.speedInterpolated = deepCopy(speedInterpolated); 
		p.depthInterpolated = deepCopy(depthInterpolated); 
		p.thicknessInterpolated = deepCopy(thicknessInterpolated);
		p.simpleMuteInterpolated = deepCopy(simpleMuteInterpolated);
		p.complexMuteInterpolated = deepCopy(complexMuteInterpolated);
		p.velocity_intervalInterpolated = deepCopy(velocity_intervalInterpolated);  	
		p.avoOffsetInterpolated = deepCopy(avoOffsetInterpolated);
		p.stretchLimit = stretchLimit;
		p.avoAngle = avoAngle;
		p.rayleigh_criterion = rayleigh_criterion;
		p.useComplexMute = useComplexMute;
		
		return p;
	}

}
