/*
 * Records every block placed by a player listed in MLGRush.methods.in_game by passing its type,
 * data value and location to PlacedBlocks.addBlock; other players' placements are ignored.
 */
package MapReset;

import hu.torralio.MLGRush;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class Place implements Listener {
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		if (MLGRush.methods.in_game.contains(e.getPlayer())) {
			Block b = e.getBlock();
			PlacedBlocks.addBlock(b.getType(), b.getData(), b.getLocation());
		}
	}
}
