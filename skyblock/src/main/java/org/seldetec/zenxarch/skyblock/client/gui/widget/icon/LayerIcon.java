/*
 * Turns the item icon into a layer entry drawn over a slot texture, with move-up and move-down
 * arrows that run the callbacks given to events when clicked. updateDimensions must run before the
 * first draw or click, because it records the parent's bounds and the two arrow rectangles that
 * rendering and click handling read, and those fields start unset. The arrows are drawn only while
 * the mouse is inside the parent's bounds.
 */
package org.seldetec.zenxarch.skyblock.client.gui.widget.icon;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_8021;
import net.minecraft.class_8030;

@Environment(value = EnvType.CLIENT)
public class LayerIcon extends ItemStackIcon {

	final static class_2960 MOVE_UP_HIGHLIGHTED_TEXTURE = class_2960
			.method_60656("server_list/move_up_highlighted");
	final static class_2960 MOVE_UP_TEXTURE = class_2960.method_60656("server_list/move_up");
	final static class_2960 MOVE_DOWN_HIGHLIGHTED_TEXTURE = class_2960
			.method_60656("server_list/move_down_highlighted");
	final static class_2960 MOVE_DOWN_TEXTURE = class_2960.method_60656("server_list/move_down");
	final static class_2960 SLOT_TEXTURE = class_2960.method_60656("container/slot");

	/**
	 * No-op defaults, so a click before events is called does nothing.
	 */
	private Runnable onMoveUp = () -> {
	};
	private Runnable onMoveDown = () -> {
	};
	private class_8030 pdims;
	private class_8030 upButtonDims;
	private class_8030 downButtonDims;

	public LayerIcon(int x, int y, int width, int height, class_2561 message, class_2680 state) {
		super(x, y, width, height, message, state);
	}

	public void events(Runnable onMoveUp, Runnable onMoveDown) {
		this.onMoveUp = onMoveUp;
		this.onMoveDown = onMoveDown;
	}

	public void updateDimensions(class_8021 parent) {
		pdims = new class_8030(parent.method_46426(),
				parent.method_46427(),
				parent.method_25368(),
				parent.method_25364());

		// Both arrow areas lie in the widget's left half, up in the top half and down in the
		// bottom half: a 20 by 20 widget at (0,0) gives up (0,0,10,10) and down (0,10,10,10).
		// Position and size are read at call time, so call again after the widget moves or
		// resizes.
		upButtonDims = new class_8030(method_46426(),
				method_46427(),
				this.field_22758 / 2,
				this.field_22759 / 2);
		downButtonDims = new class_8030(method_46426(),
				method_46427() + this.field_22759 / 2,
				this.field_22758 / 2,
				this.field_22759 / 2);
	}

	/**
	 * Coordinates are truncated to int before the hit test, so a click at 9.7 is tested as 9.
	 */
	private boolean hoveringUpButton(Number mouseX, Number mouseY) {
		return upButtonDims.method_58137(mouseX.intValue(), mouseY.intValue());
	}

	private boolean hoveringDownButton(Number mouseX, Number mouseY) {
		return downButtonDims.method_58137(mouseX.intValue(), mouseY.intValue());
	}

	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		// Order sets the layering: slot first, then the item over it, then the arrows over both.
		renderId(context, SLOT_TEXTURE);
		super.method_48579(context, mouseX, mouseY, deltaTicks);
		// The test uses the parent's bounds, so arrows show whenever the pointer is anywhere in
		// the parent, not only over this icon.
		if (pdims.method_58137(mouseX, mouseY)) {
			renderId(context,
					hoveringUpButton(mouseX, mouseY) ? MOVE_UP_HIGHLIGHTED_TEXTURE
							: MOVE_UP_TEXTURE);
			renderId(context,
					hoveringDownButton(mouseX, mouseY) ? MOVE_DOWN_HIGHLIGHTED_TEXTURE
							: MOVE_DOWN_TEXTURE);
		}
	}

	private void renderId(class_332 ctx, class_2960 id) {
		// Every sprite is drawn at the full widget size, shifted one pixel right and down, so the
		// arrow sprites share the slot's frame.
		ctx.method_52706(class_10799.field_56883, id, this.method_46426() + 1, this.method_46427() + 1, this.field_22758, this.field_22759);
	}

	@Override
	public void method_25348(class_11909 click, boolean doubled) {
		// Each area is checked on its own, and clicks outside both arrow areas trigger nothing.
		if (hoveringUpButton(click.comp_4798(), click.comp_4799()))
			onMoveUp.run();

		if (hoveringDownButton(click.comp_4798(), click.comp_4799()))
			onMoveDown.run();
	}
}
