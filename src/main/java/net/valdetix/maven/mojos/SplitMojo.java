/*
 * Exposes a Maven goal whose behaviour lives in Clojure functions in namespace
 * net.valdetix.maven.mojos. Loading the class first loads that Clojure code. After that, each
 * public method looks up a var named split-<method> and calls its function with this and any
 * arguments. When a var is unbound, the method falls back to AbstractMojo, except execute, which
 * has nothing to fall back to. Vars are checked on every call, so rebinding one changes behaviour
 * without reloading the class.
 */
package net.valdetix.maven.mojos;

import clojure.lang.IFn;
import clojure.lang.Var;

import org.apache.maven.plugins.annotations.Execute;
import org.apache.maven.plugins.annotations.LifecyclePhase;

/**
 * The annotations register the goal name split and request a forked run of that goal in the
 * generate-sources phase.
 */
@SuppressWarnings("unchecked")
@org.apache.maven.plugins.annotations.Mojo(name = "split")
@Execute(goal = "split", phase = LifecyclePhase.GENERATE_SOURCES)
public class SplitMojo extends org.apache.maven.plugin.AbstractMojo
{
	static
	{
		try
		{
			// Static initializers run in textual order, so the Clojure code loads before the vars
			// below are interned. A failure escapes through sneakyThrow and, coming out of a
			// static initializer, reaches callers as ExceptionInInitializerError unless it is
			// already an Error.
			clojure.lang.Util.loadWithClass("/net/valdetix/maven/mojos", SplitMojo.class);
		}
		catch (Exception e)
		{
			throw clojure.lang.Util.sneakyThrow(e);
		}
	}

	/**
	 * internPrivate creates the var if it is absent but does not bind it, so getLog keeps the
	 * inherited logger until Clojure code binds split-getLog.
	 */
	private static final Var getLog__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-getLog");

	public org.apache.maven.plugin.logging.Log getLog()
	{
		IFn f = getLog__var.isBound() ? (IFn) getLog__var.get() : null;
		return (org.apache.maven.plugin.logging.Log) (f != null ? f.invoke(this)
				: super.getLog());
	}

	private static final Var setLog__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-setLog");

	public void setLog(org.apache.maven.plugin.logging.Log obj)
	{
		IFn f = setLog__var.isBound() ? (IFn) setLog__var.get() : null;
		if (f != null)
			f.invoke(this, obj);
		else
			super.setLog(obj);
	}

	private static final Var getPluginContext__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-getPluginContext");

	public java.util.Map getPluginContext()
	{
		IFn f = getPluginContext__var.isBound() ? (IFn) getPluginContext__var.get() : null;
		return (java.util.Map) (f != null ? f.invoke(this) : super
				.getPluginContext());
	}

	private static final Var setPluginContext__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-setPluginContext");

	public void setPluginContext(java.util.Map obj)
	{
		IFn f = setPluginContext__var.isBound() ? (IFn) setPluginContext__var.get() : null;
		if (f != null)
			f.invoke(this, obj);
		else
			super.setPluginContext(obj);
	}

	private static final Var equals__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-equals");

	public boolean equals(java.lang.Object arg0)
	{
		IFn f = equals__var.isBound() ? (IFn) equals__var.get() : null;
		return f != null ? (Boolean) f.invoke(this, arg0) : super.equals(arg0);
	}

	private static final Var toString__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-toString");

	public java.lang.String toString()
	{
		IFn f = toString__var.isBound() ? (IFn) toString__var.get() : null;
		return (java.lang.String) (f != null ? f.invoke(this) : super.toString());
	}

	private static final Var hashCode__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-hashCode");

	public int hashCode()
	{
		IFn f = hashCode__var.isBound() ? (IFn) hashCode__var.get() : null;
		// Both branches are read through Number, so the Clojure function may return any numeric
		// type; super.hashCode() is boxed to fit the same cast.
		return ((Number) (f != null ? f.invoke(this) : super.hashCode())).intValue();
	}

	private static final Var execute__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-execute");

	public void execute()
	{
		// mojos__init binds split-execute during its load, so once the namespace has loaded this
		// branch is the one taken.
		IFn f = execute__var.isBound() ? (IFn) execute__var.get() : null;
		if (f != null)
			f.invoke(this);
		else
			// the superclass leaves execute abstract
			throw new AbstractMethodError();
	}

	private static final Var clone__var = Var.internPrivate(
			"net.valdetix.maven.mojos", "split-clone");

	public java.lang.Object clone() throws CloneNotSupportedException
	{
		IFn f = clone__var.isBound() ? (IFn) clone__var.get() : null;
		return f != null ? f.invoke(this) : super.clone();
	}
}
