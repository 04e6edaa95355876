/*
 * Stand-in for the sign-in library's profile property (a named value), written for this project.
 * Offline profiles carry none unless the program puts them in.
 */
package com.mojang.authlib.properties;

public class Property {
	private final String name;
	private final String value;

	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
