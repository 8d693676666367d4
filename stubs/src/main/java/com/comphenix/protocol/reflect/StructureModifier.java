// Stand-in for ProtocolLib's structure modifier: reads the fields of one type of a packet by index.
package com.comphenix.protocol.reflect;

import java.util.function.IntFunction;

public class StructureModifier<T> {
	private final IntFunction<T> reader;

	public StructureModifier(IntFunction<T> reader) {
		this.reader = reader;
	}

	public T read(int index) {
		return reader.apply(index);
	}
}
