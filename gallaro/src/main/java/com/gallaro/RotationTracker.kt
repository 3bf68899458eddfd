package com.gallaro

object RotationTracker {

    var yRot: Float = 0f
        private set
    var xRot: Float = 0f
        private set

    private var bodyYaw = 0.0f
    private var bodyPitch = 0.0f

    var isActive: Boolean = false
        private set

    private const val rotationSensitivity = 0.15

    private const val MAX_YAW_OFFSET = 150.0f

    private const val MAX_PITCH_OFFSET = 90.0f

    /**
     * Scales deltas by 0.15, so a 100-unit move turns 15 degrees. It then clamps against the body
     * angles saved at start.
     */
    fun updateRotation(deltaX: Double, deltaY: Double) {
        yRot += (deltaX * rotationSensitivity).toFloat()
        xRot += (deltaY * rotationSensitivity).toFloat()

        // Raw difference with no 360 wraparound: with bodyYaw 0, a yRot of 160 clamps to 150.
        val yawDiff = yRot - bodyYaw

        // keep the camera yaw within the yaw limit around the body rotation

        if (yawDiff > MAX_YAW_OFFSET) {
            yRot = bodyYaw + MAX_YAW_OFFSET
        } else if (yawDiff < -MAX_YAW_OFFSET) {
            yRot = bodyYaw - MAX_YAW_OFFSET
        }

        val pitchDiff = xRot - bodyPitch

        // similar to yaw: the camera pitch is capped at 90deg in each direction from the body pitch,
        // and never passes straight up or down

        if (pitchDiff > MAX_PITCH_OFFSET) {
            xRot = bodyPitch + MAX_PITCH_OFFSET
        } else if (pitchDiff < -MAX_PITCH_OFFSET) {
            xRot = bodyPitch - MAX_PITCH_OFFSET
        }
        xRot = xRot.coerceIn(-90.0f, 90.0f)
    }

    fun onFreeLookStart(currentYaw: Float, currentPitch: Float) {
        isActive = true
        bodyYaw = currentYaw
        bodyPitch = currentPitch
        yRot = currentYaw
        xRot = currentPitch
    }

    /**
     * Leaves yRot and xRot as they were; the next start resets them to the body angles.
     */
    fun onFreeLookEnd() {
        isActive = false
    }
}
