// Stand-in for Minecraft's EntityAttributeModifier (intermediary class_1322), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import java.util.Locale;

/** A change of an attribute's value: an id, an amount and how the amount applies. */
public record class_1322(class_2960 id, double amount, Operation operation) {
	public enum Operation {
		ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL;

		static final Codec<Operation> CODEC = Codec.STRING.comapFlatMap(name -> Arrays.stream(values())
				.filter(o -> o.name().toLowerCase(Locale.ROOT).equals(name)).findFirst()
				.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown operation: " + name)),
				o -> o.name().toLowerCase(Locale.ROOT));
	}

	/** CODEC: {"id": ..., "amount": ..., "operation": "add_value" | "add_multiplied_base" | "add_multiplied_total"} */
	public static final Codec<class_1322> field_46247 = RecordCodecBuilder.create(instance -> instance.group(
			class_2960.CODEC.fieldOf("id").forGetter(class_1322::id),
			Codec.DOUBLE.fieldOf("amount").forGetter(class_1322::amount),
			Operation.CODEC.fieldOf("operation").forGetter(class_1322::operation)
	).apply(instance, class_1322::new));
}
