/*
 * Stand-in for the sign-in library's InsecureTextureException, written for this project.
 * The offline session service has no textures to check, so it never throws it; callers still catch it.
 */
package com.mojang.authlib.minecraft;

public class InsecureTextureException extends RuntimeException {
}
