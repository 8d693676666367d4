// Stand-in for the Bukkit API's vector.
package org.bukkit.util;

public class Vector {
	double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector subtract(Vector v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}

	public double lengthSquared() {
		return x * x + y * y + z * z;
	}

	public double dot(Vector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/** The angle to the other vector in radians. */
	public float angle(Vector v) {
		return (float) Math.acos(Math.max(-1, Math.min(1, dot(v) / Math.sqrt(lengthSquared() * v.lengthSquared()))));
	}

	public Vector normalize() {
		double length = Math.sqrt(lengthSquared());
		x /= length;
		y /= length;
		z /= length;
		return this;
	}
}
