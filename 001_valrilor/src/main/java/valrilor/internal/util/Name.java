package valrilor.internal.util;

import java.io.Serializable;

/** A name, the base of message, protocol and event types. Two names are equal when their
    strings are, so a name stays the same after crossing the network.
*/

public class Name implements Serializable {

    private String name;

    public Name(String name) {

        this.name = name;

    }

    public boolean equals(Object o) {

        return o instanceof Name && name.equals(((Name) o).name);

    }

    public int hashCode() {

        return name.hashCode();

    }

    public String toString() {

        return name;

    }

}
