package valrilor.user;

import java.io.Serializable;

/**
*
* One name:value line of a profile in profiles.prop.
*
*/

public class ProfileAttribute implements Serializable {
    private String name;
    private String value;

    public ProfileAttribute(String _name, String _value) {
	name  = _name;
	value = _value;
    }

    public String getName() {
	return name;
    }

    public String getValue() {
	return value;
    }

}
