// Stand-in for Minecraft's ThreePartsLayoutWidget (intermediary class_8132), written for this project.
package net.minecraft;

import java.util.function.Consumer;

/** A screen's header, body and footer bands; body and footer are centred in theirs. */
public class class_8132 implements class_8021 {
	private final class_437 screen;
	private final int headerHeight;
	private final int footerHeight;
	private class_8021 body;
	private class_8021 footer;
	public class_2561 title;

	public class_8132(class_437 screen, int headerHeight, int footerHeight) {
		this.screen = screen;
		this.headerHeight = headerHeight;
		this.footerHeight = footerHeight;
	}

	/** addHeader: the title (drawn by the game, not by the stand-in) */
	public void method_57726(class_2561 title, class_327 textRenderer) {
		this.title = title;
	}

	/** addBody */
	public <T extends class_8021> T method_48999(T widget) {
		return (T) (body = widget);
	}

	/** addFooter */
	public <T extends class_8021> T method_48996(T widget) {
		return (T) (footer = widget);
	}

	/** getHeaderHeight */
	public int method_48994() {
		return headerHeight;
	}

	/** getContentHeight */
	public int method_48998() {
		return screen.field_22790 - headerHeight - footerHeight;
	}

	/** refreshPositions */
	public void method_48222() {
		if (body != null) body.method_48229((screen.field_22789 - body.method_25368()) / 2, headerHeight);
		if (footer != null) {
			footer.method_48229((screen.field_22789 - footer.method_25368()) / 2, screen.field_22790 - footerHeight + (footerHeight - footer.method_25364()) / 2);
			if (footer instanceof class_8667 row) row.method_48222();
		}
	}

	@Override
	public void method_46421(int x) {
	}

	@Override
	public void method_46419(int y) {
	}

	@Override
	public int method_46426() {
		return 0;
	}

	@Override
	public int method_46427() {
		return 0;
	}

	@Override
	public int method_25368() {
		return screen.field_22789;
	}

	@Override
	public int method_25364() {
		return screen.field_22790;
	}

	@Override
	public void method_48206(Consumer<class_339> consumer) {
		if (body != null) body.method_48206(consumer);
		if (footer != null) footer.method_48206(consumer);
	}
}
