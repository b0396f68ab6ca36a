/*
 * Shows a yes/no dialog about a page interval rising from the fixed values 1 to 2, then prints the
 * returned option code.
 */
package solviro;

import javax.swing.JOptionPane;

public class tester
{
	tester()
	{
		
	}//end tester free run
	
	public void confirm()
	{
		 int pageinterval = 1, currentinterval = 2;
		 int chosenoption = JOptionPane.showConfirmDialog(
                 null,
                 "The page interval has increased from " + pageinterval + " to " + currentinterval + ".\nContinue with new Interval?\n\nSelect Yes to continue with new interval.\nSelect No to set new options to process files.",
                 "Please choose an option",
                 JOptionPane.YES_NO_OPTION);
		 
		 	// Prints 0 for Yes, 1 for No, or -1 if the dialog is closed.
		 	System.out.println(chosenoption);
	}//end confirm
}//end tester
