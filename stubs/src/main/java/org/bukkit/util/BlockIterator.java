// Stand-in for the Bukkit API's block iterator: the blocks along an entity's line of sight from its eyes, up to a distance.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

public class BlockIterator implements Iterator<Block> {
	private final List<Block> blocks = new ArrayList<Block>();
	private int next;

	public BlockIterator(LivingEntity entity, int maxDistance) {
		Location eye = entity.getLocation();
		Vector d = eye.getDirection();
		double ey = eye.getY() + entity.getEyeHeight();
		for (double t = 0; t <= maxDistance; t += 0.05) {
			int x = (int) Math.floor(eye.getX() + d.x * t), y = (int) Math.floor(ey + d.y * t), z = (int) Math.floor(eye.getZ() + d.z * t);
			Block last = blocks.isEmpty() ? null : blocks.get(blocks.size() - 1);
			if (last == null || last.getX() != x || last.getY() != y || last.getZ() != z) {
				blocks.add(eye.getWorld().getBlockAt(x, y, z));
			}
		}
	}

	public boolean hasNext() {
		return next < blocks.size();
	}

	public Block next() {
		return blocks.get(next++);
	}
}
