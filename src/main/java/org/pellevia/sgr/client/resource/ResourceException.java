/*
 * Checked exception for a failed load or unload; BitmapLoader also returns one as its result
 * value.
 */
package org.pellevia.sgr.client.resource;

/**
 * リソース不正を表す実装です
 */

public class ResourceException extends Exception {
 public ResourceException(){
 	super();
 }
 
 public ResourceException(final String s){super(s);}
 public ResourceException(final String s,final Throwable cause){super(s,cause);}
 public ResourceException(final Throwable cause){super(cause);}
}
