/*
 * Drives each split goal through run against a temporary project and compares the .clj text
 * written under target/classes. Expected output keeps every line and column, since dropped text
 * becomes spaces. The cases cover nested and spliced conditionals, look-alikes inside strings,
 * regexes and comments, the test root, a missing source directory and an unclosed conditional.
 */
package net.valdetix.maven.mojos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.project.MavenProject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the goals as Maven does: the project in the plugin context, then execute().
 */
public class SplitMojoTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Path run(AbstractMojo mojo, String source, String text) throws Exception
	{
		Path base = tmp.getRoot().toPath();
		// A null source writes no file, so the source directory stays absent.
		if (source != null)
		{
			Path file = base.resolve(source);
			Files.createDirectories(file.getParent());
			Files.write(file, text.getBytes(StandardCharsets.UTF_8));
		}
		MavenProject project = new MavenProject();
		// A pom in the temporary root makes that root the base directory that run-split! resolves
		// source paths from.
		project.setFile(new File(tmp.getRoot(), "pom.xml"));
		project.getBuild().setOutputDirectory(base.resolve("target/classes").toString());
		Map<String, Object> context = new HashMap<>();
		context.put("project", project);
		mojo.setPluginContext(context);
		mojo.execute();
		return base.resolve("target/classes");
	}

	private static String read(Path file) throws Exception
	{
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	@Test
	public void splitKeepsTheCljBranchesInPlace() throws Exception
	{
		Files.createDirectories(tmp.getRoot().toPath().resolve("src/main/clojure/a"));
		Files.write(tmp.getRoot().toPath().resolve("src/main/clojure/a/c.clj"), new byte[0]);
		Path out = run(new SplitMojo(), "src/main/clojure/a/b.cljc",
				"(ns a.b (:require #?(:cljs [x :as y] :clj [z :as y])))\n"
				+ "; #?(:cljs 0)\n"
				+ "(def s [\"#?(:cljs 1)\" \\( #\"#\\?\\(\" #?(:cljs 2\n"
				+ "  :default 3) #?(:cljs 4)])\n"
				+ "(def v [#?@(:clj [5 #?(:clj 6 :cljs 7)] :default [8])])\n");
		// Each blanked span keeps its length and newlines; the spliced #?@ also loses its
		// brackets, and the conditional nested inside it is reduced too.
		assertEquals("(ns a.b (:require                         [z :as y] ))\n"
				+ "; #?(:cljs 0)\n"
				+ "(def s [\"#?(:cljs 1)\" \\( #\"#\\?\\(\"           \n"
				+ "           3             ])\n"
				+ "(def v [          5         6                        ])\n",
				read(out.resolve("a/b.clj")));
		// Only .cljc names pass the filter, so the plain c.clj beside b.cljc is not copied.
		assertFalse(Files.exists(out.resolve("a/c.clj")));
	}

	@Test
	public void splitTestsReadsTheTestSources() throws Exception
	{
		Path out = run(new SplitTestsMojo(), "src/test/clojure/t.cljc", "#?(:cljs 1 :clj 2)\n");
		// The 16 characters of "#?(:cljs 1 :clj " and the closing paren turn to spaces around the
		// 2.
		assertEquals("                2 \n", read(out.resolve("t.clj")));
	}

	@Test
	public void missingSourceDirWritesNothing() throws Exception
	{
		// run returns target/classes, which is never created when the source directory is missing.
		assertFalse(Files.exists(run(new SplitMojo(), null, null)));
	}

	@Test
	public void unclosedConditionalFailsNamingTheFile() throws Exception
	{
		try
		{
			run(new SplitMojo(), "src/main/clojure/bad.cljc", "(def x 1)\n#?(:clj [2]\n");
			fail();
		}
		catch (MojoExecutionException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("bad.cljc") && e.getMessage().contains("line 2"));
		}
	}
}
