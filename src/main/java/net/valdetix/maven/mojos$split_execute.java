/*
 * Runs run-split! over the project's main Clojure sources.
 */
package net.valdetix.maven;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * split-execute [this]: runs run-split! on src/main/clojure.
 */
public final class mojos$split_execute extends AFunction
{
	public static final Var const__0 = RT.var("net.valdetix.maven.mojos", "run-split!");

	public Object invoke(Object mojo)
	{
		// run-split! resolves this against the project base directory, and a missing directory
		// writes nothing.
		return ((IFn) const__0.getRawRoot()).invoke(mojo, "src/main/clojure");
	}
}
