/*
 * Records placed blocks in three parallel static lists shared by every caller; reset then turns
 * each recorded location in the given world to air and applies its stored data byte.
 */
package MapReset;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class PlacedBlocks implements Listener {

	/**
	 * Entry i of types, datas and locs describes the same block, so addBlock must append to all
	 * three together.
	 */
	private static List<Material> types = new ArrayList<Material>();
	private static List<Byte> datas = new ArrayList<Byte>();
	private static List<Location> locs = new ArrayList<Location>();
	
	public static void addBlock(Material type, byte data, Location loc) {
		
		types.add(type);
		datas.add(data);
		locs.add(loc);
		
	}
	
	public static void reset(Player player, World world) {
		
		int size = types.size();
		
		for (int i = 0; i < size; i++) {
			
			byte data			= datas.get(i);
			Location loc		= locs.get(i);
			
			Block block 		= world.getBlockAt(loc);
			
			block.setType(Material.AIR);
			block.setData(data);
			
		}
		
		
	}

}
