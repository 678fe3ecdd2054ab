package valrilor.internal.system;

/** This interface should be implemented by any component of the Valrilor system
    that needs to be initialised at startup and destroyed on system shutdown.

    @see valrilor.internal.system.System
*/

public interface SystemComponentI {

    /** Called when Valrilor initialises to set up the resources required by
        the componennt.
    */
    
	public void init();

    /** Called when Valrilor shuts down to release any resources held.
    */
    
	public void destroy();

    /** Gets the name of the component. Used by debug and other voodoo.
        
        @return the components name.
    */
    
    public String getName();
    
}
