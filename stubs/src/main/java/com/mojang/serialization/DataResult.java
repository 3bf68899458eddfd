// Stand-in for DataFixerUpper's DataResult, written for this project: either a value or an
// error message, the latter optionally with a partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public final class DataResult<R> {
	/** An error's message and the partial value that came with it, if any. */
	public record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) {
		public String message() {
			return messageSupplier.get();
		}
	}

	// The result on success, the partial result (if any) on error.
	private final Optional<R> value;
	// null on success.
	private final Supplier<String> message;

	private DataResult(Optional<R> value, Supplier<String> message) {
		this.value = value;
		this.message = message;
	}

	public static <R> DataResult<R> success(R result) {
		return new DataResult<>(Optional.ofNullable(result), null);
	}

	public static <R> DataResult<R> error(Supplier<String> message) {
		return new DataResult<>(Optional.empty(), message);
	}

	public static <R> DataResult<R> error(Supplier<String> message, R partial) {
		return new DataResult<>(Optional.ofNullable(partial), message);
	}

	public boolean isSuccess() {
		return message == null;
	}

	public boolean isError() {
		return message != null;
	}

	public Optional<R> result() {
		return isSuccess() ? value : Optional.empty();
	}

	public Optional<Error<R>> error() {
		return isSuccess() ? Optional.empty() : Optional.of(new Error<>(message, value));
	}

	/** The result, or on error the partial result (if any) after handing the message to onError. */
	public Optional<R> resultOrPartial(Consumer<String> onError) {
		if (isError()) onError.accept(message.get());
		return value;
	}

	public R getOrThrow() {
		return getOrThrow(IllegalStateException::new);
	}

	public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
		if (isError()) throw exception.apply(message.get());
		return value.orElse(null);
	}

	public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
		return new DataResult<>(value.map(function), message);
	}

	/** On error, function still runs on the partial value (if any) and the messages are joined. */
	public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
		if (isSuccess()) return function.apply(value.orElse(null));
		if (value.isEmpty()) return new DataResult<>(Optional.empty(), message);
		DataResult<T> next = function.apply(value.get());
		Supplier<String> joined = next.isSuccess() ? message : () -> message.get() + "; " + next.message.get();
		return new DataResult<>(next.value, joined);
	}

	public DataResult<R> ifSuccess(Consumer<? super R> action) {
		if (isSuccess()) value.ifPresent(action);
		return this;
	}

	public DataResult<R> ifError(Consumer<? super Error<R>> action) {
		error().ifPresent(action);
		return this;
	}

	public DataResult<R> mapError(UnaryOperator<String> function) {
		return isSuccess() ? this : new DataResult<>(value, () -> function.apply(message.get()));
	}
}
