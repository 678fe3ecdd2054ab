package cat.hist;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

public class Util {
	/**
	 * An empty array gives 0.0/0, which is NaN.
	 */
	public static double getAverage(double[] d){
		double average = 0;
		for(int i=0; i < d.length; i++){
			average += d[i];
		}
		return average/d.length;
	}
	
	public static double getAverage(Vector v){
		double[] dArray = vector2Doubles(v);
		return getAverage(dArray);
	}	
	
	public static double[] vector2Doubles(Vector v){
		int size = v.size();
		double[] dArray = new double[size];
		for(int i=0; i < size; i++)
			dArray[i] = new Double((String)v.elementAt(i)).doubleValue();
		return dArray;
	}
	
	/**
	 * Splits at the first '=', so "a=b=c" gives {"a", "b=c"}. Input without '=' makes substring
	 * throw.
	 */
	public static String[] parseProperty(String property){
		int index = property.indexOf("=");
		String name = property.substring(0, index);
		String value = property.substring(index+1, property.length());
		String[] array = new String[2];
		array[0] = name;
		array[1] = value;
		return array;
	}
	
	// Returns the element of vec whose key is the largest key below targetKey,
	// or the one with the smallest key if no key is below it
	public static String findClosest(Vector vec, Vector keys, String targetKey){
		// Keys are compared as strings. vec and keys are parallel and must not be empty.
		int index = 0;
		String min = (String)keys.elementAt(index);
		for(int i = 1; i < keys.size(); i++){
			if(min.compareTo((String)keys.elementAt(i)) > 0){
				min = (String)keys.elementAt(i);
				index = i;
			}
		}
		for(int i = 0; i < keys.size(); i++){
			if(min.compareTo((String)keys.elementAt(i)) < 0 && targetKey.compareTo((String)keys.elementAt(i)) > 0){
				min = (String)keys.elementAt(i);
				index = i;				
			}
		}	
		return (String)vec.elementAt(index);
	}
	
	/**
	 * yyyy-MM-dd HH:mm:ss, so stored times order as strings do.
	 */
	public static String formatTime(Calendar cal){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(cal.getTimeZone());
		return format.format(cal.getTime());
	}	
}
