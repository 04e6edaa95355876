/*
 * Stand-in for the sign-in library's player profile, written for this project (the library itself is
 * not served by any registry). Offline: a profile is an id, a name and a property map, nothing more.
 */
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;

import java.util.UUID;

public class GameProfile {
	private final UUID id;
	private final String name;
	private final PropertyMap properties = new PropertyMap();

	public GameProfile(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	public UUID getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public PropertyMap getProperties() {
		return properties;
	}

	/** Complete when both the id and a non-blank name are known. */
	public boolean isComplete() {
		return id != null && name != null && !name.trim().isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof GameProfile)) {
			return false;
		}
		GameProfile other = (GameProfile) o;
		return (id == null ? other.id == null : id.equals(other.id)) && (name == null ? other.name == null : name.equals(other.name));
	}

	@Override
	public int hashCode() {
		return 31 * (id == null ? 0 : id.hashCode()) + (name == null ? 0 : name.hashCode());
	}

	@Override
	public String toString() {
		return "GameProfile[id=" + id + ", name=" + name + ", properties=" + properties + "]";
	}
}
