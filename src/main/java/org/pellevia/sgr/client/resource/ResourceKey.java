/*
 * Identifies a resource by its type and int id and serves as the map key in ResourcePool, so
 * equals and hashCode both use the two. Ordering is by enum order first, then by id.
 */
package org.pellevia.sgr.client.resource;

/**
 * リソースの種類とリソースIDの組で表すキーです。
 */

public class ResourceKey implements Comparable {
	ResourceType type;
	int id;
	public ResourceKey(final ResourceType typ,final int locator){type = typ;id=locator;}
	public int compareWith(final ResourceKey rhs){
		int t=type.compareTo(rhs.type);
		if(t==0){
			// Ids are compared rather than subtracted, so values near the int limits can't
			// overflow the result.
			t=id<rhs.id?-1:id==rhs.id?0:1;
		}
		return t;
	}

	@Override
	public int compareTo(final Object rhs){
		return compareWith((ResourceKey)rhs);
	}

	@Override
	public boolean equals(final Object rhs){
		ResourceKey r = (ResourceKey)rhs;
		boolean result = type==r.type&&id==r.id;
		return result;
	}

	@Override
	public int hashCode(){
		return Integer.valueOf(id).hashCode()+type.hashCode();
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("resPt(");
		sb.append(type.name());
		sb.append(",resid=");
		sb.append(id);
		sb.append("=");
		// The id is printed in decimal and hex, for example 255 as resid=255=ff.
		sb.append(Integer.toHexString(id));
		sb.append(")");
		return sb.toString();
	}
}
