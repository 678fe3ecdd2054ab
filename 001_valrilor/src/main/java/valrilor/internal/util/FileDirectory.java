package valrilor.internal.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;

import valrilor.debug.Debug;

/** The FileDirectory class is a simple convenience class to make the task of
    working with directories simpler. It is convenient to allow directory
    browsing without having to specify filenames fully at all times.

    Several constructors for {@code FileDirectory} objects may be used. Default
    navigates to the current working directory at the time that the constructor
    was invoked. Specifyng a directory (either relative or absolute) as a
    parameter result in a directory object that is set to the given directory.

    Once a {@code FileDirectory} object has been created, navigation around the
    filesystem compared to the current working directory may be carried out
    using various methods that mirror normal directory navigations. {@code cd()}
    changes the current directory to a given directory; {@code up()}
    changes the current directory to the {@code current().getParent()}; various
    {@code dir()} commands list directories.

    For example:

<pre>
    <b>FileDirectory current = new FileDirectory();
    current.goToGaldeza();
    File f = current.current();
    current.up();
    File g = current.current();
    current.cd("valrilor");
    File h = current.current();</b>
</pre>
 */

public class FileDirectory {

   /** The current directory
    */
    private File currentDir;

    /** Constructs a directory object set to the current working directory.
     */
    public FileDirectory() {

		// "x" need not exist. Making it absolute resolves it against the working directory, and
		// its parent is that directory. For example, /home/u gives /home/u/x and then /home/u.
		currentDir = new File("x");
		currentDir = new File(currentDir.getAbsolutePath());
		currentDir = new File(currentDir.getParent());

    }

   /** Constructs a directory object for the given directory. The given
    *     directory may be relative to 'user.dir' (that is the current working
    *     directory) or absolute.
    *
    *  @param directory The directory that this directory object should be set to.
    *  @exception IOException If the directory does not exist or is not a directory.
    */
    public FileDirectory( String directory ) throws IOException {

    currentDir = new File( directory );

    // Checked before the name is made absolute, so a relative name is tested against the working
    // directory.
    if( !currentDir.isDirectory() ) throw new IOException("Not a directory");

    currentDir = new File( currentDir.getAbsolutePath() );

    }

	/** Get the current directory
    */
    public File current() {

    return currentDir;

    }

	/** Goes to the 'galdeza' directory below the current working directory.
	*/

	public void goToGaldeza() {

		currentDir = new File("x");
		currentDir = new File(currentDir.getAbsolutePath());
		currentDir = new File(currentDir.getParent());
		currentDir = new File(currentDir, "galdeza");

	}

    /** Gets the URL located at the current location of the directory object.
    */
    public java.net.URL toURL() {

		try {

	    if (currentDir.isDirectory()) {

		return new URL("file://" + currentDir.toString() + "/");

	    } else {

		return new URL("file://" + currentDir.toString());

	    }

		} catch (Exception e) {

			Debug.error(this, "FileDirectory.url()", e);
			// Failures are logged and reported as null rather than thrown.
			return null;

		}

    }

   /** Get a File object that represents the given directory. The directory may
    *     be relative to the dir argument or absolute. Each sub directory
    *     stepped into on a relative path must exist and must be a directory.
    * <p>
    *     Note that a parent directory may be indicated as '..' a current
    *     directory may be indicated by '.'.
    *
    *  @param dir The directory to start at if the destination dir is not an
    *             absolute directory name.
    *  @param destDir The directory that we want to get the File object for.
    *  @exception IOException If the destination directory does not exist or is not a directory.
    */
    public static File at(File dir, String destDir) throws IOException {

    // StringTokenizer treats the separator string as a set of single delimiter characters, and the
    // absolute-path test looks only at the first character.
    if( File.separator.length() != 1 ) throw new RuntimeException("Fatal: Unexpected platform. Multiple character separators not supported");
    // Runs of separators give no empty tokens, so "a//b" walks the same as "a/b".
    StringTokenizer st = new StringTokenizer( destDir, File.separator );
    // destDir must be non-empty, because its first character is read to tell an absolute path from
    // a relative one.
    File result = null;

    // Determine wether this is an absolute or relative path.
    if( File.separator.indexOf( destDir.charAt(0) ) == -1 ) {
    // It starts with some other char => relative path
    result = dir;

    while( st.hasMoreTokens() ) {
        String csd = st.nextToken();

        if( csd.equals(".") ) {
        // current dir => nothing
        } else if( csd.equals("..") ) {
		// Parent dir

        result = parentOf( result );

        } else {
			// A sub dir
        result = new File( result, csd );

        // On a relative path, each named step must exist and be a directory. "." and ".." steps
        // are not checked.
        if( !result.exists() ) {
	    throw new IOException("No such file or directory "+result);
        }

        if( !result.isDirectory() ) {
	    throw new IOException("Not a directory "+result);
        }

        }
    }
    } else {
    // It starts with a seperator char => absolute path
    result = new File( destDir );
    }

    // An absolute destDir is returned without checks; only the steps of a relative path are
    // validated.
    return result;
    }

