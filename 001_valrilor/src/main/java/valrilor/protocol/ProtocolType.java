package valrilor.protocol;

/**
 *
 * ProtocolType is used by peerlet to define the protcols that they support.
 * The default format convention for ProtocolType names is:  URI.PROTOCOL.NAME
 * where URI stands for a URI of a peerlet provider and NAME stands for the
 * particular name of the processing protocol.  Each provider should have its own
 * prefix (URI) that ensures that there is no naming clash with other
 * galdeza, i.e. all galdeza that come from one provider have the same URI
 * prefix.
 *
 *
 *
 */


public class ProtocolType extends valrilor.internal.util.Name
    implements java.io.Serializable {

	public ProtocolType(String name) {

	    super(name);

	}

}
