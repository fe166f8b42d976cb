/*
 * A mutable pair of strings, key and value, with no checks.
 */
package FenveVel.sYJqqutR.gkuqaIATi.pairs;

public class DataPair {
	  public String key;
	  
	  public String value;
}
