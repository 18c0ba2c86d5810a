/*
 * Rounds a Float to one or zero decimals with Math.round; null gives null. For example, 1.26 gives
 * 12.6, rounded to 13, then 1.3.
 */
package nl.jalmeto.sdw.util;

public class Util {

	public static Float oneDecimal(Float f) {
		Float result = null;
		if(f != null){
			long l = Math.round(f.floatValue() * 10);
			result = new Float(l/10.0f);
		}
		return result;
	}
	
	public static Float zeroDecimal(Float f) {
		Float result = null;
		if(f != null){
			long l = Math.round(f.floatValue());
			result = new Float(l);
		}
		return result;
	}	
}
