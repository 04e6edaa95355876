/*
 * Stand-in for the sign-in library's profile texture (a skin or cape address), written for this
 * project. The offline session service hands out no textures, so none is made at run time.
 */
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture {
	public enum Type {
		SKIN,
		CAPE
	}

	private final String url;

	public MinecraftProfileTexture(String url) {
		this.url = url;
	}

	/**
	 * The metadata value under key; the library keeps the skin's arm model there. The textures of
	 * this stand-in carry no metadata, so there is never a value.
	 */
	public String getMetadata(String key) {
		return null;
	}

	public String getUrl() {
		return url;
	}

	/** The name of the image file the address points at, without its extension. */
	public String getHash() {
		String file = url.substring(url.lastIndexOf('/') + 1);
		int dot = file.lastIndexOf('.');
		return dot < 0 ? file : file.substring(0, dot);
	}
}
