/*
 * Writes single bytes to test.dat twice, and because the second open truncates the file, it ends
 * up holding the two bytes 2 then 1.
 */
package unnamed;

import java.io.FileOutputStream;

public class Test {

	public static void main(String[] args) {
		
		int x = 1, y = 2;
		
		try
		{
            FileOutputStream fileOutput = new FileOutputStream("test.dat");
            
            // write(int) stores only the low eight bits of the value.
            fileOutput.write(x);
            
            fileOutput.close();
            
            // Opening without append mode discards the byte written above.
            fileOutput = new FileOutputStream("test.dat");
            
            fileOutput.write(y);
            fileOutput.write(x);
            
            fileOutput.close();
        }
        catch (Exception e)
        {
            System.out.println("couldn't write test.dat: " + e);
            System.exit(1);
        }       
	}
}
