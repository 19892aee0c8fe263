import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;

/** Starts the stand-in server afresh in target/server, with target/MLGRush.jar in its plugins/, and plays lines on it. */
public abstract class ServerTest {

	/** An op, alice, sets the arena up; bob is online too. Red bed at 12 64 0, blue bed at -13 64 0. */
	static final String[] ARENA = { "join alice", "op alice", "join bob",
			"setblock 12 64 0 BED_BLOCK", "setblock 13 64 0 BED_BLOCK", "setblock -13 64 0 BED_BLOCK", "setblock -14 64 0 BED_BLOCK",
			"alice move 12 64 0", "alice /mlgrush setredbed", "alice move -13 64 0", "alice /mlgrush setbluebed",
			"alice move 10 64 0 90 0", "alice /mlgrush setredspawn", "alice move -10 64 0", "alice /mlgrush setbluespawn",
			"alice move 0 64 20", "alice /mlgrush setlobby", "alice move 0 64 0", "alice /mlgrush setmainlobby" };
	/** alice and bob join the game holding their own items. */
	static final String[] JOIN = { "give alice APPLE 3", "give bob BREAD 2", "alice /mlgrush join", "bob /mlgrush join" };

	static {
		// Relative paths: the working directory is target/server, so the built jar is one level
		// up.
		try {
			new File("plugins").mkdirs();
			Files.copy(Paths.get("../MLGRush.jar"), Paths.get("plugins/MLGRush.jar"), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			// Failing here fails every test in the class instead of running them without the
			// plugin.
			throw new ExceptionInInitializerError(e);
		}
	}

	@Before
	public void start() throws Exception {
		// listFiles gives null when the folder does not exist yet.
		File[] files = new File("plugins/MLGRush").listFiles();
		// Clearing the files makes each test start from freshly written defaults.
		for (File file : files == null ? new File[0] : files) file.delete();
		StandInServer.start();
	}

	@After
	public void stop() {
		StandInServer.run("stop");
	}

	/** Plays the lines and answers what they printed. */
	static String play(String... lines) {
		// The log is cleared first, so the result holds only what these lines printed.
		StandInServer.log.setLength(0);
		for (String line : lines) StandInServer.run(line);
		return StandInServer.log.toString();
	}

	/** The arena set up, both joined and the countdown run out. */
	static void match() {
		play(ARENA);
		play(JOIN);
		play("wait 21");
	}

	static void has(String out, String... parts) {
		// The failure message includes the whole output, so a missing line can be looked for.
		for (String part : parts) assertTrue("no \"" + part + "\" in:\n" + out, out.contains(part));
	}

	static YamlConfiguration load(String file) {
		return YamlConfiguration.loadConfiguration(new File("plugins/MLGRush/" + file));
	}

	/** Changes a setting or message on disk, then /mlgrush reload. */
	static void set(String file, String key, Object value) throws Exception {
		YamlConfiguration yaml = load(file);
		yaml.set(key, value);
		yaml.save(new File("plugins/MLGRush/" + file));
		// The plugin reads the change only after the reload, and alice must be online to run it.
		play("alice /mlgrush reload");
	}
}
