/*
 * Initializes the Clojure namespace net.valdetix.maven.mojos when this class is loaded. __init0
 * first resolves the vars and builds the metadata maps. Then load switches into the namespace,
 * runs its setup steps and binds three functions. The split-execute and split-tests-execute vars
 * bound here are the ones that SplitMojo.execute and SplitTestsMojo.execute look up.
 */
package net.valdetix.maven;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

public class mojos__init
{
	public static Var const__0;
	public static AFn const__1, const__2;
	public static Var const__3, const__12, const__16;
	public static AFn const__11, const__15, const__19;
	static
	{
		// The constants must exist before load reads them. pushNSandLoader pushes thread bindings
		// for the namespace and class loader, and the finally pop keeps that stack balanced even
		// when load throws.
		__init0();
		clojure.lang.Compiler.pushNSandLoader(RT.classForName("net.valdetix.maven.mojos__init").getClassLoader());
		try
		{
			load();
		}
		finally
		{
			Var.popThreadBindings();
		}
	}

/**
 * Switches to net.valdetix.maven.mojos before anything else, so the vars bound below land in that
 * namespace.
 */
public static void load() {
	((IFn)const__0.getRawRoot()).invoke(const__1);
	new mojos$loading__7732__auto____11().invoke();
	// Both operands are constant symbols set in __init0, and they differ, so this transaction
	// always runs.
	if (!const__1.equals(const__2)) {
		try {
			LockingTransaction.runInTransaction(new mojos$fn__876());
		} catch (Exception e) {
			throw clojure.lang.Util.sneakyThrow(e);
		}
	}

	// Each var gets its metadata before bindRoot, so by the time isBound turns true for the Mojo
	// classes, its arglists and source position are already attached.
	const__3.setMeta((IPersistentMap)const__11);
	const__3.bindRoot(new mojos$run_split_BANG_());
	const__12.setMeta((IPersistentMap)const__15);
	const__12.bindRoot(new mojos$split_execute());
	const__16.setMeta((IPersistentMap)const__19);
	const__16.bindRoot(new mojos$split_tests_execute());
}

public static void __init0() {
	const__0 = RT.var("clojure.core", "in-ns");
	const__1 = Symbol.intern(null, "net.valdetix.maven.mojos");
	const__2 = Symbol.intern(null, "clojure.core");
	const__3 = RT.var("net.valdetix.maven.mojos", "run-split!");
	// run-split! is recorded as taking two arguments, this and source-dir, while the execute
	// functions below take only this.
	const__11 = (AFn)RT.map(new Object[] {RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern(null, "this"),Symbol.intern(null, "source-dir"))})),RT.keyword(null, "line"),30,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"net/valdetix/maven/mojos.clj"});
	const__12 = RT.var("net.valdetix.maven.mojos", "split-execute");
	const__15 = (AFn)RT.map(new Object[] {RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern(null, "this"))})),RT.keyword(null, "line"),41,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"net/valdetix/maven/mojos.clj"});
	const__16 = RT.var("net.valdetix.maven.mojos", "split-tests-execute");
	const__19 = (AFn)RT.map(new Object[] {RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern(null, "this"))})),RT.keyword(null, "line"),44,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"net/valdetix/maven/mojos.clj"});
}
}
