package net.valdetix.maven;

import clojure.lang.AFunction;
import clojure.lang.Util;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.stream.Stream;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.project.MavenProject;

/**
 * run-split! [this source-dir]: writes each .cljc file below source-dir, taken against the
 * project's base directory, as a .clj file below the build output directory, holding what a
 * reader with the :clj feature reads. Dropped characters become spaces, so lines and columns stay.
 */
public final class mojos$run_split_BANG_ extends AFunction
{
	public Object invoke(Object mojo, Object sourceDir)
	{
		MavenProject project = (MavenProject) ((AbstractMojo) mojo).getPluginContext().get("project");
		Path from = project.getBasedir().toPath().resolve((String) sourceDir);
		Path to = Paths.get(project.getBuild().getOutputDirectory());
		// A missing source directory is no error: nothing is written and the output directory is
		// not created.
		if (!Files.isDirectory(from))
			return null;
		try (Stream<Path> files = Files.walk(from))
		{
			// Only .cljc files are split; plain .clj files in the source tree are not copied.
			for (Iterator<Path> it = files.filter(p -> p.toString().endsWith(".cljc")).iterator(); it.hasNext();)
			{
				Path file = it.next();
				char[] s = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).toCharArray();
				try
				{
					// A stray closing bracket at top level makes form return i, so Math.max steps
					// past it instead of looping forever.
					for (int i = skip(s, 0); i < s.length; i = skip(s, Math.max(form(s, i), i + 1)));
				}
				catch (IllegalStateException e)
				{
					throw new MojoExecutionException("Cannot split " + file + ": " + e.getMessage(), e);
				}
				String name = from.relativize(file).toString();
				// Dropping the last character turns "a/b.cljc" into "a/b.clj".
				Path target = to.resolve(name.substring(0, name.length() - 1));
				Files.createDirectories(target.getParent());
				// s kept its length, so every kept character stays on its original line and
				// column.
				Files.write(target, new String(s).getBytes(StandardCharsets.UTF_8));
			}
		}
		catch (Exception e)
		{
			// sneakyThrow rethrows the same exception unchecked, so a MojoExecutionException
			// reaches Maven unwrapped.
			throw Util.sneakyThrow(e);
		}
		return null;
	}

	/**
	 * Reads the form at i and returns where it ends; a closing bracket ends nothing, so i comes
	 * back. Each reader conditional met on the way is reduced in place.
	 */
	private static int form(char[] s, int i)
	{
		char c = at(s, i), d = at(s, i + 1);
		switch (c)
		{
			// at returns 0 past the end, so running out of text also returns i.
			case 0: case ')': case ']': case '}':
				return i;
			case '(': case '[': case '{':
				return coll(s, i + 1, i);
			case '"':
				return string(s, i + 1);
			case '\\':
				return token(s, i + 1);
			case '\'': case '`': case '@':
				return form(s, skip(s, i + 1));
			case '~':
				// ~@ is unquote-splicing, whose prefix is two characters.
				return form(s, skip(s, d == '@' ? i + 2 : i + 1));
			case '^':
				// Reads the metadata form first, then the form it applies to.
				return form(s, skip(s, form(s, skip(s, i + 1))));
			case '#':
				if (d == '?' && (at(s, i + 2) == '(' || at(s, i + 2) == '@' && at(s, i + 3) == '('))
					return conditional(s, i);
				if (d == '(' || d == '{')
					return coll(s, i + 2, i);
				if (d == '"')
					return string(s, i + 2);
				// For values like ##Inf the token starts at the second #.
				if (d == '#')
					return token(s, i + 1);
				if (d == '^')
					return form(s, i + 1);
				if (d == '\'')
					return form(s, skip(s, i + 2));
				// a tag, #:ns or #= followed by its form
				return form(s, skip(s, token(s, i + 1)));
			default:
				return token(s, i);
		}
	}

	/**
	 * Keeps the first form whose feature is :clj or :default, without its brackets when spliced;
	 * everything else from #? to the closing paren is blanked.
	 */
	private static int conditional(char[] s, int start)
	{
		boolean splice = s[start + 2] == '@';
		// Steps past "#?(" or "#?@(".
		int i = start + (splice ? 4 : 3), from = -1, to = -1;
		for (i = skip(s, i); i < s.length && s[i] != ')'; i = skip(s, i))
		{
			int feature = i;
			i = form(s, i);
			String name = new String(s, feature, i - feature);
			int value = i = skip(s, i);
			i = form(s, i);
			// The first :clj or :default in source order wins; later matches are read but dropped.
			if (from < 0 && (name.equals(":clj") || name.equals(":default")))
			{
				from = value;
				to = i;
			}
		}
		if (i >= s.length)
			throw eof(s, start);
		// With no match, the empty range after the paren makes the whole conditional blank.
		if (from < 0)
			from = to = i + 1;
		blank(s, start, from);
		blank(s, to, i + 1);
		// A spliced value is a collection and only its brackets go, so "#?@(:clj [5 6])" keeps "5
		// 6".
		if (splice && to > from)
		{
			blank(s, from, from + 1);
			blank(s, to - 1, to);
		}
		return i + 1;
	}

	private static int coll(char[] s, int i, int start)
	{
		for (i = skip(s, i); i < s.length && ")]}".indexOf(s[i]) < 0; i = skip(s, form(s, i)));
		if (i >= s.length)
			throw eof(s, start);
		return i + 1;
	}

	private static int string(char[] s, int i)
	{
		// A backslash skips the next character, so \" does not close the string. An unclosed
		// string ends at the end of the text without failing.
		for (; i < s.length && s[i] != '"'; i++)
			if (s[i] == '\\')
				i++;
		return Math.min(i + 1, s.length);
	}

	/**
	 * The first character always belongs to the token, as after a backslash.
	 */
	private static int token(char[] s, int i)
	{
		for (i++; i < s.length && !Character.isWhitespace(s[i]) && "\",;@^`~()[]{}\\".indexOf(s[i]) < 0; i++);
		return Math.min(i, s.length);
	}

	/**
	 * Skips whitespace, commas, comments and #_ discards.
	 */
	private static int skip(char[] s, int i)
	{
		while (i < s.length)
			if (Character.isWhitespace(s[i]) || s[i] == ',')
				i++;
			else if (s[i] == ';' || s[i] == '#' && at(s, i + 1) == '!')
				while (i < s.length && s[i] != '\n')
					i++;
			else if (s[i] == '#' && at(s, i + 1) == '_')
				i = form(s, skip(s, i + 2));
			else
				break;
		return i;
	}

	private static char at(char[] s, int i)
	{
		return i < s.length ? s[i] : 0;
	}

	private static void blank(char[] s, int from, int to)
	{
		for (; from < to; from++)
			if (s[from] != '\n' && s[from] != '\r')
				s[from] = ' ';
	}

	private static IllegalStateException eof(char[] s, int start)
	{
		int line = 1;
		// Lines count from 1; each newline before start adds one.
		for (int i = 0; i < start; i++)
			if (s[i] == '\n')
				line++;
		return new IllegalStateException("EOF while reading the form that starts at line " + line);
	}
}
