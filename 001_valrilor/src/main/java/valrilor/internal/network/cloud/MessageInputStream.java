package valrilor.internal.network.cloud;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads messages from the network: only the classes of Valrilor, its peerlets and the
 * java.lang and java.util values they carry are resolved, any other class is refused.
 */
public class MessageInputStream extends ObjectInputStream
{
    static final String[] ALLOWED = { "valrilor.", "galdeza.", "unnamed.", "ftp.", "PIRATE.",
        "genome.", "knowledge.", "people.", "friend.", "im.", "java.lang.", "java.util.",
        "javax.swing.ImageIcon", "[" };

    public MessageInputStream(InputStream in) throws IOException
    {
        super(in);
    }

    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
    {
        for (int i = 0; i < ALLOWED.length; i++)
        {
            if (desc.getName().startsWith(ALLOWED[i]))
                return super.resolveClass(desc);
        }
        throw new InvalidClassException(desc.getName(), "not a message class");
    }
}
