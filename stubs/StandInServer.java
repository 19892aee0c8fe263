// Stand-in for the Minecraft 1.8 server (CraftBukkit), which cannot run here. It loads plugins/*.jar with
// Bukkit's own plugin manager, scheduler and messenger, and plays the players' actions that it reads as lines.
// Server, players, the world, its blocks and the scoreboards hold only what the plug-in calls; every other
// member throws UnsupportedOperationException naming itself.
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissibleBase;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.StandardMessenger;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public abstract class StandInServer implements Server, ScoreboardManager {

	static final String USAGE = "usage: join|quit|op NAME, give NAME MATERIAL [AMOUNT], setblock X Y Z MATERIAL, wait SECONDS, console COMMAND, block X Y Z, stop,"
			+ " or NAME /COMMAND | move X Y Z [YAW PITCH] | break X Y Z | place X Y Z | slot N | use | click X Y Z | sign X Y Z TEXT|TEXT|TEXT|TEXT | hit OTHER DAMAGE | fall DAMAGE | show";
	static final Map<Class<?>, Class<?>> made = new HashMap<Class<?>, Class<?>>();
	public static StandInServer server;
	/** Everything the stand-in printed, for the tests. */
	public static final StringBuilder log = new StringBuilder();

	SimplePluginManager plugins;
	SimpleCommandMap commands;
	CraftScheduler scheduler;
	StandardMessenger messenger;
	SimpleServicesManager services;
	ConsoleCommandSender console;
	StandInWorld world;
	Map<String, StandInPlayer> players;
	int tick;

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%6$s%n");
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			run(line);
		}
		run("stop");
	}

	/** Starts afresh from plugins/ in the working folder, as a server does: a new world, no players, each plug-in loaded and enabled. */
	public static void start() throws Exception {
		if (server == null) {
			Class.forName("net.minecraft.server.v1_8_R3.Enchantment"); // registers the Bukkit enchantments
			Bukkit.setServer(server = make(StandInServer.class));
		}
		server.world = make(StandInWorld.class);
		server.players = new LinkedHashMap<String, StandInPlayer>();
		server.console = make(StandInConsole.class);
		server.scheduler = new CraftScheduler();
		server.tick = 0;
		server.messenger = new StandardMessenger();
		server.services = new SimpleServicesManager();
		server.commands = new SimpleCommandMap(server);
		server.plugins = new SimplePluginManager(server, server.commands);
		server.plugins.registerInterface(JavaPluginLoader.class);
		for (Plugin plugin : server.plugins.loadPlugins(new File("plugins"))) {
			for (Permission permission : plugin.getDescription().getPermissions()) {
				server.plugins.addPermission(permission);
			}
			server.plugins.enablePlugin(plugin);
		}
	}

	/** Carries out one line; a line it does not understand prints the usage line. */
	public static void run(String line) {
		String[] w = line.trim().split(" +");
		if (w[0].isEmpty() || w[0].startsWith("#")) return;
		try {
			if (!server.act(w, line.trim())) say(USAGE);
		} catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException e) {
			say(USAGE + " (" + e + ")");
		}
	}

	boolean act(String[] w, String line) {
		switch (w[0]) {
		case "join":
			StandInPlayer joined = make(StandInPlayer.class, w[1]);
			players.put(w[1], joined);
			plugins.callEvent(new PlayerJoinEvent(joined, null));
			return true;
		case "quit":
			plugins.callEvent(new PlayerQuitEvent(player(w[1]), null));
			players.remove(w[1]);
			return true;
		case "op":
			player(w[1]).setOp(true);
			return true;
		case "give":
			PlayerInventory inventory = player(w[1]).getInventory();
			inventory.setItem(inventory.firstEmpty(), new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
			return true;
		case "setblock":
			block(w, 1).setType(Material.valueOf(w[4]));
			return true;
		case "wait":
			for (double t = Double.parseDouble(w[1]) * 20; t > 0; t--) {
				scheduler.mainThreadHeartbeat(++tick);
			}
			return true;
		case "console":
			dispatch(console, line.split(" +", 2)[1]);
			return true;
		case "block":
			StandInBlock block = block(w, 1);
			say(block.type + (block.getState() instanceof Sign ? " " + Arrays.asList(block.lines) : ""));
			return true;
		case "stop":
			plugins.disablePlugins();
			return true;
		}
		StandInPlayer p = player(w[0]);
		if (w[1].startsWith("/")) {
			dispatch(p, line.substring(line.indexOf('/') + 1));
			return true;
		}
		switch (w[1]) {
		case "move":
			Location from = p.location;
			Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
					w.length > 6 ? Float.parseFloat(w[5]) : from.getYaw(), w.length > 6 ? Float.parseFloat(w[6]) : from.getPitch());
			PlayerMoveEvent move = new PlayerMoveEvent(p, from.clone(), to);
			if (!call(move, w) && p.location == from) p.location = move.getTo().clone();
			return true;
		case "break":
			Block broken = block(w, 2);
			if (!call(new BlockBreakEvent(broken, p), w)) broken.setType(Material.AIR);
			return true;
		case "place":
			ItemStack hand = p.getItemInHand();
			if (!hand.getType().isBlock() || hand.getType() == Material.AIR) return true;
			Block placed = block(w, 2);
			Material before = placed.getType();
			placed.setType(hand.getType());
			if (call(new BlockPlaceEvent(placed, null, placed, hand, p, true), w)) {
				placed.setType(before);
			} else if (hand.getAmount() > 1) {
				hand.setAmount(hand.getAmount() - 1);
			} else {
				p.inventory.setItem(p.inventory.held, null);
			}
			return true;
		case "slot":
			p.inventory.setHeldItemSlot(Integer.parseInt(w[2]));
			return true;
		case "use":
			plugins.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null, BlockFace.SELF));
			return true;
		case "click":
			plugins.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, p.getItemInHand(), block(w, 2), BlockFace.SELF));
			return true;
		case "sign":
			StandInBlock sign = block(w, 2);
			sign.setType(Material.SIGN_POST);
			SignChangeEvent change = new SignChangeEvent(sign, p, Arrays.copyOf((line.split(" +", 6)[5] + "|||").split("\\|", -1), 4));
			if (!call(change, w)) sign.lines = change.getLines();
			return true;
		case "hit":
			damage(new EntityDamageByEntityEvent(p, player(w[2]), DamageCause.ENTITY_ATTACK, Double.parseDouble(w[3])), w);
			return true;
		case "fall":
			damage(new EntityDamageEvent(p, DamageCause.FALL, Double.parseDouble(w[2])), w);
			return true;
		case "show":
			Location l = p.location;
			say(p.name + " in " + l.getWorld().getName() + " at " + l.getX() + " " + l.getY() + " " + l.getZ() + ", health " + p.health
					+ ", level " + p.level + ", " + p.mode);
			for (int i = 0; i < 36; i++) {
				ItemStack item = p.inventory.items[i];
				if (item == null || item.getType() == Material.AIR) continue;
				String text = "  slot " + i + ": " + item.getType() + " x" + item.getAmount();
				if (item.getItemMeta().hasDisplayName()) text += " \"" + item.getItemMeta().getDisplayName() + "\"";
				for (Map.Entry<Enchantment, Integer> e : item.getEnchantments().entrySet()) {
					text += " " + e.getKey().getName() + " " + e.getValue();
				}
				say(text);
			}
			if (p.scoreboard != null) {
				for (StandInObjective o : p.scoreboard.objectives) {
					if (o.slot != DisplaySlot.SIDEBAR) continue;
					say("  sidebar: " + o.title);
					List<Map.Entry<String, Integer>> lines = new ArrayList<Map.Entry<String, Integer>>(o.scores.entrySet());
					lines.sort((a, b) -> b.getValue() - a.getValue());
					for (Map.Entry<String, Integer> e : lines) say("    " + e.getKey());
				}
			}
			return true;
		}
		return false;
	}

	StandInPlayer player(String name) {
		StandInPlayer player = players.get(name);
		if (player == null) throw new IllegalArgumentException("no player " + name);
		return player;
	}

	StandInBlock block(String[] w, int at) {
		return world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	void dispatch(CommandSender sender, String command) {
		if (!commands.dispatch(sender, command)) sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	/** Calls the event; says and answers whether a listener cancelled it. */
	boolean call(Event event, String[] w) {
		plugins.callEvent(event);
		boolean cancelled = event instanceof Cancellable && ((Cancellable) event).isCancelled();
		if (cancelled) say(w[0] + " " + w[1] + ": cancelled");
		return cancelled;
	}

	void damage(EntityDamageEvent event, String[] w) {
		if (call(event, w)) return;
		StandInPlayer victim = (StandInPlayer) event.getEntity();
		victim.health = Math.max(0, victim.health - event.getFinalDamage());
		if (victim.health > 0) return;
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack item : victim.inventory.items) {
			if (item != null) drops.add(item);
		}
		PlayerDeathEvent death = new PlayerDeathEvent(victim, drops, 0, victim.name + " died");
		plugins.callEvent(death);
		say(death.getDeathMessage());
		if (!death.getKeepInventory()) victim.inventory.clear();
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(victim, world.getSpawnLocation(), false);
		plugins.callEvent(respawn);
		victim.location = respawn.getRespawnLocation().clone();
		victim.health = 20;
	}

	static void say(String text) {
		text = text.replaceAll("§.", "");
		System.out.println(text);
		log.append(text).append('\n');
	}

	/** An instance of an abstract stand-in class (or interface) whose missing members throw UnsupportedOperationException. */
	static <T> T make(Class<T> type, Object... args) {
		try {
			Class<?> made = StandInServer.made.get(type);
			if (made == null) {
				made = new ByteBuddy().subclass(type).method(ElementMatchers.isAbstract())
						.intercept(InvocationHandlerAdapter.of((self, m, a) -> {
							throw new UnsupportedOperationException(m.getDeclaringClass().getSimpleName() + "." + m.getName());
						}))
						.make().load(type.getClassLoader()).getLoaded();
				StandInServer.made.put(type, made);
			}
			return type.cast(made.getDeclaredConstructors()[0].newInstance(args));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getName() { return "StandInServer"; }
	public String getVersion() { return "stand-in"; }
	public String getBukkitVersion() { return "1.8.8-R0.1-SNAPSHOT"; }
	public String getUpdateFolder() { return "update"; }
	public Logger getLogger() { return Logger.getLogger("Minecraft"); }
	public PluginManager getPluginManager() { return plugins; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public Messenger getMessenger() { return messenger; }
	public ServicesManager getServicesManager() { return services; }
	public ItemFactory getItemFactory() { return CraftItemFactory.instance(); }
	public ScoreboardManager getScoreboardManager() { return this; }
	public Scoreboard getNewScoreboard() { return make(StandInScoreboard.class); }
	public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<Player>(players.values()); }
	public World getWorld(String name) { return name.equals(world.getName()) ? world : null; }

	public static abstract class StandInConsole implements ConsoleCommandSender {
		public void sendMessage(String message) { say("[console] " + message); }
	}

	public static abstract class StandInPlayer implements Player {
		final String name;
		final StandInInventory inventory = make(StandInInventory.class);
		final PermissibleBase permissions;
		Location location = server.world.getSpawnLocation();
		double health = 20;
		int level;
		GameMode mode = GameMode.SURVIVAL;
		boolean op;
		StandInScoreboard scoreboard;

		public StandInPlayer(String name) {
			this.name = name;
			permissions = new PermissibleBase(this);
		}

		public String getName() { return name; }
		public void sendMessage(String message) { say("[" + name + "] " + message); }
		public void sendTitle(String title, String subtitle) { say("[" + name + "] title: " + title + " | " + subtitle); }
		public Location getLocation() { return location.clone(); }
		public World getWorld() { return location.getWorld(); }
		/**
		 * Always succeeds and fires no PlayerTeleportEvent in this stub, whereas Bukkit fires that
		 * event and returns false when a listener cancels it.
		 */
		public boolean teleport(Location to) {
			location = to.clone();
			say("[" + name + "] teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ());
			return true;
		}
		public PlayerInventory getInventory() { return inventory; }
		public ItemStack getItemInHand() { return inventory.getItemInHand(); }
		public double getHealth() { return health; }
		/**
		 * Takes any value and kills no one in this stub; CraftBukkit throws
		 * IllegalArgumentException for health below 0 or above the maximum health.
		 */
		public void setHealth(double health) { this.health = health; }
		public void setLevel(int level) { this.level = level; }
		/**
		 * This and the five setters below ignore their argument in this stub, where Bukkit changes
		 * the player's experience, food, fall distance, flight, fly speed or fire ticks.
		 */
		public void setExp(float exp) {}
		public void setFoodLevel(int food) {}
		public void setFallDistance(float distance) {}
		public void setFlying(boolean flying) {}
		public void setFlySpeed(float speed) {}
		public void setFireTicks(int ticks) {}
		public void setGameMode(GameMode mode) { this.mode = mode; }
		/**
		 * Always an empty list in this stub; Bukkit returns the effects active on the player.
		 */
		public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<PotionEffect>(); }
		public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = (StandInScoreboard) scoreboard; }
		public boolean isOp() { return op; }
		public void setOp(boolean op) {
			this.op = op;
			permissions.recalculatePermissions();
		}
		public boolean hasPermission(String name) { return permissions.hasPermission(name); }
		public void sendPluginMessage(Plugin source, String channel, byte[] message) {
			StandardMessenger.validatePluginMessage(server.messenger, source, channel, message);
			String text = "[" + name + "] plugin message on " + channel + ":";
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
				while (in.available() > 0) text += " " + in.readUTF();
			} catch (IOException e) {
				text += " " + e;
			}
			say(text);
		}
	}

	public static abstract class StandInInventory implements PlayerInventory {
		ItemStack[] items = new ItemStack[36];
		int held;

		public ItemStack getItem(int slot) { return items[slot]; }
		public void setItem(int slot, ItemStack item) { items[slot] = item == null ? null : item.clone(); }
		public ItemStack[] getContents() { return items.clone(); }
		public void setContents(ItemStack[] contents) {
			clear();
			for (int i = 0; i < contents.length; i++) setItem(i, contents[i]);
		}
		public void clear() { items = new ItemStack[36]; }
		public int firstEmpty() { return Arrays.asList(items).indexOf(null); }
		public ItemStack getItemInHand() { return items[held] == null ? new ItemStack(Material.AIR) : items[held]; }
		/**
		 * No range check in this stub, so any of the 36 slots can be held; Bukkit throws
		 * IllegalArgumentException unless the slot is a hotbar slot from 0 to 8.
		 */
		public void setHeldItemSlot(int slot) { held = slot; }
	}

	public static abstract class StandInWorld implements World {
		final Map<String, StandInBlock> blocks = new HashMap<String, StandInBlock>();

		public String getName() { return "world"; }
		/**
		 * A fixed point in this stub, where a server returns the spawn stored for the world.
		 */
		public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }
		public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
		/**
		 * Every block not yet touched starts as air with data 0 in this stub, unlike a server
		 * world, which holds generated or saved terrain.
		 */
		public StandInBlock getBlockAt(int x, int y, int z) {
			StandInBlock block = blocks.get(x + " " + y + " " + z);
			if (block == null) blocks.put(x + " " + y + " " + z, block = make(StandInBlock.class, this, x, y, z));
			return block;
		}
	}

	public static abstract class StandInBlock implements Block {
		final World world;
		final int x, y, z;
		Material type = Material.AIR;
		byte data;
		String[] lines = { "", "", "", "" };

		public StandInBlock(World world, int x, int y, int z) {
			this.world = world;
			this.x = x;
			this.y = y;
			this.z = z;
		}

		public Material getType() { return type; }
		public void setType(Material type) { this.type = type; }
		public byte getData() { return data; }
		public void setData(byte data) { this.data = data; }
		public Location getLocation() { return new Location(world, x, y, z); }
		public BlockState getState() {
			// Only signs get a typed state in this stub, and every other type gives a bare
			// BlockState; Bukkit also returns typed states such as Chest for other blocks that
			// hold data.
			return type == Material.SIGN_POST || type == Material.WALL_SIGN ? make(StandInSign.class, (Object) lines.clone()) : make(BlockState.class);
		}
	}

	public static abstract class StandInSign implements Sign {
		final String[] lines;

		public StandInSign(String[] lines) { this.lines = lines; }
		public String getLine(int index) { return lines[index]; }
	}

	public static abstract class StandInScoreboard implements Scoreboard {
		final List<StandInObjective> objectives = new ArrayList<StandInObjective>();

		/**
		 * Ignores name and criteria in this stub and allows repeats; Bukkit throws
		 * IllegalArgumentException when an objective of that name already exists.
		 */
		public Objective registerNewObjective(String name, String criteria) {
			StandInObjective objective = make(StandInObjective.class);
			objectives.add(objective);
			return objective;
		}
	}

	public static abstract class StandInObjective implements Objective {
		final Map<String, Integer> scores = new HashMap<String, Integer>();
		DisplaySlot slot;
		String title;

		/**
		 * Leaves any other objective in the same slot in this stub, so show can list several
		 * sidebars; in Bukkit an objective set to a slot replaces the one shown there.
		 */
		public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
		public void setDisplayName(String title) { this.title = title; }
		public Score getScore(String entry) { return make(StandInScore.class, this, entry); }
	}

	public static abstract class StandInScore implements Score {
		final StandInObjective objective;
		final String entry;

		public StandInScore(StandInObjective objective, String entry) {
			this.objective = objective;
			this.entry = entry;
		}

		public void setScore(int score) { objective.scores.put(entry, score); }
	}
}
