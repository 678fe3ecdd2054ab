package valrilor.internal.protocol;

import java.io.Serializable;

/**
 * A serializable role, identified by its name.
 */

public class Role implements Serializable {

    /**
     * the name of this role
     */
    String name;
    

    /**
     * Package-private; roles built this way are named "unknown".
     */
    Role() {
	this.name="unknown";
    }
    
    /**
     * No equals is defined, so two roles with the same name are not equal.
     */
    public Role(String name) {
	this.name=name;
    }

}
