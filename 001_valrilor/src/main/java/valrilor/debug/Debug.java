/*
 * Static logging used across the program: each call prints a line to standard output and,
 * depending on the method, to error.log, trace.log or both. Lines are prefixed with the caller's
 * upper-cased simple class name. The two file streams are opened by init or, failing that, lazily
 * by the first call that needs them, and every method is synchronized on the class so the null
 * checks and writes from different threads do not overlap. TRACE starts true and is set from the
 * debug.trace property by init, gating trace and assert_. destroy closes both files.
 */
package valrilor.debug;

import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Valrilor debugging facilities
 */
public class Debug {
    /**
     * These are relative names, so both logs land in the working directory; opening with
     * FileOutputStream truncates any earlier file.
     */
    private final static String fileName = "error.log";
    private static FileOutputStream outs;
    private static PrintStream prints;
    
    private final static String tfileName = "trace.log";
    private static FileOutputStream touts;
    private static PrintStream tprints;
    
    private static boolean TRACE = true;
    
  
    /** Initialize the Debug subsystem */
    public static synchronized void init() {
        try {
            outs = new FileOutputStream(fileName);
            prints = new PrintStream(outs);
            touts = new FileOutputStream(tfileName);
            tprints = new PrintStream(touts);
            // If anything in this block throws, the exception is swallowed and TRACE keeps its
            // previous value.
            if (valrilor.internal.system.System.getProperty("debug.trace").equals("true")) {
                TRACE = true;
                System.out.println("DEBUG: Trace mode is on");
            }
            else {
                TRACE = false;
                System.out.println("DEBUG: Trace mode is off");
            }
        } 
        catch (Exception e) { }
    }
 
 
    /** Emit an informative message */
    public static synchronized void message(Object o, String s) {
        // The label is the upper-cased simple class name, e.g. valrilor.discovery.Encounter gives
        // "ENCOUNTER".
        String context =  new String(o.getClass().getName().toUpperCase());
        // For a class in the default package, lastIndexOf returns -1, so the substring starts at 0
        // and keeps the whole name.
        String msg = context.substring(context.lastIndexOf('.') + 1, context.length()) + ": " + s;
        System.out.println(msg);
        try {
            // Reached when init was not called or failed; the stream is opened once and then
            // reused by later calls.
            if (touts == null) {
                touts = new FileOutputStream(tfileName);
                tprints = new PrintStream(touts);
            }
            tprints.println(msg);
        }
        catch (Exception e) { }
    }
    
    
    /** Emit a trace message */
    public static synchronized void trace(Object o, String s) {
        if (TRACE) {
            String context =  new String(o.getClass().getName().toUpperCase());
            String msg = context.substring(context.lastIndexOf('.') + 1, context.length()) + ": " + s;
            System.out.println(msg);
            try {
                if (touts == null) {
                    touts = new FileOutputStream(tfileName);
                    tprints = new PrintStream(touts);
                }
                tprints.println(msg);
            }
            catch (Exception e) { }
        }
    }
    
 
    /** Print an error message to the error log and the trace log */
    public static synchronized void error(Object o, String s, Throwable t) {
        // A null o is accepted for callers without an instance and is labelled STATIC.
        String context = null;
        if (o != null)
            context =  new String(o.getClass().getName().toUpperCase());
        else 
            context = "STATIC";
        String msg = context.substring(context.lastIndexOf('.') + 1, context.length()) + ": " + "ERROR: " + s + "(" + t.toString()  + ")";
        System.out.println(msg);
        t.printStackTrace();
        try {
            if (outs == null) {
                outs = new FileOutputStream(fileName);
                prints = new PrintStream(outs);
            }
            prints.println(msg);
            t.printStackTrace(prints);
        }
        catch (Exception e) { }   
        // Separate try blocks mean a failure to open error.log does not stop the entry reaching
        // trace.log.
        try {
            if (touts == null) {
                touts = new FileOutputStream(tfileName);
                tprints = new PrintStream(touts);
            }
            tprints.println(msg);
            t.printStackTrace(tprints);
        }
        catch (Exception e) { }        
    }
    
    
    /** Print a fatal error message to the console and exit immediately */
    public static synchronized void fatalError(Object o, String s, Throwable t) {        
        // Unlike error, this needs a non-null o and writes only to the console before exit(1)
        // stops the JVM.
        String context =  new String(o.getClass().getName().toUpperCase());
        System.out.println((context.substring(context.lastIndexOf('.') + 1, context.length())) + ": " + "FATAL ERROR: " + s + "(" + t.toString()  + ")");
        t.printStackTrace();
        System.out.println("Program terminated ...");
        java.lang.System.exit(1);
    }
    
    
    /** Print an assertion message to the trace log */
    public static synchronized void assert_(Object o, String s, boolean b) {        
        // Named with an underscore because assert is a Java keyword; it only reports the value of
        // b and never stops the program.
        if (TRACE) {
            String context =  new String(o.getClass().getName().toUpperCase());
            String msg = context.substring(context.lastIndexOf('.') + 1, context.length()) + ": " + "ASSERTION '" + s + "' " + "is " + b;
            System.out.println(msg);
            try {
                if (touts == null) {
                    touts = new FileOutputStream(tfileName);
                    tprints = new PrintStream(touts);
                }
                tprints.println(msg);
            }
            catch (Exception e) { }
        }
    }

     
    /** Shut down the Debug subsystem */
    public static synchronized void destroy() {
        // Both streams must already be open, through init or earlier logging calls.
        prints.close();
        tprints.close();
    }
}
