package cat.security;

/**
 * Base of SigID and UserID.
 */
public class ID {

}
