/*
 * Stand-in for the sign-in library's AuthenticationException, written for this project.
 * The offline session service signs nobody in and never throws it; the callers still catch it.
 */
package com.mojang.authlib.exceptions;

public class AuthenticationException extends Exception {
}
