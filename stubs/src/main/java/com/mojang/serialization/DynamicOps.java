// Stand-in for DataFixerUpper's DynamicOps, written for this project. It holds only what
// JsonOps needs; objects are seen as maps from string keys to elements.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
	T empty();

	T createNumeric(Number value);

	T createBoolean(boolean value);

	T createString(String value);

	T createList(Stream<T> elements);

	T createMap(Map<String, T> fields);

	DataResult<Number> getNumberValue(T input);

	DataResult<Boolean> getBooleanValue(T input);

	DataResult<String> getStringValue(T input);

	DataResult<Stream<T>> getStream(T input);

	DataResult<Map<String, T>> getMap(T input);
}
