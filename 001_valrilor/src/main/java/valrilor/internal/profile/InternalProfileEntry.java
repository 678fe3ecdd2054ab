package valrilor.internal.profile;

import java.io.Serializable;
import java.util.Date;

import valrilor.profile.ProfileEntry;

/**
 * An entry of a profile, which is returned by a  
 * <code>get()</code>.
 *
 * Method description is inherited from the interface definition
 */

     public class InternalProfileEntry
         implements ProfileEntry {

	 String uri;
	 String mime_type;
	 long created;
	 long modified;
	 int version;

	 Serializable data;
        
        /** 
         * Creates an profile entry. Note that in a specific deployment
	 * there should only be one place in the code where
	 * InternalProfileEntry-s are created: the InternalProfile.java Only
	 * thus we can exercise some reasonable access
	 * control. this method should thus be package local.
         */
	 InternalProfileEntry(String uri, String mime_type, Serializable data) {
	     // The entry starts with created equal to modified and version 0; each setter bumps
	     // version and sets modified to the current time.
	     this.uri=uri;
	     this.mime_type=mime_type;
	     this.data=data;
	     this.created=new Date().getTime();
	     this.modified=this.created;
	     this.version=0;
	    }
      
        public String getURI(){
	    return uri;
        }

         /**
          * The owning profile keeps this entry under the URI it was added with; changing it here
          * does not re-key the profile's map.
          */
         public void setURI(String URI){
	     this.uri=URI;
	     this.version++;
	     this.modified=new Date().getTime();
         }
      
        public String getMimeType(){
	    return mime_type;
        }

         public void setMimeType(String MimeType){
	     this.mime_type=MimeType;
	     this.version++;
	     this.modified=new Date().getTime();
         }

        public long getLastModified(){
	    return modified;
        }

        public long getCreated(){
	    return created;
        }

        public int getVersion(){
	    return version;
        }

         public Serializable getData(){
	    return data;
        }

         public void setData(Serializable data){
	    this.data=data;
	    this.version++;
	    this.modified=new Date().getTime();
         }

         public String toString(){
	    // created is printed as raw milliseconds, e.g. "uri0 mime0 <millis> string0".
	    return uri+" "+mime_type+" "+created+" "+data;
         }
      }
