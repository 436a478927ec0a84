/*
 * Holds the owner, key, version and timestamp fields that all metadata kinds share, and leaves the
 * storage of label and data to subclasses. setAll and copyFrom send every field through the
 * setters, so a subclass's own label and data storage is used. matches compares every field except
 * time, and equals also requires the times to be the same.
 */
package org.pellevia.cache;

import java.util.Date;

import org.pellevia.data.record.ByteUtil;

public abstract class AbstractMetadata implements Metadata {
	String owner;
	String key;
	long time;

	/**
	 * Stays -1 until setVersion, setAll or copyFrom assigns a version.
	 */
	int version = -1;

	@Override
	public int getVersion() {
		return version;
	}

	@Override
	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public void setAll(int version, String owner, String label,
			String key, byte[] data, long time) throws StorageException {
		setVersion(version);
		setOwner(owner);
		setLabel(label);
		setKey(key);
		setData(data);
		setTime(time);
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void copyFrom(Metadata metadata) throws StorageException {
		setVersion(metadata.getVersion());
		setOwner(metadata.getOwner());
		setLabel(metadata.getLabel());
		setKey(metadata.getKey());
		setData(metadata.getData());
		setTime(metadata.getTime());
	}

	/**
	 * Casts the argument to Metadata, so any other type raises ClassCastException; a null label,
	 * key or owner on this object raises NullPointerException at compareTo.
	 */
	public boolean matches(Object obj) throws StorageException {
		Metadata md = (Metadata) obj;
		return version == md.getVersion()
				&& ByteUtil.arraysEqual(getData(), md.getData())
				&& getLabel().compareTo(md.getLabel()) == 0
				&& key.compareTo(md.getKey()) == 0
				&& owner.compareTo(md.getOwner()) == 0;
	}

	@Override
	public String getOwner() {
		return owner;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String getKey() {
		return key;
	}

	/**
	 * If reading data throws StorageException, the stack trace is printed and the objects count as
	 * unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		Metadata md = (Metadata) obj;
		try {
			if (!matches(obj))
				return false;
			if (time != md.getTime())
				return false;
		} catch (StorageException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * From the version and time, which equal objects share.
	 */
	@Override
	public int hashCode() {
		return 31 * version + Long.hashCode(time);
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public void stampNow() {
		Date date = new Date();
		time = date.getTime();
	}
}
