/*
 * Stand-in for the sign-in library's property map, written for this project: a Guava multimap from
 * property name to properties, kept in insertion order.
 */
package com.mojang.authlib.properties;

import com.google.common.collect.ForwardingMultimap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

public class PropertyMap extends ForwardingMultimap<String, Property> {
	private final Multimap<String, Property> properties = LinkedHashMultimap.create();

	@Override
	protected Multimap<String, Property> delegate() {
		return properties;
	}
}
