/*
 * Runs the plugin end to end through the console server stub. Each test gets a new temporary
 * plugins folder holding the compiled classes under a jar name plus a config.yml, then feeds
 * console lines to run and compares what was printed. The server is built on the first run and
 * kept for the rest of the test, so later runs reuse its players and listeners. Because out is
 * never cleared, each run returns all output since setUp.
 */
package me.clip.mineslidelist;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MineListTest {
	static final String CONFIG = "list_message: ['&a%online% %onlinelist%', '%owners%%ownerlist% %managers%%managerlist%"
			+ " %admins%%adminlist% %mods%%modlist% %helpers%%helperlist%']";
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Path plugins, config;
	Server server;

	@Before
	public void setUp() throws Exception {
		plugins = tmp.newFolder().toPath();
		// The link points at a directory, so File.toURI ends its URI with a slash and the class
		// loader reads classes and plugin.yml straight from target/classes, which must already be
		// built.
		Files.createSymbolicLink(plugins.resolve("MineList.jar"), Path.of("target/classes").toAbsolutePath());
		config = Files.createDirectory(plugins.resolve("MineList")).resolve("config.yml");
		Files.writeString(config, CONFIG);
	}

	String run(String... lines) throws Exception {
		if (server == null)
			server = new Server(plugins.toFile(), new PrintStream(out, true, "UTF-8"));
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}

	@Test
	public void enableWritesDefaultsAndKeepsEdits() throws Exception {
		Files.delete(config);
		run();
		List<String> lines = Files.readAllLines(config);
		assertEquals("# MineslideStaff configuration. Created by sample_dev", lines.get(0));
		assertEquals(10, lines.size());
		Files.writeString(config, CONFIG);
		server = null;
		// The new server enables the plugin again and reads the edited config, so '&a' becomes
		// '§a' and the empty online list leaves "§a0 " with its trailing space.
		assertEquals("§a0 \n0§f 0§f 0§f 0§f 0§f\n", run("list"));
		assertEquals(lines.get(0), Files.readAllLines(config).get(0));
	}

	@Test
	public void joinFillsFirstMatchingRankShownByConsoleList() throws Exception {
		// A holds helper and owner but is listed only as owner, and B only as manager, so each
		// player fills the highest rank it matches; E joins twice yet appears once.
		assertEquals("§a6 §fA§7,§f B§7,§f C§7,§f D§7,§f E§7,§f F\n1§fA 1§fB 1§fC 1§fD 1§fE\n",
				run("join A stafflist.helper stafflist.owner", "join B stafflist.admin stafflist.manager", "join C stafflist.admin",
						"join D stafflist.mod", "join E stafflist.helper", "join E stafflist.helper", "join F", "list"));
	}

	@Test
	public void playerListNeedsPermission() throws Exception {
		// D lacks stafflist.list and gets no reply, so only A's two lines appear.
		assertEquals("[A] §a2 §fA§7,§f D\n[A] 0§f 0§f 0§f 0§f 0§f\n",
				run("join A stafflist.list", "join D", "as D list", "as A list"));
	}

	@Test
	public void quitAndKickLeaveRankLists() throws Exception {
		assertEquals("§a1 §fC\n0§f 0§f 0§f 1§fC 0§f\n",
				run("join A stafflist.owner", "join B stafflist.mod", "join C stafflist.mod", "kick A", "quit B", "list"));
	}

	@Test
	public void quitAfterDisableDoesNotFail() throws Exception {
		run("join A stafflist.owner", "stop");
		assertEquals("", run("quit A", "list"));
	}
}
