/*
 * Prints a message to standard output after a " DEBUG: " prefix.
 */
package cat.hist;

public class Debug
{
  public static void debug(String str)
  {
    System.out.println(" DEBUG: "+str);
  }
}
