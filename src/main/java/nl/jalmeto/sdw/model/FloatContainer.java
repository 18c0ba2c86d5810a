package nl.jalmeto.sdw.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A class that can hold Floats.  As it is a Container, it is dynamic too */
public class FloatContainer {
	
	private List<Float> elements = new ArrayList<Float>();
	
	public void add(Float object) {
		elements.add(object);
	}
	
	public void add(float number){
		elements.add(new Float(number));
	}
	
	/* 
	 * 
	 * Returns the last element when the index is past the end */
    public Float get(int idx) {
        Float result;

        // An index at or past the end yields the last element. An empty container or a negative
        // index throws IndexOutOfBoundsException.
        if (idx < getSize()) {
            result = elements.get(idx);
        } else {
            result = elements.get(elements.size() - 1);
        }
        return result;
    }
    
	/* 
	 * 
	 * A base 1 lookup */
    public Float getBase1(int idx) {
        // Index 1 maps to element 0. Index 0 or below throws, and any index past the size returns
        // the last element.
        if (idx <= size()) {
            return  elements.get(idx-1);
        } else {
            return  elements.get(elements.size() - 1);
        }
    }
    
    /**
     * 
     * @return The last value in the Container
     */
    public float getLast(){
    	return elements.get(elements.size()-1);
    }
    
    public Iterator<Float> getIter() {
        return elements.iterator();
    }

    public int getSize() {
    	return elements.size();
    }	

	/* 
	 * 
	 * Should be same as getSize - this is just to keep a class consistent in
	 * use with ArrayList */
    public int size() {
    	return elements.size();
    }
	
    public Double[] toArray() {
    	
    	Double[] result = new Double[elements.size()];
    	
    	for (int i = 0; i <elements.size();i++){
    		// A null element fails here on unboxing.
    		result[i] = new Double(elements.get(i));
    	}
    	
        return result;
    }

	/* 
	 * 
	 * <p>Returns the Index that contains the largest value smaller
	 * than the Value supplied<p>
	 * 
	 * @param <code>float</code> The Value to search depths above
	 * @return <code>int </code> The depth index at that value</code> */
	public int findIndexAboveValue(float f) {
		
		int result= elements.size();

		// This returns the index before the first element at or above f less 0.001. A match at
		// element 0 gives -1, and no match at all gives the last index.
		for (int i=0;i<elements.size();i++){
			/** NB Add a small fudge factor here */
			if (elements.get(i) >= f-0.001) {
				return i-1;
			}
		}
		
		return result-1;
	}
	
	/* 
	 * 
	 * Want to find the depth index closest to the value given */
	public int findDepthIndexClosestTo(float f) {
		
		float closest = Float.MAX_VALUE;
		int closestIndex = 0;
		
		for (int i = 0; i < elements.size(); i++) {
			float distance = Math.abs(elements.get(i) - f);
			if (distance < closest) {
				closest = distance;
				closestIndex = i;
			}
		}
		
		return closestIndex;
	}
	
	/*
	 * 
	 * Want to find the non-zero minimum value in the container */
	public float minValue() {
		
		float result = 0.0f;
		
		if (elements.size() == 0) return result;
		
		result = 	elements.get(0);
		
		for (int i=1;i < elements.size();i++) {
			if ((elements.get(i) < result || result == 0.0f) && elements.get(i) != 0.0f) {
				result = elements.get(i);
			}
		}
		
		return result;
	}

	/*
	 * 
	 * Want to find the non-zero maximum value in the container */
	public float maxValue() {
		
		float result = 0.0f;
		
		if (elements.size() == 0) return result;
		
		result = 	elements.get(0);
		
		for (int i=1;i < elements.size();i++) {
			if (elements.get(i) > result && elements.get(i) != 0.0f) {
				result = elements.get(i);
			}
		}
		
		return result;
	}
	
	public void clear(){
		elements.clear();
	}
	
	/* 
	 * 
	 * @param a <code>int</code> the number of items to return
	 * @return a <code>FloatContainer</code> possibly smaller than 
	 * the one on which the method is called */
	public FloatContainer getFirst(int i) {
		
		FloatContainer fcNew = new FloatContainer(); 
		
		// A count beyond the size copies everything; zero or a negative count gives an empty
		// container.
		for (int j = 0;j<elements.size() && j<i;j++){
			fcNew.add(elements.get(j));
		}
		
		return fcNew;
	}
	

}
