/*
 * Starts the application by calling ManualMode.main with a null argument array.
 */
package solviro;

public class solviro_2 {

	
	
	EpubGUI EG = null;
	
	
	public static void main(String[] args) {
		ManualMode.main(null);
	}
	
}
