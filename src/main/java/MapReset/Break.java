/*
 * At monitor priority, where already cancelled breaks are skipped, records the type, data and
 * location of each block broken by an in-game player through WorldBlocks.addBlock.
 */
package MapReset;

import hu.torralio.MLGRush;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class Break implements Listener {
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBreak(BlockBreakEvent e) {
		if (MLGRush.methods.in_game.contains(e.getPlayer())) {
			Block b = e.getBlock();
			WorldBlocks.addBlock(b.getType(), b.getData(), b.getLocation());
		}
	}
}
