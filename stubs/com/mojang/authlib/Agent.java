/*
 * Stand-in for the sign-in library's agent (the game a profile lookup is for), written for this
 * project. The offline profile repository ignores it.
 */
package com.mojang.authlib;

public class Agent {
	public static final Agent MINECRAFT = new Agent();

	private Agent() {
	}
}
