/*
 * Exposes the Maven goal split-tests by forwarding each public method to a Clojure function in
 * namespace net.valdetix.maven.mojos. Loading the class first loads that Clojure code. Each method
 * then checks whether a var named split-tests-<method> is bound, and calls it with this and any
 * arguments when it is. Unbound vars fall back to AbstractMojo behaviour, except execute, which
 * throws instead. The lookup happens on every call, so rebinding a var changes behaviour at once.
 */
package net.valdetix.maven.mojos;

import clojure.lang.IFn;
import clojure.lang.Var;

import org.apache.maven.plugins.annotations.Execute;
import org.apache.maven.plugins.annotations.LifecyclePhase;

/**
 * The annotations name the goal split-tests and request a forked run of it in the
 * generate-test-sources phase.
 */
@SuppressWarnings("unchecked")
@org.apache.maven.plugins.annotations.Mojo(name = "split-tests")
@Execute(goal = "split-tests", phase = LifecyclePhase.GENERATE_TEST_SOURCES)
public class SplitTestsMojo extends org.apache.maven.plugin.AbstractMojo
{
	static
	{
		try
		{
			// This block precedes the var fields, so the namespace is loaded before they are
			// interned. Load failures are rethrown unchecked and surface as
			// ExceptionInInitializerError when they are not already Errors.
			clojure.lang.Util.loadWithClass("/net/valdetix/maven/mojos", SplitTestsMojo.class);
		}
		catch (Exception e)
		{
			throw clojure.lang.Util.sneakyThrow(e);
		}
	}

	private static final Var getLog__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-tests-getLog");

	public org.apache.maven.plugin.logging.Log getLog()
	{
		IFn f = getLog__var.isBound() ? (IFn) getLog__var.get() : null;
		return (org.apache.maven.plugin.logging.Log) (f != null ? f.invoke(this)
				: super.getLog());
	}

	private static final Var setLog__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-tests-setLog");

	public void setLog(org.apache.maven.plugin.logging.Log obj)
	{
		// Without a bound split-tests-setLog, AbstractMojo stores the logger, and getLog returns
		// it while split-tests-getLog is also unbound.
		IFn f = setLog__var.isBound() ? (IFn) setLog__var.get() : null;
		if (f != null)
			f.invoke(this, obj);
		else
			super.setLog(obj);
	}

	private static final Var getPluginContext__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-tests-getPluginContext");

	public java.util.Map getPluginContext()
	{
		IFn f = getPluginContext__var.isBound() ? (IFn) getPluginContext__var.get() : null;
		return (java.util.Map) (f != null ? f.invoke(this) : super
				.getPluginContext());
	}

	private static final Var setPluginContext__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-tests-setPluginContext");

	public void setPluginContext(java.util.Map obj)
	{
		IFn f = setPluginContext__var.isBound() ? (IFn) setPluginContext__var.get() : null;
		if (f != null)
			f.invoke(this, obj);
		else
			super.setPluginContext(obj);
	}

	private static final Var equals__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-tests-equals");

	public boolean equals(java.lang.Object arg0)
	{
		IFn f = equals__var.isBound() ? (IFn) equals__var.get() : null;
		return f != null ? (Boolean) f.invoke(this, arg0) : super.equals(arg0);
	}

	private static final Var toString__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-tests-toString");

	public java.lang.String toString()
	{
		IFn f = toString__var.isBound() ? (IFn) toString__var.get() : null;
		return (java.lang.String) (f != null ? f.invoke(this) : super.toString());
	}

	private static final Var hashCode__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-tests-hashCode");

	public int hashCode()
	{
		IFn f = hashCode__var.isBound() ? (IFn) hashCode__var.get() : null;
		// Reading the result as Number lets the Clojure function return a Long or another numeric
		// type; intValue truncates it to an int.
		return ((Number) (f != null ? f.invoke(this) : super.hashCode())).intValue();
	}

	private static final Var execute__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-tests-execute");

	public void execute()
	{
		// mojos__init binds split-tests-execute during its load, which is what lets this branch
		// run instead of the error below.
		IFn f = execute__var.isBound() ? (IFn) execute__var.get() : null;
		if (f != null)
			f.invoke(this);
		else
			// the superclass leaves execute abstract
			throw new AbstractMethodError();
	}

	private static final Var clone__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-tests-clone");

	public java.lang.Object clone() throws CloneNotSupportedException
	{
		IFn f = clone__var.isBound() ? (IFn) clone__var.get() : null;
		return f != null ? f.invoke(this) : super.clone();
	}
}
