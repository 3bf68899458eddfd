/*
 * Tests a free-look mode in which turns made while the free-look key is held move a separate
 * tracked view instead of the player. key and tracker are shared instances, so each test starts
 * from the player turned to yaw 30 and pitch 15 and ends with the key released. The expected
 * angles imply 0.15 degrees per unit of mouse movement: 200 by 100 gives 30 by 15.
 */
package com.gallaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_304;
import net.minecraft.class_312;
import net.minecraft.class_4184;
import net.minecraft.class_746;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FreeLookTest {
	private final class_304 key = KeyBinds.INSTANCE.getFreeLookKey();
	private final RotationTracker tracker = RotationTracker.INSTANCE;
	private final class_746 player = new class_746(null, 0, 0, 0);
	private final class_312 mouse = new class_312(player);
	private final class_4184 camera = new class_4184();

	@BeforeEach
	void facePlayer() {
		turn(200, 100);
		assertAngles(30, 15, player.method_36454(), player.method_36455());
	}

	@AfterEach
	void release() {
		// Releasing here keeps a held key from carrying into the next test, since key and tracker
		// outlive each test instance.
		key.method_23481(false);
	}

	private void turn(double x, double y) {
		mouse.move(x, y);
		mouse.method_1606();
	}

	private void updateCamera() {
		camera.method_19325(player.method_36454(), player.method_36455());
	}

	private static void assertAngles(float yaw, float pitch, float actualYaw, float actualPitch) {
		assertEquals(yaw, actualYaw, 1e-4f);
		assertEquals(pitch, actualPitch, 1e-4f);
	}

	@Test
	void heldKeyTurnsTheCameraNotThePlayerUntilTheNextTurnAfterRelease() {
		key.method_23481(true);
		// 100 by 40 adds 15 and 6 degrees, so the tracked view reaches 45 by 21 while the player
		// stays at 30 by 15.
		turn(100, 40);
		assertTrue(tracker.isActive());
		assertAngles(45, 21, tracker.getYRot(), tracker.getXRot());
		assertAngles(30, 15, player.method_36454(), player.method_36455());
		updateCamera();
		assertAngles(45, 21, camera.yaw, camera.pitch);

		// Once released, the camera takes the player's angles again, and the next turn moves the
		// player itself.
		key.method_23481(false);
		updateCamera();
		assertAngles(30, 15, camera.yaw, camera.pitch);
		turn(100, 40);
		assertFalse(tracker.isActive());
		assertAngles(45, 21, player.method_36454(), player.method_36455());
	}

	@Test
	void trackedViewStaysWithinItsLimitsOfTheStartAnglesAndRestartsFromThePlayer() {
		key.method_23481(true);
		// 2000 by -1000 would add 300 and -150 degrees; the view stops at yaw 180, which is 150
		// past the start of 30, and at pitch -75.
		turn(2000, -1000);
		assertAngles(180, -75, tracker.getYRot(), tracker.getXRot());
		// -4000 by 2000 would end at yaw -420 and pitch 225; yaw stops at -120, which is 150 below
		// the start, and pitch stops at 90.
		turn(-4000, 2000);
		assertAngles(-120, 90, tracker.getYRot(), tracker.getXRot());

		// A release, a turn, a new press and a turn restart the tracked view from the player's
		// angles, which never moved while the key was held.
		key.method_23481(false);
		turn(0, 0);
		key.method_23481(true);
		turn(0, 0);
		assertAngles(30, 15, tracker.getYRot(), tracker.getXRot());
	}
}