   /** Return the parent directory of a given directory.
    *  @exception IOException If the parent directory does not exist (e.g. if at the
    *             top of a multi-directory tree).
    */
    public static File parentOf( File dir ) throws IOException {
    try {
        // getParent returns null at the root or for a single-name relative File. new File(null)
        // then throws NullPointerException, which is reported as IOException.
        return new File( dir.getParent() );
    } catch( NullPointerException e ) {
        throw new IOException("Already at the top of the tree");
    }
    }

    public File parentDir() throws IOException {
    return parentOf( currentDir );
    }

   /** Go to the parent directory of the current directory.
    *  @exception IOException If the parent directory does not exist (e.g. if at the
    *             top of a multi-directory tree).
    */
    public void up() throws IOException {
    // If parentDir throws, currentDir is left unchanged.
    currentDir = parentDir();
    }

   /** Go to the specified directory. For details about the format of destDir
    *     please have a look at the at(...) static method.
    *  @exception IOException Indicates that there was an error while trying to change the directory.
    */
    public void cd( String destDir ) throws IOException {
    // A failed step leaves currentDir unchanged, because at works on a new File.
    currentDir = at( currentDir, destDir );
    }

   /** Get the contents of the current directory.
    */
    public String[] dir() {
    // File.list returns null if the path is not a directory or cannot be read.
    return currentDir.list();
    }

   /** Get the contents of the given directory. For details about the format
    *     of destDir please have a look at the at(...) static method.
    *
    *  @exception IOException Indicates that there was an error while reading the directory.
    */
    public String[] dir( String destDir ) throws IOException {
    return at( currentDir, destDir ).list();
    }

   /** A test program to exersice this class and for 'un-Java' people to try
    *     and find their way around from within the Java world.
    */
    public static void main( String args[] ) {
    FileDirectory dir = null;
    boolean done = false;
    boolean error = false;
    String line;
    BufferedReader br = new BufferedReader( new InputStreamReader( System.in ) );

    // With no argument, or one that is not a directory, the shell starts in the working directory.
    if( args.length == 0 ) {
        dir = new FileDirectory();
    } else {
        try {
        dir = new FileDirectory( args[0] );
        } catch( IOException e ) {
        System.out.println("Can't start at "+args[0]+"\n"+e);
        dir = new FileDirectory();
        }
    }

    while( !done ) {
        System.out.print( dir.current() + "> " );
        System.out.flush();

        try {
        line = br.readLine();
        } catch( IOException e ) {
        error = true;
        break;
        }

        // End of input
        if( line == null ) break;

        // Only the first two words are used; any further words on the line are ignored.
        StringTokenizer st = new StringTokenizer( line, " \t" );
        String cmd = null;
        String param = null;

        if( st.hasMoreTokens() ) cmd = st.nextToken();
        if( st.hasMoreTokens() ) param = st.nextToken();

        // A blank line does nothing and prompts again.
        if( cmd == null ) {
        ;
        } else {
        // Commands are matched case-insensitively, and unknown commands are ignored.
        if( cmd.equalsIgnoreCase("exit") ) {
            // The loop ends after this pass. End of input breaks out at once.
            done = true;
        }
        if( cmd.equalsIgnoreCase("cd") ) {
            if( param == null ) {
            System.out.println("Current directory is "+dir.current());
            } else {
            try {
                dir.cd( param );
            } catch( IOException e ) {
                System.err.println("Failed to change directory. "+e);
            }
            }
        }
        if( cmd.equalsIgnoreCase("up") ) {
            try {
            dir.up();
            } catch( IOException e ) {
            System.err.println("Failed to change up directory. "+e);
            }
        }
        if( cmd.equalsIgnoreCase("dir") ) {
            String files[] = null;
            if( param == null ) {
			files = dir.dir();
            } else {
			try {
                files = dir.dir( param );
            } catch( IOException e ) {
                System.out.println("Failed to list directory. "+e);
            }
			}
            // files stays null when listing fails.
            if( files != null ) {
            for( int x=0; x<files.length; x++ ) {
                System.out.println( files[x] );
            }
			}
        }
        if( cmd.equalsIgnoreCase("help") ) {
            System.out.println("cd [<directory>]\n    Select the specified directory or print currently selected directory");
            System.out.println("dir [<directory>]\n    List contents of the specified directory or the current directory");
            System.out.println("exit\n    Quit the program");
		System.out.println("help\n    Ouputs this message");
            System.out.println("up\n    Select the parent of the current directory");
        }
        }
    }
    }
}
